/*
 * Fills ExitDialogBaseBinding from an inflated exit dialog. mapBindings collects the root and six
 * id-tagged views into a 7-slot array, and the private constructor casts them and passes them up.
 * The dirty flag drives a rebind cycle in which executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;
import com.google.android.gms.ads.AdView;

public class ExitDialogBinding extends ExitDialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // View ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adViewLayout, 1);
        sViewsWithIds.put(R.id.adView, 2);
        sViewsWithIds.put(R.id.exitTitle, 3);
        sViewsWithIds.put(R.id.exitMsg, 4);
        sViewsWithIds.put(R.id.exitYes, 5);
        sViewsWithIds.put(R.id.exitLater, 6);
    }

    private long mDirtyFlags;

    public ExitDialogBinding(DataBindingComponent bindingComponent, View view) {
        // The size is 7: the root in slot 0 plus ids mapped to slots 1 through 6.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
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
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private ExitDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // exitYes (slot 5) reaches negativeButton and exitLater (slot 6) reaches positiveButton.
        // adView (slot 2) is handed over, but the base class keeps no field for it.
        super(bindingComponent, root, 0, (AdView) bindings[2], (LinearLayout) bindings[1], (Button) bindings[6], (TextView) bindings[4], (TextView) bindings[3], (Button) bindings[5], (RelativeLayout) bindings[0]);
        this.mDirtyFlags = -1;
        // dialogRootLayout is slot 0, the root, so its tag is cleared before setRootTag records
        // this binding on it.
        this.dialogRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
