/*
 * Binds the account-linking layout with no data expressions. mapBindings gathers the root and
 * eleven id-tagged views into a twelve-slot array, and the private constructor casts every slot,
 * the root included, into LinkAccountBaseBinding's constructor. A dirty flag then runs a rebind
 * pass that only clears itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class LinkAccountBinding extends LinkAccountBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots for mapBindings begin at 1, with slot 0 being the root; e.g. edit_password fills slot
     * 8, which is cast to TextInputEditText and becomes passwordEdit.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.link_title, 1);
        viewsWithIds.put(R.id.link_msg, 2);
        viewsWithIds.put(R.id.ll_email, 3);
        viewsWithIds.put(R.id.edit_email, 4);
        viewsWithIds.put(R.id.ll_name, 5);
        viewsWithIds.put(R.id.edit_name, 6);
        viewsWithIds.put(R.id.ll_password, 7);
        viewsWithIds.put(R.id.edit_password, 8);
        viewsWithIds.put(R.id.btn_later, 9);
        viewsWithIds.put(R.id.btn_ok_link, 10);
        viewsWithIds.put(R.id.progress, 11);
    }

    public LinkAccountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
    }
    private LinkAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order. A wrong cast throws
        // ClassCastException here, but two swapped slots of one type, such as 9 and 10, would go
        // unnoticed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[11]
            );
        // rootLayout is the base class field, filled from slot 0 during super; its layout tag is
        // cleared before setRootTag ties root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
