/*
 * Binds the recipe contribution form. A static table gives 54 view ids the slots 1 to 54, and
 * mapBindings fills a 55-slot array from the inflated root. The constructor casts each slot to its
 * widget type, including DragNDropListView and ExtendedAutoCompleteTextView, and passes them to
 * the SearchFormBinding constructor in that class's parameter order. The root RelativeLayout from
 * slot 0 is kept here. As no variables are bound, invalidateAll, executeBindings and
 * hasPendingBindings only set, clear and test a pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView;
import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

public class RecipeContributeBinding extends SearchFormBinding {

    /**
     * Null tells mapBindings that there are no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds the root view from slot 0, since the superclass arguments use only slots 1 to 54.
     */
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1L, with all bits set, so the binding reports pending work until the first
     * executeBindings; the code only tests zero versus nonzero.
     */
    private long mDirtyFlags = -1L;

    // maps view ids to their slot in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: top_layout gets slot 1, so bindings[1] is the RelativeLayout passed as the 52nd
        // superclass argument. SparseIntArray keeps one value per key, so putting the same id
        // twice would leave only the later slot.
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.top_layout, 1);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.container, 2);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll1, 3);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.contribute_image, 4);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.scroll_view, 5);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.container2, 6);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.recipe_name, 7);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.servings, 8);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.cooking_time, 9);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll2, 10);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll_ingredient, 11);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.button_ingredient, 12);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.underline_ingredient, 13);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll_preparation, 14);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.button_preparation, 15);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.edit_preparation_view, 16);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.underline_preparation, 17);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.rl_swipe, 18);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ingredients_layout, 19);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ingredient_name, 20);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ingredient_quantity, 21);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ingredient_unit, 22);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.add_ingredient_button_ll, 23);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.add_ingredient_button, 24);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.list_ingredients, 25);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.method_layout, 26);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.preparation_view_type, 27);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.preparation_smart_edit_selector, 28);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.preparation_smart_edit_txt, 29);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.preparation_smart_edit_msg, 30);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.preparation_own_edit_selector, 31);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.preparation_own_edit_txt, 32);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.preparation_own_edit_msg, 33);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.preparation_smart_edit_layout, 34);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.contributed_ingredients, 35);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ingredient_actions, 36);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.action_time, 37);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.add_preparation_step_button_ll, 38);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.add_preparation_step_button, 39);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.list_method, 40);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.preparation_own_edit_layout, 41);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.edit_own_preparation, 42);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.add_own_preparation_step_button_ll, 43);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.add_own_preparation_step_button, 44);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.list_own_method, 45);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll_select_video, 46);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.select_preparation_video, 47);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.preparation_video_play, 48);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.bottom_rl, 49);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.divider, 50);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.contribute_button, 51);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.continue_button, 52);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.adView, 53);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.progress, 54);
    }

    public RecipeContributeBinding(DataBindingComponent bindingComponent, View root) {
        // 55 is the 54 id slots plus slot 0. A new id entry needs this count raised, or its slot
        // falls outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }

    private RecipeContributeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. Arguments follow SearchFormBinding's parameters,
        // not slot numbers: slot 37 comes first and slot 1 is 52nd. Seven
        // ExtendedAutoCompleteTextViews and two DragNDropListViews (slots 40 and 45) share types,
        // so swapping two of them compiles but binds the wrong view. A layout widget of another
        // class makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
                , (ExtendedAutoCompleteTextView) bindings[37]
                , (LinearLayout) bindings[53]
                , (Button) bindings[24]
                , (RelativeLayout) bindings[23]
                , (Button) bindings[44]
                , (RelativeLayout) bindings[43]
                , (Button) bindings[39]
                , (RelativeLayout) bindings[38]
                , (RelativeLayout) bindings[49]
                , (Button) bindings[12]
                , (Button) bindings[15]
                , (CardView) bindings[2]
                , (RelativeLayout) bindings[6]
                , (Button) bindings[52]
                , (Button) bindings[51]
                , (ImageView) bindings[4]
                , (ExtendedAutoCompleteTextView) bindings[35]
                , (EditText) bindings[9]
                , (RelativeLayout) bindings[50]
                , (EditText) bindings[42]
                , (ImageView) bindings[16]
                , (ExtendedAutoCompleteTextView) bindings[36]
                , (ExtendedAutoCompleteTextView) bindings[20]
                , (ExtendedAutoCompleteTextView) bindings[21]
                , (ExtendedAutoCompleteTextView) bindings[22]
                , (LinearLayout) bindings[19]
                , (ListView) bindings[25]
                , (DragNDropListView) bindings[40]
                , (DragNDropListView) bindings[45]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[14]
                , (CardView) bindings[46]
                , (RelativeLayout) bindings[26]
                , (LinearLayout) bindings[41]
                , (TextView) bindings[33]
                , (CardView) bindings[31]
                , (TextView) bindings[32]
                , (LinearLayout) bindings[34]
                , (TextView) bindings[30]
                , (CardView) bindings[28]
                , (TextView) bindings[29]
                , (ImageView) bindings[48]
                , (LinearLayout) bindings[27]
                , (ProgressBar) bindings[54]
                , (EditText) bindings[7]
                , (RelativeLayout) bindings[18]
                , (ScrollView) bindings[5]
                , (ImageView) bindings[47]
                , (ExtendedAutoCompleteTextView) bindings[8]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[13]
                , (RelativeLayout) bindings[17]
        );
        // Slot 0 is the root, which the superclass does not take.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views depend on variables, so the pass only resets the flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction or invalidateAll, until executeBindings runs.
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1L is enough, because any nonzero value counts as pending.
            this.mDirtyFlags = 1L;
        }
        // Requests the pass that calls executeBindings, which clears the flag.
        requestRebind();
    }
}
