/*
 * Builds typed view references for a recipe detail screen inside a drawer. The screen has a
 * collapsing app bar with an image and toolbar, action rows, serving, calorie and time blocks, an
 * ingredient list, two native ad templates, a method section, review controls, tag and
 * similar-recipe lists, an ad row and a navigation view. The public constructor has mapBindings
 * fill a 94-slot array, and the private constructor casts each slot into
 * AbstractMainActivityBinding. In the rebind cycle, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public class RecipeDetailBinding extends AbstractMainActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // View ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is not listed because mapBindings reserves it for the root, which the constructor
        // casts to DrawerLayout. The indices 1 to 93 run without gaps.
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.coordinate_layout, 2);
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 4);
        // recipe_image goes to slot 5 and is cast to ImageView, yet it is the 45th argument to the
        // superclass, so argument position and slot number are unrelated.
        sViewsWithIds.put(R.id.recipe_image, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.current_view_count_ll, 8);
        sViewsWithIds.put(R.id.current_view_count_image, 9);
        sViewsWithIds.put(R.id.current_view_count, 10);
        sViewsWithIds.put(R.id.video_layout, 11);
        sViewsWithIds.put(R.id.video_image, 12);
        sViewsWithIds.put(R.id.video_text, 13);
        sViewsWithIds.put(R.id.print_layout, 14);
        sViewsWithIds.put(R.id.print_image_view, 15);
        sViewsWithIds.put(R.id.print_text, 16);
        sViewsWithIds.put(R.id.share_layout, 17);
        sViewsWithIds.put(R.id.share_image_view, 18);
        sViewsWithIds.put(R.id.share_text, 19);
        sViewsWithIds.put(R.id.recipe_name_layout, 20);
        sViewsWithIds.put(R.id.recipe_name, 21);
        // recipe_rating (slot 22) and user_review_rating (slot 65) are the only slots cast to
        // RatingBar.
        sViewsWithIds.put(R.id.recipe_rating, 22);
        sViewsWithIds.put(R.id.edubank_layout, 23);
        sViewsWithIds.put(R.id.edubank, 24);
        sViewsWithIds.put(R.id.edubank_counter, 25);
        sViewsWithIds.put(R.id.nested_scroll_view, 26);
        sViewsWithIds.put(R.id.serving_layout, 27);
        sViewsWithIds.put(R.id.serving_image, 28);
        sViewsWithIds.put(R.id.title_serving, 29);
        sViewsWithIds.put(R.id.serving_count, 30);
        sViewsWithIds.put(R.id.calories_image, 31);
        sViewsWithIds.put(R.id.title_calorie, 32);
        sViewsWithIds.put(R.id.calories_count, 33);
        sViewsWithIds.put(R.id.time_image, 34);
        sViewsWithIds.put(R.id.title_time, 35);
        sViewsWithIds.put(R.id.total_time, 36);
        sViewsWithIds.put(R.id.time_unit, 37);
        sViewsWithIds.put(R.id.nutrition_layout, 38);
        sViewsWithIds.put(R.id.text_nutrition, 39);
        sViewsWithIds.put(R.id.menu_planner_layout, 40);
        sViewsWithIds.put(R.id.text_menu_planner, 41);
        sViewsWithIds.put(R.id.add_all_ingredient_to_shopping_list, 42);
        sViewsWithIds.put(R.id.text_add_all_ingredient, 43);
        sViewsWithIds.put(R.id.ingredients_recycler_view, 44);
        sViewsWithIds.put(R.id.native_layout1, 45);
        // native_template1 (46) and native_template2 (79) are cast to TemplateView. A layout that
        // uses another view type for either id throws ClassCastException when the binding is
        // built.
        sViewsWithIds.put(R.id.native_template1, 46);
        sViewsWithIds.put(R.id.native_promo_image, 47);
        sViewsWithIds.put(R.id.method_title, 48);
        sViewsWithIds.put(R.id.method_text, 49);
        sViewsWithIds.put(R.id.handsfree_layout, 50);
        sViewsWithIds.put(R.id.text_handsfree, 51);
        sViewsWithIds.put(R.id.action_button_layout, 52);
        // action_play (53), action_replay (54) and action_pause (55) are the three slots cast to
        // Button.
        sViewsWithIds.put(R.id.action_play, 53);
        sViewsWithIds.put(R.id.action_replay, 54);
        sViewsWithIds.put(R.id.action_pause, 55);
        sViewsWithIds.put(R.id.photo_video_share_layout, 56);
        sViewsWithIds.put(R.id.text_video, 57);
        sViewsWithIds.put(R.id.tv_review_heading, 58);
        sViewsWithIds.put(R.id.user_review_detail_layout, 59);
        sViewsWithIds.put(R.id.review_user_image_layout, 60);
        sViewsWithIds.put(R.id.iv_review_user_image, 61);
        sViewsWithIds.put(R.id.review_detail_user_layout, 62);
        sViewsWithIds.put(R.id.tv_review_user_name, 63);
        sViewsWithIds.put(R.id.tv_review_date, 64);
        sViewsWithIds.put(R.id.user_review_rating, 65);
        sViewsWithIds.put(R.id.iv_review_edit, 66);
        sViewsWithIds.put(R.id.description_layout_main, 67);
        sViewsWithIds.put(R.id.review_description_layout, 68);
        sViewsWithIds.put(R.id.tv_review_description, 69);
        sViewsWithIds.put(R.id.view_all_reviews_layout, 70);
        sViewsWithIds.put(R.id.tv_view_all_reviews, 71);
        sViewsWithIds.put(R.id.write_review_layout_main, 72);
        sViewsWithIds.put(R.id.write_review_inner_layout, 73);
        sViewsWithIds.put(R.id.tv_write_review, 74);
        sViewsWithIds.put(R.id.login_for_review_layout_main, 75);
        sViewsWithIds.put(R.id.login_for_review_inner_layout, 76);
        sViewsWithIds.put(R.id.tv_login_for_review, 77);
        sViewsWithIds.put(R.id.native_layout2, 78);
        sViewsWithIds.put(R.id.native_template2, 79);
        sViewsWithIds.put(R.id.tags_layout, 80);
        sViewsWithIds.put(R.id.tags_title, 81);
        sViewsWithIds.put(R.id.tags_recycler_view, 82);
        sViewsWithIds.put(R.id.start_video, 83);
        sViewsWithIds.put(R.id.similar_recipes_layout, 84);
        sViewsWithIds.put(R.id.similar_recipes, 85);
        sViewsWithIds.put(R.id.similar_recipes_recycler_view, 86);
        // recipe_video_play (87) is the only slot cast to FloatingActionButton.
        sViewsWithIds.put(R.id.recipe_video_play, 87);
        sViewsWithIds.put(R.id.recipe_next_previous_layout, 88);
        sViewsWithIds.put(R.id.previous_recipe, 89);
        sViewsWithIds.put(R.id.next_recipe, 90);
        // detailAdViewLL (91) and adView (92) are both cast to LinearLayout.
        sViewsWithIds.put(R.id.detailAdViewLL, 91);
        sViewsWithIds.put(R.id.adView, 92);
        // nv has the highest index, 93, which is why the public constructor asks for 94 slots.
        sViewsWithIds.put(R.id.nv, 93);
    }

    /**
     * Nonzero while a rebind is pending. Every read and write happens under the instance lock.
     */
    private long mDirtyFlags;

    public RecipeDetailBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree once, puts the root in slot 0 and places each view
        // whose id appears in sViewsWithIds at its mapped slot. An id absent from the layout
        // leaves its slot null.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 94, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view setters run here; a rebind only marks the binding clean, so
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the -1 set during construction.
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind defers executeBindings to a later frame, so the flag stays at 1 until that
        // pass runs.
        requestRebind();
    }

    private RecipeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each of the 94 slots appears exactly once in this call, slot 0 as the DrawerLayout
        // argument. The order must match the AbstractMainActivityBinding parameter list: swapping
        // two views of the same type still compiles but stores them in the wrong fields.
        super(bindingComponent, root, 0, (LinearLayout) bindings[52], (Button) bindings[55], (Button) bindings[53], (Button) bindings[54], (LinearLayout) bindings[92], (ImageView) bindings[42], (AppBarLayout) bindings[3], (TextView) bindings[33], (ImageView) bindings[31], (CollapsingToolbarLayout) bindings[4], (CoordinatorLayout) bindings[2], (TextView) bindings[10], (ImageView) bindings[9], (LinearLayout) bindings[8], (LinearLayout) bindings[67], (LinearLayout) bindings[91], (DrawerLayout) bindings[0], (ImageView) bindings[24], (TextView) bindings[25], (RelativeLayout) bindings[23], (LinearLayout) bindings[50], (RecyclerView) bindings[44], (ImageView) bindings[66], (ImageView) bindings[61], (LinearLayout) bindings[76], (LinearLayout) bindings[75], (RelativeLayout) bindings[1], (LinearLayout) bindings[40], (TextView) bindings[49], (TextView) bindings[48], (RelativeLayout) bindings[45], (RelativeLayout) bindings[78], (ImageView) bindings[47], (TemplateView) bindings[46], (TemplateView) bindings[79], (NestedScrollView) bindings[26], (ImageView) bindings[90], (LinearLayout) bindings[38], (NavigationView) bindings[93], (LinearLayout) bindings[56], (ImageView) bindings[89], (ImageView) bindings[15], (LinearLayout) bindings[14], (TextView) bindings[16], (ImageView) bindings[5], (TextView) bindings[21], (LinearLayout) bindings[20], (RelativeLayout) bindings[88], (RatingBar) bindings[22], (FloatingActionButton) bindings[87], (LinearLayout) bindings[68], (LinearLayout) bindings[62], (RelativeLayout) bindings[60], (TextView) bindings[30], (ImageView) bindings[28], (LinearLayout) bindings[27], (ImageView) bindings[18], (LinearLayout) bindings[17], (TextView) bindings[19], (TextView) bindings[85], (LinearLayout) bindings[84], (RecyclerView) bindings[86], (TextView) bindings[83], (LinearLayout) bindings[80], (RecyclerView) bindings[82], (TextView) bindings[81], (TextView) bindings[43], (TextView) bindings[51], (TextView) bindings[41], (TextView) bindings[39], (TextView) bindings[57], (ImageView) bindings[34], (TextView) bindings[37], (TextView) bindings[7], (TextView) bindings[32], (TextView) bindings[29], (TextView) bindings[35], (Toolbar) bindings[6], (TextView) bindings[36], (TextView) bindings[77], (TextView) bindings[64], (TextView) bindings[69], (TextView) bindings[58], (TextView) bindings[63], (TextView) bindings[71], (TextView) bindings[74], (LinearLayout) bindings[59], (RatingBar) bindings[65], (ImageView) bindings[12], (LinearLayout) bindings[11], (TextView) bindings[13], (LinearLayout) bindings[70], (LinearLayout) bindings[73], (LinearLayout) bindings[72]);
        // invalidateAll overwrites -1 two steps later, leaving 1.
        this.mDirtyFlags = -1;
        // drawerLayout comes from the superclass. The only DrawerLayout passed up is slot 0, the
        // root, whose tag is cleared before setRootTag records this binding on it.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
