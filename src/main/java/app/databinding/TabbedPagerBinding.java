/*
 * Concrete data binding for a layout with a tab strip and a view pager. mapBindings fills a 9-slot
 * array from viewsWithIds, and the private constructor casts each slot and hands it to
 * MainActivityBinding. It binds no variables and keeps only a dirty flag, starting at -1, that
 * markDirty sets to 1 and executeBindings resets to 0.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltavik.cc.magnesium.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class TabbedPagerBinding extends MainActivityBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.bg, 1);
        // Slot 0 is absent from this table; the private constructor passes it first, cast to
        // RelativeLayout.
        viewsWithIds.put(R.id.appBar, 2);
        viewsWithIds.put(R.id.tab_title, 3);
        viewsWithIds.put(R.id.view_pager, 4);
        viewsWithIds.put(R.id.go_premium, 5);
        viewsWithIds.put(R.id.no_items_text_view, 6);
        viewsWithIds.put(R.id.progress_bar, 7);
        // Slot 8 is the highest, so the array has 9 entries.
        viewsWithIds.put(R.id.adView, 8);
    }

    private long dirtyFlags = -1L;

    public TabbedPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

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
        // requestRebind() is called after the lock is released, so this monitor is not held while it runs.
        requestRebind();
    }

    private TabbedPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] boundScenes) {
        // Slot 2 is cast to the material AppBarLayout, slot 3 to TabLayout and slot 4 to the
        // androidx ViewPager, so the layout must use those classes at those ids.
        super(bindingComponent, root, 0
                , (RelativeLayout) boundScenes[0]
                , (LinearLayout) boundScenes[8]
                , (AppBarLayout) boundScenes[2]
                , (ImageView) boundScenes[1]
                , (TextView) boundScenes[5]
                , (TextView) boundScenes[6]
                , (ProgressBar) boundScenes[7]
                , (TabLayout) boundScenes[3]
                , (ViewPager) boundScenes[4]
        );
        // activityLayout is inherited from MainActivityBinding and set by the super call; its tag
        // is cleared before the root is tagged.
        this.activityLayout.setTag(null);
        setRootTag(root);
        markDirty();

    }
}
