/*
 * Binds the height and weight entry screen into NumberPickerBinding. 21 view ids map to slots 1 to
 * 21 of the array that mapBindings fills from the root, with the root at slot 0. The constructor
 * casts each slot to the parent's field types, including one height picker and two weight pickers.
 * No expressions are bound, so the dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class HeightWeightBinding extends NumberPickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // Nonzero while bindings are pending; starts with everything pending.
    private long mDirtyFlags = -1L;

    static {
        // Each value is the slot the constructor reads. The height section uses 13 to 16 and the
        // weight section 17 to 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rr_about_you, 1);
        sViewsWithIds.put(R.id.tv_about_you_title, 2);
        sViewsWithIds.put(R.id.tv_about_you_info, 3);
        sViewsWithIds.put(R.id.rr_user_image_login_id, 4);
        sViewsWithIds.put(R.id.iv_user_image, 5);
        sViewsWithIds.put(R.id.tv_user_login_id, 6);
        sViewsWithIds.put(R.id.ll_select_weight, 7);
        sViewsWithIds.put(R.id.tv_enter_weight, 8);
        sViewsWithIds.put(R.id.ll_select_height, 9);
        sViewsWithIds.put(R.id.tv_enter_height, 10);
        sViewsWithIds.put(R.id.button_submit, 11);
        sViewsWithIds.put(R.id.height_weight_card_view, 12);
        sViewsWithIds.put(R.id.ll_height_view, 13);
        sViewsWithIds.put(R.id.height_picker, 14);
        sViewsWithIds.put(R.id.select_cancel_height_view, 15);
        sViewsWithIds.put(R.id.select_ok_height_view, 16);
        sViewsWithIds.put(R.id.ll_weight_view, 17);
        sViewsWithIds.put(R.id.weight_picker_kg, 18);
        sViewsWithIds.put(R.id.weight_picker_gram, 19);
        sViewsWithIds.put(R.id.select_cancel_weight_view, 20);
        sViewsWithIds.put(R.id.select_ok_weight_view, 21);
    }

    public HeightWeightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 slots: the 21 ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private HeightWeightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters, so the submit button (slot 11) comes first. The
        // weight pickers arrive last, gram (19) before kg (18). Both are NumberPicker, so a
        // mismatch with the parent's order would swap them without any cast error.
        super(bindingComponent, root, 0
                , (Button) bindings[11]
                , (NumberPicker) bindings[14]
                , (CardView) bindings[12]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[17]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[15]
                , (TextView) bindings[20]
                , (TextView) bindings[16]
                , (TextView) bindings[21]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (NumberPicker) bindings[19]
                , (NumberPicker) bindings[18]
        );
        // resetLayout is a parent field. Its tag is cleared, and setRootTag ties the root view to
        // this binding.
        this.resetLayout.setTag(null);
        setRootTag(root);

        markDirtyAndRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
    /**
     * Called from the constructor and usable later. It sets the flag under the lock and requests
     * the rebind outside it, so the lock is not held while the framework schedules work.
     */
    public void markDirtyAndRebind() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
