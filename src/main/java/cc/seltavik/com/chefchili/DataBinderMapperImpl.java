/*
 * Turns an inflated view plus a layout resource id into the generated binding object for that
 * layout. A static table gives each of 46 layout ids a small index from 1 to 46. The single-view
 * getDataBinder looks the id up, checks that the root view's tag names the same layout, and
 * constructs the matching binding around the view. Ids absent from the table yield null rather
 * than an exception. The array overload performs the same lookup and tag check but never builds a
 * binding.
 */
package cc.seltavik.com.chefchili;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ApplianceBindingImpl;
import app.databinding.ShoppingListBindingImpl;
import app.databinding.StepsReportBindingImpl;
import app.databinding.CaloriesBurntBinding;
import app.databinding.HeightWeightBinding;
import app.databinding.BenefitsPagerBinding;
import app.databinding.BenefitsToolbarBinding;
import app.databinding.RecipeContributeBinding;
import app.databinding.ActivityTrackerBinding;
import app.databinding.CategorySearchBinding;
import app.databinding.BmiCalculatorBinding;
import app.databinding.SearchLayoutBindingImpl;
import app.databinding.HomeDrawerBinding;
import app.databinding.TypeListBinding;
import app.databinding.IngredientsBinding;
import app.databinding.WebViewBinding;
import app.databinding.PlayerBinding;
import app.databinding.ImageViewBinding;
import app.databinding.ActivityLogBindingImpl;
import app.databinding.PromoBannerBindingImpl;
import app.databinding.ProgressListBindingImpl;
import app.databinding.BicyclingTrackBindingImpl;
import app.databinding.PlanListBindingImpl;
import app.databinding.FoodPreferenceBinding;
import app.databinding.ActivitySummaryBinding;
import app.databinding.AddMealBinding;
import app.databinding.PremiumBinding;
import app.databinding.CaloriesDurationBinding;
import app.databinding.RecipeDriBinding;
import app.databinding.RecipeDetailBinding;
import app.databinding.ExitDialogBinding;
import app.databinding.RewardedVideoSortingBinding;
import app.databinding.RecipeMediaBinding;
import app.databinding.LoginBinding;
import app.databinding.AlertBinding;
import app.databinding.ReviewBinding;
import app.databinding.LinkAccountBinding;
import app.databinding.TabbedPagerBinding;
import app.databinding.ShoppingListBinding2;
import app.databinding.VideoViewBinding;
import app.databinding.SettingsBinding;
import app.databinding.ActivitySplashBinding;
import app.databinding.SyncReviewBindingImpl;
import app.databinding.TileBindingImpl;
import app.databinding.EmptyStateBindingImpl;

/**
 * Each override answers only for layouts listed in layoutIdMap and returns null for every other
 * id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout resource ids to the case labels used in getDataBinder. Index 0 is never assigned,
   * because SparseIntArray.get returns 0 for a missing key and both overloads treat any value not
   * above zero as an unknown layout. The initial capacity of 46 matches the number of entries put
   * below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(46);

  static {
    // Indices follow the alphabetical order of the layout names and must stay in step with the
    // case labels in getDataBinder. Renumbering one side without the other would send a layout to
    // another layout's case, whose tag check would then throw. A new layout needs a fresh index
    // above 46 and a matching case.
    layoutIdMap.put(R.layout.activity_applances_list, 1);
    layoutIdMap.put(R.layout.activity_benefits, 2);
    layoutIdMap.put(R.layout.activity_bmi_calculator, 3);
    layoutIdMap.put(R.layout.activity_filter_layout, 4);
    layoutIdMap.put(R.layout.activity_fullscreen_view, 5);
    layoutIdMap.put(R.layout.activity_language_loader, 6);
    layoutIdMap.put(R.layout.activity_preferences, 7);
    layoutIdMap.put(R.layout.activity_premium, 8);
    layoutIdMap.put(R.layout.activity_recipe_detail, 9);
    layoutIdMap.put(R.layout.activity_recipe_photo_video, 10);
    layoutIdMap.put(R.layout.activity_recipe_reviews, 11);
    layoutIdMap.put(R.layout.activity_shopping, 12);
    layoutIdMap.put(R.layout.activity_splash, 13);
    layoutIdMap.put(R.layout.activity_user_reviews, 14);
    layoutIdMap.put(R.layout.calories_activity, 15);
    layoutIdMap.put(R.layout.contribute_recipe, 16);
    layoutIdMap.put(R.layout.cook_with_layout, 17);
    layoutIdMap.put(R.layout.courses_list_layout, 18);
    layoutIdMap.put(R.layout.daily_activities, 19);
    layoutIdMap.put(R.layout.daily_perform_activity, 20);
    layoutIdMap.put(R.layout.daily_perform_result, 21);
    layoutIdMap.put(R.layout.daily_recent_activities, 22);
    layoutIdMap.put(R.layout.dialog_app_exit, 23);
    layoutIdMap.put(R.layout.dialog_app_login, 24);
    layoutIdMap.put(R.layout.dialog_firebase_link_account, 25);
    layoutIdMap.put(R.layout.dialog_video_player, 26);
    layoutIdMap.put(R.layout.fragment_shopping_ingredient, 27);
    layoutIdMap.put(R.layout.home_about_you_activity, 28);
    layoutIdMap.put(R.layout.home_activity_google_fit, 29);
    layoutIdMap.put(R.layout.home_activity_new, 30);
    layoutIdMap.put(R.layout.html_opener_layout, 31);
    layoutIdMap.put(R.layout.lumen_promo, 32);
    layoutIdMap.put(R.layout.menu_plan_list_layout, 33);
    layoutIdMap.put(R.layout.menu_planner_layout, 34);
    layoutIdMap.put(R.layout.nutrition_footer_layout, 35);
    layoutIdMap.put(R.layout.recipe_list, 36);
    layoutIdMap.put(R.layout.restart_download_dialog, 37);
    layoutIdMap.put(R.layout.search_layout, 38);
    layoutIdMap.put(R.layout.settings_layout, 39);
    layoutIdMap.put(R.layout.steps_activity, 40);
    layoutIdMap.put(R.layout.tips_layout, 41);
    layoutIdMap.put(R.layout.turbo_search, 42);
    layoutIdMap.put(R.layout.yoga_activity, 43);
    layoutIdMap.put(R.layout.yoga_detail, 44);
    layoutIdMap.put(R.layout.yoga_list_activity, 45);
    layoutIdMap.put(R.layout.youtube_player, 46);
  }

  /**
   * Lists the other mappers this one depends on; here that is only the base-adapters mapper from
   * the data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, so each caller gets its own mapper object.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Worked path: R.layout.activity_splash gives index
   * 13, the view's tag must equal "layout/activity_splash_0", and a new ActivitySplashBinding is
   * returned. An id not in layoutIdMap returns null without touching the view. A mapped id on an
   * untagged view throws RuntimeException, and a mapped id whose tag differs throws
   * IllegalArgumentException quoting the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Unknown ids come back as 0 from the SparseIntArray default, so the test below skips straight
    // to the null return at the end.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only check that the view really comes from the layout named by layoutId, so
      // it is read once the id is known to be mapped.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before the switch, so an untagged view fails with this one message for every
        // mapped layout rather than with the per-layout message.
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, so any tag that is not exactly that String,
      // including an object of another type, reaches the throw. Every case either returns a new
      // binding or throws; none falls through into the next case.
      switch(localizedLayoutId) {
        case  1:{
          // For index 1 the only accepted tag is "layout/activity_applances_list_0"; a tag such as
          // "layout/activity_applances_list_1" differs and reaches the throw below.
          if ("layout/activity_applances_list_0".equals(tag)) {
            return new ApplianceBindingImpl(bindingComponent, view);
          }
          // The message names the expected layout and the tag actually found, which separates a
          // wrong layoutId from a view that came from a different layout.
          throw new IllegalArgumentException("The tag for activity_applances_list is invalid. Received: " + tag);
        }
        case  2:{
          if ("layout/activity_benefits_0".equals(tag)) {
            return new BenefitsToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_benefits is invalid. Received: " + tag);
        }
        case  3:{
          if ("layout/activity_bmi_calculator_0".equals(tag)) {
            return new BmiCalculatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bmi_calculator is invalid. Received: " + tag);
        }
        case  4:{
          if ("layout/activity_filter_layout_0".equals(tag)) {
            return new IngredientsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_layout is invalid. Received: " + tag);
        }
        case  5:{
          if ("layout/activity_fullscreen_view_0".equals(tag)) {
            return new ImageViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fullscreen_view is invalid. Received: " + tag);
        }
        case  6:{
          if ("layout/activity_language_loader_0".equals(tag)) {
            return new ProgressListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_language_loader is invalid. Received: " + tag);
        }
        case  7:{
          if ("layout/activity_preferences_0".equals(tag)) {
            return new FoodPreferenceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preferences is invalid. Received: " + tag);
        }
        case  8:{
          if ("layout/activity_premium_0".equals(tag)) {
            return new PremiumBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
        }
        case  9:{
          if ("layout/activity_recipe_detail_0".equals(tag)) {
            return new RecipeDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_recipe_detail is invalid. Received: " + tag);
        }
        case  10:{
          if ("layout/activity_recipe_photo_video_0".equals(tag)) {
            return new RecipeMediaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_recipe_photo_video is invalid. Received: " + tag);
        }
        case  11:{
          if ("layout/activity_recipe_reviews_0".equals(tag)) {
            return new ReviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_recipe_reviews is invalid. Received: " + tag);
        }
        case  12:{
          if ("layout/activity_shopping_0".equals(tag)) {
            return new ShoppingListBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_shopping is invalid. Received: " + tag);
        }
        case  13:{
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  14:{
          if ("layout/activity_user_reviews_0".equals(tag)) {
            return new SyncReviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_reviews is invalid. Received: " + tag);
        }
        case  15:{
          if ("layout/calories_activity_0".equals(tag)) {
            return new CaloriesBurntBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for calories_activity is invalid. Received: " + tag);
        }
        case  16:{
          if ("layout/contribute_recipe_0".equals(tag)) {
            return new RecipeContributeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for contribute_recipe is invalid. Received: " + tag);
        }
        case  17:{
          if ("layout/cook_with_layout_0".equals(tag)) {
            return new SearchLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cook_with_layout is invalid. Received: " + tag);
        }
        // Same binding class as case 1, so activity_applances_list and courses_list_layout are
        // both bound through ApplianceBindingImpl.
        case  18:{
          if ("layout/courses_list_layout_0".equals(tag)) {
            return new ApplianceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for courses_list_layout is invalid. Received: " + tag);
        }
        case  19:{
          if ("layout/daily_activities_0".equals(tag)) {
            return new ActivityLogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for daily_activities is invalid. Received: " + tag);
        }
        case  20:{
          if ("layout/daily_perform_activity_0".equals(tag)) {
            return new BicyclingTrackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for daily_perform_activity is invalid. Received: " + tag);
        }
        case  21:{
          if ("layout/daily_perform_result_0".equals(tag)) {
            return new ActivitySummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for daily_perform_result is invalid. Received: " + tag);
        }
        case  22:{
          if ("layout/daily_recent_activities_0".equals(tag)) {
            return new CaloriesDurationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for daily_recent_activities is invalid. Received: " + tag);
        }
        case  23:{
          if ("layout/dialog_app_exit_0".equals(tag)) {
            return new ExitDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_exit is invalid. Received: " + tag);
        }
        case  24:{
          if ("layout/dialog_app_login_0".equals(tag)) {
            return new LoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_login is invalid. Received: " + tag);
        }
        case  25:{
          if ("layout/dialog_firebase_link_account_0".equals(tag)) {
            return new LinkAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_firebase_link_account is invalid. Received: " + tag);
        }
        case  26:{
          if ("layout/dialog_video_player_0".equals(tag)) {
            return new VideoViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_player is invalid. Received: " + tag);
        }
        case  27:{
          if ("layout/fragment_shopping_ingredient_0".equals(tag)) {
            return new ShoppingListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shopping_ingredient is invalid. Received: " + tag);
        }
        case  28:{
          if ("layout/home_about_you_activity_0".equals(tag)) {
            return new HeightWeightBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_about_you_activity is invalid. Received: " + tag);
        }
        case  29:{
          if ("layout/home_activity_google_fit_0".equals(tag)) {
            return new ActivityTrackerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_google_fit is invalid. Received: " + tag);
        }
        case  30:{
          if ("layout/home_activity_new_0".equals(tag)) {
            return new HomeDrawerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_new is invalid. Received: " + tag);
        }
        case  31:{
          if ("layout/html_opener_layout_0".equals(tag)) {
            return new WebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for html_opener_layout is invalid. Received: " + tag);
        }
        case  32:{
          if ("layout/lumen_promo_0".equals(tag)) {
            return new PromoBannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lumen_promo is invalid. Received: " + tag);
        }
        case  33:{
          if ("layout/menu_plan_list_layout_0".equals(tag)) {
            return new PlanListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_plan_list_layout is invalid. Received: " + tag);
        }
        case  34:{
          if ("layout/menu_planner_layout_0".equals(tag)) {
            return new AddMealBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_planner_layout is invalid. Received: " + tag);
        }
        case  35:{
          if ("layout/nutrition_footer_layout_0".equals(tag)) {
            return new RecipeDriBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nutrition_footer_layout is invalid. Received: " + tag);
        }
        case  36:{
          if ("layout/recipe_list_0".equals(tag)) {
            return new RewardedVideoSortingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recipe_list is invalid. Received: " + tag);
        }
        case  37:{
          if ("layout/restart_download_dialog_0".equals(tag)) {
            return new AlertBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for restart_download_dialog is invalid. Received: " + tag);
        }
        case  38:{
          if ("layout/search_layout_0".equals(tag)) {
            return new TabbedPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_layout is invalid. Received: " + tag);
        }
        case  39:{
          if ("layout/settings_layout_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_layout is invalid. Received: " + tag);
        }
        case  40:{
          if ("layout/steps_activity_0".equals(tag)) {
            return new StepsReportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for steps_activity is invalid. Received: " + tag);
        }
        case  41:{
          if ("layout/tips_layout_0".equals(tag)) {
            return new BenefitsPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tips_layout is invalid. Received: " + tag);
        }
        case  42:{
          if ("layout/turbo_search_0".equals(tag)) {
            return new CategorySearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for turbo_search is invalid. Received: " + tag);
        }
        case  43:{
          if ("layout/yoga_activity_0".equals(tag)) {
            return new TypeListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for yoga_activity is invalid. Received: " + tag);
        }
        case  44:{
          if ("layout/yoga_detail_0".equals(tag)) {
            return new PlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for yoga_detail is invalid. Received: " + tag);
        }
        case  45:{
          if ("layout/yoga_list_activity_0".equals(tag)) {
            return new TileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for yoga_list_activity is invalid. Received: " + tag);
        }
        // Highest index in the table; an index above 46 would match no case, leave the switch and
        // reach the null return.
        case  46:{
          if ("layout/youtube_player_0".equals(tag)) {
            return new EmptyStateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for youtube_player is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids missing from layoutIdMap or for an index with no case label; callers
    // receive null instead of an exception.
    return null;
  }

  /**
   * Overload for a layout whose inflation produced several root views. It returns null for a null
   * or empty array and for unknown ids. For known ids it only checks that the first view carries a
   * tag, throwing RuntimeException if not, and then also returns null, because no layout in the
   * table has a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Guards the views[0] access below against a null or zero-length array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Same lookup and same greater-than-zero test as the single-view overload, so unknown ids skip
    // the tag check.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the remaining array entries are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here, so its callers always get
    // null.
    return null;
  }
}
