/*
 * Binds a layout with a toolbar, a rewarded-video prompt, a RecyclerView, a sorting card of two
 * radio groups and a NavigationView to NavigationDrawerBinding, with no data expressions.
 * mapBindings fills a twenty-three-slot array, and the private constructor forwards every slot,
 * the root included, to the parent constructor. A dirty flag then drives a rebind pass that only
 * clears itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class RewardedVideoSortingBinding extends NavigationDrawerBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots for mapBindings begin at 1, with slot 0 being the root; e.g. watch_video_button fills
     * slot 5, which is cast to TextView and forwarded last.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.rewarded_video_label, 3);
        viewsWithIds.put(R.id.marquee_text_video, 4);
        viewsWithIds.put(R.id.watch_video_button, 5);
        viewsWithIds.put(R.id.sync_progress_layout, 6);
        viewsWithIds.put(R.id.progress_bar1, 7);
        viewsWithIds.put(R.id.data_layout, 8);
        viewsWithIds.put(R.id.recycler_view, 9);
        viewsWithIds.put(R.id.transparent_layout, 10);
        // sorting_by_group at 12 is followed by the radio buttons at 13 to 15, and
        // sorting_order_group at 16 by those at 17 and 18.
        viewsWithIds.put(R.id.sorting_layout, 11);
        viewsWithIds.put(R.id.sorting_by_group, 12);
        viewsWithIds.put(R.id.popularity_radio_button, 13);
        viewsWithIds.put(R.id.calorie_radio_button, 14);
        viewsWithIds.put(R.id.alphabet_radio_button, 15);
        viewsWithIds.put(R.id.sorting_order_group, 16);
        viewsWithIds.put(R.id.ascending_radio_button, 17);
        viewsWithIds.put(R.id.descending_radio_button, 18);
        viewsWithIds.put(R.id.sorting_button, 19);
        viewsWithIds.put(R.id.progress_bar, 20);
        viewsWithIds.put(R.id.adView, 21);
        viewsWithIds.put(R.id.nv, 22);
    }

    public RewardedVideoSortingBinding(DataBindingComponent bindingComponent, View root) {
        // 23 is slot 0 plus the 22 ids above; adding an id means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includedLayouts, viewsWithIds));
    }
    private RewardedVideoSortingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to DrawerLayout and passed first, so this class declares no root field; a
        // wrong cast here throws ClassCastException at construction.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.navigation.NavigationView) bindings[22]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[19]
            , (android.widget.RadioGroup) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        // drawerLayout is inherited from NavigationDrawerBinding and must already be set by its
        // constructor when this line clears that view's tag, before setRootTag attaches this
        // binding to root.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 1 and schedules the first rebind pass.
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
    /**
     * No binding expressions exist, so the pass only resets the flag, after which
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
