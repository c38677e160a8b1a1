/*
 * Binds the BMI calculator form. A static table gives 15 view ids the slots 1 to 15, and
 * mapBindings fills a 16-slot array from the root. The constructor casts each slot, including the
 * root from slot 0, and passes it to the SpinnerFormBinding constructor. No variables are bound,
 * so the flag methods only record whether a rebind is pending between invalidateAll and
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class BmiCalculatorBinding extends SpinnerFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1L makes the binding report pending work until the first binding pass.
     */
    private long mDirtyFlags = -1L;

    // maps view ids to their slot in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: height_box_layout maps to slot 1, and the constructor casts bindings[1] to
        // LinearLayout.
        sViewsWithIds.put(R.id.height_box_layout, 1);
        sViewsWithIds.put(R.id.height_box, 2);
        sViewsWithIds.put(R.id.normal_separator, 3);
        sViewsWithIds.put(R.id.height_box_inches_layout, 4);
        sViewsWithIds.put(R.id.height_box_inches, 5);
        sViewsWithIds.put(R.id.height_box_inches_separator, 6);
        sViewsWithIds.put(R.id.height_spinner, 7);
        sViewsWithIds.put(R.id.weight_box, 8);
        sViewsWithIds.put(R.id.weight_spinner, 9);
        sViewsWithIds.put(R.id.reset_button, 10);
        sViewsWithIds.put(R.id.calculate_button, 11);
        sViewsWithIds.put(R.id.bmi_result_image, 12);
        sViewsWithIds.put(R.id.result_bmi, 13);
        sViewsWithIds.put(R.id.result_bmi_text, 14);
        sViewsWithIds.put(R.id.adView, 15);
    }

    public BmiCalculatorBinding(DataBindingComponent bindingComponent, View root) {
        // 16 covers slots 1 to 15 plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private BmiCalculatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the root RelativeLayout from slot 0 is itself a superclass argument, reachable as
        // relativeLayout, so no separate root field is needed. Arguments are positional, so the
        // EditTexts at slots 2, 5 and 8 and the Spinners at slots 7 and 9 must stay in their
        // places or they bind to the wrong fields.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[15]
                , (ImageView) bindings[12]
                , (Button) bindings[11]
                , (EditText) bindings[2]
                , (EditText) bindings[5]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[1]
                , (Spinner) bindings[7]
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[3]
                , (Button) bindings[10]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (EditText) bindings[8]
                , (Spinner) bindings[9]
        );
        // Clears the root's tag from mapping before setRootTag tags the root with this binding.
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing in the views depends on variables, so the pass only clears the flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules the pass whose executeBindings clears the flag set above.
        requestRebind();
    }
}
