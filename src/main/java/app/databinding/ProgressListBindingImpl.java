/*
 * Builds the progress list binding: mapBindings fills a 3-slot array, with R.id.recyclerView at 1,
 * R.id.progressBar at 2 and the root RelativeLayout at 0. The private constructor passes slot 2
 * before slot 1 to match ProgressListBinding's parameter order. It keeps the root itself, then
 * tags it and schedules a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;

public class ProgressListBindingImpl extends ProgressListBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }

    /**
     * All bits are set at the start, so hasPendingBindings is true until the first executeBindings
     * resets the flag to 0.
     */
    private long mDirtyFlags = -1L;

    public ProgressListBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forces a rebind from any caller. The lock keeps this write consistent with concurrent reads
     * in hasPendingBindings.
     */
    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ProgressListBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[2],
                (RecyclerView) bindings[1]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }
}
