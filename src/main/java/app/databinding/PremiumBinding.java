/*
 * Builds the premium screen binding from an inflated view tree. mapBindings places the views into
 * 25 slots using the id-to-slot table in sViewsWithIds. The private constructor casts each slot to
 * its widget type and passes it to AbstractPremiumBinding. No variables are bound, so
 * executeBindings does no view work and only resets the flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class PremiumBinding extends AbstractPremiumBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table fills slots 1 to 24; the constructor reads slot 0 as the root RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.premium_card_layout, 2);
        sViewsWithIds.put(R.id.premium_title, 3);
        sViewsWithIds.put(R.id.premium_bullet1, 4);
        sViewsWithIds.put(R.id.premium_description, 5);
        sViewsWithIds.put(R.id.premium_bullet2, 6);
        sViewsWithIds.put(R.id.premium_description2, 7);
        sViewsWithIds.put(R.id.premium_bullet3, 8);
        sViewsWithIds.put(R.id.premium_description3, 9);
        sViewsWithIds.put(R.id.premium_bullet4, 10);
        sViewsWithIds.put(R.id.premium_description4, 11);
        sViewsWithIds.put(R.id.premium_note, 12);
        sViewsWithIds.put(R.id.premium_price, 13);
        sViewsWithIds.put(R.id.premium_purchase_ll, 14);
        sViewsWithIds.put(R.id.premium_purchase, 15);
        sViewsWithIds.put(R.id.ad_card_layout, 16);
        sViewsWithIds.put(R.id.ad_title, 17);
        sViewsWithIds.put(R.id.ad_bullet1, 18);
        sViewsWithIds.put(R.id.ad_description, 19);
        sViewsWithIds.put(R.id.ad_note, 20);
        sViewsWithIds.put(R.id.ad_price, 21);
        sViewsWithIds.put(R.id.ad_purchase_ll, 22);
        sViewsWithIds.put(R.id.ad_purchase, 23);
        sViewsWithIds.put(R.id.bg, 24);
    }

    private long dirtyFlags;

    public PremiumBinding(final DataBindingComponent bindingComponent, final View root) {
        // 25 slots hold indices 0 to 24, so this count and the table must change together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, PremiumBinding.sIncludes, PremiumBinding.sViewsWithIds));
    }

    private PremiumBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Arguments follow the superclass order, not slot order. Slot 18 comes first and is stored
        // as adIcon, slot 16 comes second as adCardLayout, and slot 0 comes tenth as rootLayout.
        super(bindingComponent, root, 0, (ImageView) array[18], (CardView) array[16], (TextView) array[19], (TextView) array[20], (TextView) array[21],
                (ImageView) array[23], (LinearLayout) array[22], (TextView) array[17], (ImageView) array[24], (RelativeLayout) array[0], (ImageView) array[4]
                , (ImageView) array[6], (ImageView) array[8], (ImageView) array[10], (CardView) array[2], (TextView) array[5], (TextView) array[7],
                (TextView) array[9], (TextView) array[11], (TextView) array[12], (TextView) array[13], (ImageView) array[15], (LinearLayout) array[14], (TextView) array[3],
                (ScrollView) array[1]);
        this.dirtyFlags = -1L;
        // rootLayout is usable here because the super call set it; its tag is cleared, then
        // setRootTag ties this binding to root.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to the views, so the only work is zeroing the flag under the lock.
        // hasPendingBindings then returns false until invalidateAll runs again.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
