/*
 * Binds the activity-tracker dashboard layout to typed view references. A static table gives 42
 * view ids the slots 1 to 42, and mapBindings fills a 43-slot array from the inflated root. The
 * constructor then casts each slot and passes it to the DashboardCardsBinding constructor in a
 * fixed order, keeping the root RelativeLayout from slot 0 itself. No variables are bound, so the
 * flag methods only record whether a rebind is pending: invalidateAll sets the flag and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public class ActivityTrackerBinding extends DashboardCardsBinding {

    /**
     * Null tells mapBindings that there are no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1L, with every bit set, so the binding reports pending work from construction
     * until the first executeBindings; the code only ever tests zero versus nonzero.
     */
    private long mDirtyFlags = -1L;

    // maps view ids to their slot in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: horizontal_scroll_view gets slot 1, so mapBindings stores that view at
        // bindings[1], which the constructor casts to HorizontalScrollView. A view whose id has no
        // entry here gets no slot.
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.horizontal_scroll_view, 1);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.card_view_daily_activity, 2);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll_daily_activity, 3);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.iv_daily_activity, 4);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.tv_daily_text, 5);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.tv_last_updated_daily, 6);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.card_view_calories, 7);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll_calories, 8);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.cpi_calories, 9);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.tv_calories_burned, 10);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.tv_last_updated_calories, 11);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.card_view_steps, 12);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll_steps, 13);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.cpi_steps, 14);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.tv_steps_taken, 15);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.tv_last_updated_steps, 16);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.coming_soon_setps_ll, 17);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.coming_soon_steps, 18);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.card_view_bmi_calculator, 19);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll_bmi_calculator, 20);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.iv_bmi, 21);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.tv_bmi, 22);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.tv_last_updated_bmi, 23);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.card_view_water, 24);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll_water, 25);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.iv_water, 26);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.water_quantity_ll, 27);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.water_quantity_minus, 28);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.water_quantity_text, 29);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.water_quantity_plus, 30);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.tv_last_updated_water, 31);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.coming_soon_water_ll, 32);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.coming_soon_water, 33);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.card_view_sleeping_activity, 34);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.ll_sleeping_activity, 35);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.iv_sleeping_activity, 36);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.sleeping_quantity_ll, 37);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.sleeping_quantity_minus, 38);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.sleeping_quantity_text, 39);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.sleeping_quantity_plus, 40);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.coming_soon_ll, 41);
        sViewsWithIds.put(com.seltavik.cc.magnesium.R.id.coming_soon_sleeping, 42);
    }

    public ActivityTrackerBinding(DataBindingComponent bindingComponent, View root) {
        // 43 is the array size: slots 1 to 42 from sViewsWithIds plus slot 0 for the root. Adding
        // an id entry means raising this count, or the new slot falls outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private ActivityTrackerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, and there are none. Arguments follow the
        // superclass's parameter order, not slot order; for example slot 9 (cpi_calories) goes in
        // as the 13th view. Many arguments share a type, so swapping two still compiles but wires
        // the wrong view, and a layout widget of another class makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0
                , (CardView) bindings[19]
                , (CardView) bindings[7]
                , (CardView) bindings[2]
                , (CardView) bindings[34]
                , (CardView) bindings[12]
                , (CardView) bindings[24]
                , (RelativeLayout) bindings[41]
                , (RelativeLayout) bindings[17]
                , (TextView) bindings[42]
                , (TextView) bindings[18]
                , (TextView) bindings[33]
                , (RelativeLayout) bindings[32]
                , (CircularProgressIndicator) bindings[9]
                , (CircularProgressIndicator) bindings[14]
                , (HorizontalScrollView) bindings[1]
                , (ImageView) bindings[21]
                , (ImageView) bindings[4]
                , (ImageView) bindings[36]
                , (ImageView) bindings[26]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[35]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[25]
                , (RelativeLayout) bindings[37]
                , (ImageView) bindings[38]
                , (ImageView) bindings[40]
                , (TextView) bindings[39]
                , (TextView) bindings[22]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[23]
                , (TextView) bindings[11]
                , (TextView) bindings[6]
                , (TextView) bindings[16]
                , (TextView) bindings[31]
                , (TextView) bindings[15]
                , (RelativeLayout) bindings[27]
                , (ImageView) bindings[28]
                , (ImageView) bindings[30]
                , (TextView) bindings[29]
        );
        // Slot 0 is the root RelativeLayout, which is not among the superclass arguments, so it is
        // kept here.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the layout tag that mapBindings read lets setRootTag then attach this binding
        // to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables to push into views, a binding pass only resets the flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction or invalidateAll, and false once executeBindings has run.
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Runs after the flag is set, so the scheduled pass sees pending work and executeBindings
        // then clears it.
        requestRebind();
    }
}
