/*
 * Creates the add-meal binding from an inflated layout. mapBindings gathers the views into 22
 * slots, indexed through sViewsWithIds. The private constructor casts each slot and passes them to
 * AbstractAddMealBinding in that class's parameter order. No variables are bound, so
 * executeBindings only clears the flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class AddMealBinding extends AbstractAddMealBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 21 come from this table; slot 0 is read as the root RelativeLayout, which the
     * superclass stores as rootLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl, 1);
        sViewsWithIds.put(R.id.name_edit_text, 2);
        sViewsWithIds.put(R.id.sub_title_name, 3);
        sViewsWithIds.put(R.id.ll_type, 4);
        sViewsWithIds.put(R.id.breakfast, 5);
        sViewsWithIds.put(R.id.iv_breakfast, 6);
        sViewsWithIds.put(R.id.text_breakfast, 7);
        sViewsWithIds.put(R.id.lunch, 8);
        sViewsWithIds.put(R.id.iv_lunch, 9);
        sViewsWithIds.put(R.id.text_lunch, 10);
        sViewsWithIds.put(R.id.dinner, 11);
        sViewsWithIds.put(R.id.iv_dinner, 12);
        sViewsWithIds.put(R.id.text_dinner, 13);
        sViewsWithIds.put(R.id.pick_date_text, 14);
        sViewsWithIds.put(R.id.date_edit_text, 15);
        sViewsWithIds.put(R.id.pick_time_text, 16);
        sViewsWithIds.put(R.id.time_edit_text, 17);
        sViewsWithIds.put(R.id.seperator2, 18);
        sViewsWithIds.put(R.id.add_button, 19);
        sViewsWithIds.put(R.id.adView, 20);
        sViewsWithIds.put(R.id.progress, 21);
    }

    private long dirtyFlags;

    public AddMealBinding(final DataBindingComponent bindingComponent, final View root) {
        // 22 slots cover indices 0 to 21, so adding a view id at slot 22 also requires raising
        // this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, AddMealBinding.sIncludes, AddMealBinding.sViewsWithIds));
    }

    private AddMealBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The casts follow the superclass parameter order, not slot order: slot 19 (the add button
        // id) is the second view argument, and slot 0 becomes rootLayout.
        super(bindingComponent, root, 0, (LinearLayout) array[20], (Button) array[19], (RelativeLayout) array[5], (TextView) array[15], (RelativeLayout) array[11],
                (ImageView) array[6], (ImageView) array[12], (ImageView) array[9], (LinearLayout) array[4], (RelativeLayout) array[8], (RelativeLayout) array[0],
                (EditText) array[2], (TextView) array[14], (TextView) array[16], (ProgressBar) array[21], (RelativeLayout) array[1], (RelativeLayout) array[18],
                (TextView) array[3], (TextView) array[7], (TextView) array[13], (TextView) array[10], (TextView) array[17]);
        this.dirtyFlags = -1L;
        // rootLayout was already assigned by the super constructor. Its tag is cleared before
        // setRootTag stores this binding on the root view for later lookup.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // Runs last, after the views and the root tag are in place, so the rebind it schedules
        // sees a fully built binding.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
