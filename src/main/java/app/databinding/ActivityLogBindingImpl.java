/*
 * Builds the activity log binding from an inflated layout root. The public constructor has the
 * data binding library walk the view tree into a 20-slot array, using sViewsWithIds to put each
 * listed id at a fixed index, with slot 0 holding the root. The private constructor casts those
 * slots and hands them to ActivityLogBinding. A single dirty flag, guarded by the instance lock,
 * tracks whether a rebind is pending; the layout binds no expressions, so executing bindings only
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

import com.seltavik.cc.magnesium.R;

public class ActivityLogBindingImpl extends ActivityLogBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Indices 1 to 19 are used and 0 is left
     * for the root, which is why the array size passed in the public constructor is 20.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_frequent_activities_text, 1);
        sViewsWithIds.put(R.id.frequent_list, 2);
        sViewsWithIds.put(R.id.ll_text_or, 3);
        sViewsWithIds.put(R.id.rr_select_workout_activities, 4);
        sViewsWithIds.put(R.id.select_activities_act, 5);
        sViewsWithIds.put(R.id.sv_recent_activities, 6);
        sViewsWithIds.put(R.id.rr_recent_activities, 7);
        sViewsWithIds.put(R.id.tv_text_recent_activities, 8);
        sViewsWithIds.put(R.id.cv_today_recent_activities, 9);
        sViewsWithIds.put(R.id.tv_text_today, 10);
        sViewsWithIds.put(R.id.recycler_view_today, 11);
        sViewsWithIds.put(R.id.recent_progress, 12);
        sViewsWithIds.put(R.id.no_activity_text_ll, 13);
        sViewsWithIds.put(R.id.no_activity_text, 14);
        sViewsWithIds.put(R.id.cv_yesterday_recent_activities, 15);
        sViewsWithIds.put(R.id.tv_text_yesterday, 16);
        sViewsWithIds.put(R.id.recycler_view_yesterday, 17);
        sViewsWithIds.put(R.id.ll_customise_recent_activities, 18);
        sViewsWithIds.put(R.id.adView, 19);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction until the
     * first executeBindings call clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityLogBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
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
     * Sets the flag before requesting the rebind, so the scheduled pass, and any
     * hasPendingBindings call in between, sees work to do.
     */
    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ActivityLogBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot numbers come from sViewsWithIds: R.id.cv_today_recent_activities maps to 9, so
        // bindings[9] is cast to CardView and becomes todayCard. A view whose class differs from
        // its cast throws ClassCastException here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[19], (CardView) bindings[9],
                (CardView) bindings[15], (RecyclerView) bindings[2],
                (LinearLayout) bindings[18], (LinearLayout) bindings[3],
                (TextView) bindings[14], (RelativeLayout) bindings[13],
                (ProgressBar) bindings[12], (RecyclerView) bindings[11],
                (RecyclerView) bindings[17], (RelativeLayout) bindings[0],
                (RelativeLayout) bindings[7], (RelativeLayout) bindings[4],
                (ExtendedAutoCompleteTextView) bindings[5], (ScrollView) bindings[6],
                (TextView) bindings[1], (TextView) bindings[8], (TextView) bindings[10],
                (TextView) bindings[16]);
        // Clears the plain tag on the root that the mapping step read, then attaches this binding
        // to the root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }
}
