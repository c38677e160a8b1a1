/*
 * Binds the benefits toolbar layout into RecyclerToolbarBinding. Five view ids go to slots 1 to 5
 * of the mapBindings array, and the root sits in slot 0. This class keeps the root in its own
 * rootLayout field instead of handing it to the parent. With no bound variables, executeBindings
 * only clears the dirty flag that markDirtyAndRebind sets before it requests a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;

public class BenefitsToolbarBinding extends RecyclerToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // Nonzero while bindings are pending; starts with everything pending.
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.benefits_list, 3);
        sViewsWithIds.put(R.id.benefits_msgs, 4);
        sViewsWithIds.put(R.id.adView, 5);
    }

    public BenefitsToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five ids above. For example, bindings[3]
        // (benefits_list) becomes the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BenefitsToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
        );
        // Slot 0 is the root view. Its tag is cleared once mapping is done, and setRootTag
        // attaches this binding to root.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
     * Setting 1L makes hasPendingBindings true until the rebind that requestRebind schedules
     * reaches executeBindings.
     */
    public void markDirtyAndRebind() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
