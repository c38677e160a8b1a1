/*
 * Checks each data-bound layout listed in LAYOUTS by inflating it through DataBindingUtil on a
 * fresh AppCompatActivity. Its binding must be exactly the listed class and must tag its root.
 * Every non-static View field that the binding or its superclasses below ViewDataBinding declare
 * must be set and must sit inside the inflated tree. The first failing layout stops the test, and
 * its resource name begins the message.
 */
package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.databinding.*;

/**
 * Every data-bound layout inflated through DataBindingUtil comes back as the binding class the
 * mapper names for it, and each view field of that binding holds a view of the inflated layout.
 * A layout, an id, a view type, a root tag or a mapping that goes missing fails here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBoundLayoutsTest {

    /** Layout and the binding class the mapper gives for it; a line for each data-bound layout. */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_applances_list, ApplianceBindingImpl.class},
            {R.layout.activity_benefits, BenefitsToolbarBinding.class},
            {R.layout.activity_bmi_calculator, BmiCalculatorBinding.class},
            {R.layout.activity_filter_layout, IngredientsBinding.class},
            {R.layout.activity_fullscreen_view, ImageViewBinding.class},
            {R.layout.activity_language_loader, ProgressListBindingImpl.class},
            {R.layout.activity_preferences, FoodPreferenceBinding.class},
            {R.layout.activity_premium, PremiumBinding.class},
            {R.layout.activity_recipe_detail, RecipeDetailBinding.class},
            {R.layout.activity_recipe_photo_video, RecipeMediaBinding.class},
            {R.layout.activity_recipe_reviews, ReviewBinding.class},
            {R.layout.activity_shopping, ShoppingListBinding2.class},
            {R.layout.activity_splash, ActivitySplashBinding.class},
            {R.layout.activity_user_reviews, SyncReviewBindingImpl.class},
            {R.layout.calories_activity, CaloriesBurntBinding.class},
            {R.layout.contribute_recipe, RecipeContributeBinding.class},
            {R.layout.cook_with_layout, SearchLayoutBindingImpl.class},
            {R.layout.courses_list_layout, ApplianceBindingImpl.class},
            {R.layout.daily_activities, ActivityLogBindingImpl.class},
            {R.layout.daily_perform_activity, BicyclingTrackBindingImpl.class},
            {R.layout.daily_perform_result, ActivitySummaryBinding.class},
            {R.layout.daily_recent_activities, CaloriesDurationBinding.class},
            {R.layout.dialog_app_exit, ExitDialogBinding.class},
            {R.layout.dialog_app_login, LoginBinding.class},
            {R.layout.dialog_firebase_link_account, LinkAccountBinding.class},
            {R.layout.dialog_video_player, VideoViewBinding.class},
            {R.layout.fragment_shopping_ingredient, ShoppingListBindingImpl.class},
            {R.layout.home_about_you_activity, HeightWeightBinding.class},
            {R.layout.home_activity_google_fit, ActivityTrackerBinding.class},
            {R.layout.home_activity_new, HomeDrawerBinding.class},
            {R.layout.html_opener_layout, WebViewBinding.class},
            {R.layout.lumen_promo, PromoBannerBindingImpl.class},
            {R.layout.menu_plan_list_layout, PlanListBindingImpl.class},
            {R.layout.menu_planner_layout, AddMealBinding.class},
            {R.layout.nutrition_footer_layout, RecipeDriBinding.class},
            {R.layout.recipe_list, RewardedVideoSortingBinding.class},
            {R.layout.restart_download_dialog, AlertBinding.class},
            {R.layout.search_layout, TabbedPagerBinding.class},
            {R.layout.settings_layout, SettingsBinding.class},
            {R.layout.steps_activity, StepsReportBindingImpl.class},
            {R.layout.tips_layout, BenefitsPagerBinding.class},
            {R.layout.turbo_search, CategorySearchBinding.class},
            {R.layout.yoga_activity, TypeListBinding.class},
            {R.layout.yoga_detail, PlayerBinding.class},
            {R.layout.yoga_list_activity, TileBindingImpl.class},
            {R.layout.youtube_player, EmptyStateBindingImpl.class},
    };

    @Test
    public void everyDataBoundLayoutInflatesToItsBindingWithItsViews() throws Exception {
        for (Object[] entry : LAYOUTS) {
            // A screen of its own for each layout, as the layouts with a fragment need.
            ActivityController<AppCompatActivity> controller =
                    Robolectric.buildActivity(AppCompatActivity.class);
            // Themed before create, as AppCompatActivity needs an AppCompat theme.
            controller.get().setTheme(R.style.AppTheme);
            AppCompatActivity activity = controller.create().get();
            int layout = (Integer) entry[0];
            // The resource entry name, such as activity_splash, begins each failure message, so
            // the message names the layout that broke.
            String name = activity.getResources().getResourceEntryName(layout);
            // No parent and no attach, so the binding's root is the top view of this layout alone,
            // and isInside checks against it.
            ViewDataBinding binding =
                    DataBindingUtil.inflate(activity.getLayoutInflater(), layout, null, false);

            // DataBindingUtil gives null for a layout that the mapper has no binding for, and that
            // fails here.
            assertNotNull(name + " has no binding", binding);
            // assertSame on the classes demands the exact class, so a subclass or a superclass of
            // the listed one fails.
            assertSame(name, entry[1], binding.getClass());
            assertSame(name + ": root not tagged with its binding", binding, binding.getRoot().getTag());
            // Walks from the binding class up through its superclasses and stops at
            // ViewDataBinding, so the fields of ViewDataBinding itself are not checked.
            for (Class<?> type = binding.getClass(); type != ViewDataBinding.class;
                    type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // Static fields and fields whose type is not a View are skipped.
                    if (Modifier.isStatic(field.getModifiers())
                            || !View.class.isAssignableFrom(field.getType())) {
                        continue;
                    }
                    // The generated fields need not be public, so access is opened before reading
                    // them.
                    field.setAccessible(true);
                    View view = (View) field.get(binding);
                    assertNotNull(name + ": " + field.getName() + " is not bound", view);
                    // A field set to a view outside the inflated tree fails here.
                    assertTrue(name + ": " + field.getName() + " is not in the layout",
                            isInside(view, binding.getRoot()));
                }
            }
        }
    }

    /**
     * Climbs the parent chain from view and returns true on reaching root, including when view is
     * root itself. It returns false once a parent is not a View, for example null at the top of a
     * tree that root does not contain.
     */
    private static boolean isInside(View view, View root) {
        for (ViewParent v = view.getParent(); view != root; v = view.getParent()) {
            if (!(v instanceof View)) {
                return false;
            }
            view = (View) v;
        }
        // The loop only ends this way when view has become root.
        return true;
    }
}
