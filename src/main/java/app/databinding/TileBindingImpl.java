/*
 * Builds the tile binding: mapBindings fills a 6-slot array from the id table, and slot 0, the
 * root RelativeLayout, is kept in a private field. The private constructor passes slot 5
 * (R.id.adView) first, then the main layout at 1, the icon at 3, the text at 2 and the list at 4.
 * This follows TileBinding's parameter order rather than the slot order. A dirty flag under the
 * instance lock marks pending rebinds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;

public class TileBindingImpl extends TileBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.tile_text, 2);
        sViewsWithIds.put(R.id.tile_icon, 3);
        sViewsWithIds.put(R.id.type_list, 4);
        sViewsWithIds.put(R.id.adView, 5);
    }

    /**
     * Set to all ones so the binding reads as pending from the start; executeBindings, which has
     * nothing to bind, clears it.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public TileBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

    private TileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (LinearLayout) bindings[1],
                (ImageView) bindings[3], (TextView) bindings[2],
                (RecyclerView) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }
}
