/*
 * Binds the alert layout with no data expressions. The public constructor has mapBindings gather
 * the root and six id-tagged views into a seven-slot array, and the private one casts the slots
 * into AlertBaseBinding's constructor. A dirty flag then drives a rebind pass that only clears
 * itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class AlertBinding extends AlertBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot numbers for mapBindings start at 1 because slot 0 holds the root; e.g. alert_msg fills
     * slot 2, which is cast to TextView and stored as alertMessage.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.alert_title, 1);
        viewsWithIds.put(R.id.alert_msg, 2);
        viewsWithIds.put(R.id.alert_desc, 3);
        viewsWithIds.put(R.id.ll, 4);
        viewsWithIds.put(R.id.alert_not_now_button, 5);
        viewsWithIds.put(R.id.alert_get_button, 6);
    }
    private final android.widget.LinearLayout rootLayout;

    public AlertBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private AlertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, then setRootTag attaches
        // this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Overwrites the all-ones initial flag with 1 and schedules a rebind; the lock keeps flag
     * writes and reads consistent across threads.
     */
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
