/*
 * Builds the banner binding from an inflated root whose top view is a LinearLayout. mapBindings
 * fills a 3-slot array, with R.id.promo_image at 1 and R.id.close at 2. The private constructor
 * passes slot 2 as the close button and slot 1 as the image.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cc.seltavik.com.chefchili.utils.widget.CircleImageView;

import com.seltavik.cc.magnesium.R;

public class PromoBannerBindingImpl extends PromoBannerBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.promo_image, 1);
        sViewsWithIds.put(R.id.close, 2);
    }

    // views
    private final LinearLayout rootLayout;

    /**
     * Starts fully set and returns to 0 after executeBindings; markAllDirty sets it back to 1 and
     * requests another pass.
     */
    private long mDirtyFlags = -1L;

    public PromoBannerBindingImpl(DataBindingComponent bindingComponent,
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

    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private PromoBannerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[2],
                (ImageView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Casting the root to LinearLayout throws ClassCastException if the layout's top view is
        // of another type.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

}
