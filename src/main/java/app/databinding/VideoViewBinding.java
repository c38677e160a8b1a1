/*
 * Concrete data binding for a video layout. mapBindings fills a 5-slot array from viewsWithIds,
 * and the private constructor casts each slot and passes it to VideoViewBaseBinding. No variables
 * are bound, so the class only tracks whether a rebind is pending.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cc.seltavik.com.chefchili.utils.widget.CustomVideoView;

import com.seltavik.cc.magnesium.R;

public class VideoViewBinding extends VideoViewBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.video_view_fm, 1);
        viewsWithIds.put(R.id.video_view, 2);
        viewsWithIds.put(R.id.cross, 3);
        // progress_bar takes slot 4, the highest, so mapBindings is asked for 5 slots; slot 0 is
        // not listed and becomes rootLayout.
        viewsWithIds.put(R.id.progress_bar, 4);
    }

    /**
     * Nonzero means dirty, so a new binding reports dirty until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    public VideoViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    /**
     * Nothing is bound, so this only clears the flag that hasPendingBindings checks.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // The flag is set before requestRebind() is called, and the lock is already released.
        requestRebind();
    }

    /**
     * Slot 2 must hold a CustomVideoView, since the cast fails with ClassCastException otherwise.
     */
    private VideoViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] boundScenes) {
        super(bindingComponent, root, 0
                , (ImageView) boundScenes[3]
                , (RelativeLayout) boundScenes[0]
                , (ProgressBar) boundScenes[4]
                , (CustomVideoView) boundScenes[2]
                , (FrameLayout) boundScenes[1]
        );
        // rootLayout was set from slot 0 by the super call, so its tag can be cleared here before
        // setRootTag and markDirty run.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();

    }
}
