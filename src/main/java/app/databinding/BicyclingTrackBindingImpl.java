/*
 * Builds the bicycling tracking binding from an inflated layout root. The public constructor asks
 * the data binding library to collect the views into a 35-slot array, putting each id from
 * sViewsWithIds at its slot and the root at slot 0. The private constructor casts the slots in
 * BicyclingTrackBinding's parameter order and keeps the root in its own field. Binding state is
 * one dirty flag behind the instance lock: it is set at construction and by markAllDirty, cleared
 * by executeBindings and reported by hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.magnesium.R;

public class BicyclingTrackBindingImpl extends BicyclingTrackBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 34 are assigned here, one per id, leaving 0 for the root. Adding an id needs a
     * new slot number and a larger size in the public constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rr_progress_bar, 1);
        sViewsWithIds.put(R.id.ll_bicycling_intro_layout, 2);
        sViewsWithIds.put(R.id.iv_activity_icon, 3);
        sViewsWithIds.put(R.id.tv_activity_name_intro_layout, 4);
        sViewsWithIds.put(R.id.ll_already_recorded, 5);
        sViewsWithIds.put(R.id.tv_bicycling_already_completed, 6);
        sViewsWithIds.put(R.id.ll_live_tracking, 7);
        sViewsWithIds.put(R.id.tv_start_recording_bicycling, 8);
        sViewsWithIds.put(R.id.ll_already_recorded_bicycling, 9);
        sViewsWithIds.put(R.id.activity_name_ll, 10);
        sViewsWithIds.put(R.id.iv_bicycling, 11);
        sViewsWithIds.put(R.id.tv_already_completed_activity_name, 12);
        sViewsWithIds.put(R.id.activity_detail_ll, 13);
        sViewsWithIds.put(R.id.tv_enter_time, 14);
        sViewsWithIds.put(R.id.cv_enter_distance, 15);
        sViewsWithIds.put(R.id.tv_enter_distance, 16);
        sViewsWithIds.put(R.id.or_text, 17);
        sViewsWithIds.put(R.id.tv_enter_calories_burned_directly, 18);
        sViewsWithIds.put(R.id.track_ll, 19);
        sViewsWithIds.put(R.id.button_track_bicycling_calories, 20);
        sViewsWithIds.put(R.id.ll_start_recording_bicycling, 21);
        sViewsWithIds.put(R.id.iv_activity_icon_live_tracking, 22);
        sViewsWithIds.put(R.id.tv_activity_name, 23);
        sViewsWithIds.put(R.id.tv_stopWatch, 24);
        sViewsWithIds.put(R.id.ll_distance, 25);
        sViewsWithIds.put(R.id.tv_distance_travelled, 26);
        sViewsWithIds.put(R.id.ll_speed, 27);
        sViewsWithIds.put(R.id.tv_speed, 28);
        sViewsWithIds.put(R.id.tv_calories_burned, 29);
        sViewsWithIds.put(R.id.ll_start_recording, 30);
        sViewsWithIds.put(R.id.button_start, 31);
        sViewsWithIds.put(R.id.ll_stop_recording, 32);
        sViewsWithIds.put(R.id.button_stop, 33);
        sViewsWithIds.put(R.id.adView, 34);
    }

    /**
     * Initialised to all bits set, so a fresh binding counts as pending even before markAllDirty
     * runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * The base class declares no root field, so the root RelativeLayout from slot 0 is held here.
     */
    private final RelativeLayout rootLayout;

    public BicyclingTrackBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    /**
     * No layout expressions are bound, so a rebind pass only marks the binding clean.
     */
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

    private BicyclingTrackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument positions follow the base constructor. For instance bindings[19], mapped from
        // R.id.track_ll, goes to the parameter named root, while the actual root stays in slot 0;
        // bindings[17], from R.id.or_text, is cast to TextView.
        super(bindingComponent, root, 0, (LinearLayout) bindings[13], (CardView) bindings[10],
                (LinearLayout) bindings[34], (ImageView) bindings[31], (ImageView) bindings[33],
                (Button) bindings[20], (LinearLayout) bindings[15], (ImageView) bindings[3],
                (ImageView) bindings[22], (ImageView) bindings[11],
                (LinearLayout) bindings[5], (RelativeLayout) bindings[9],
                (LinearLayout) bindings[2], (LinearLayout) bindings[25],
                (LinearLayout) bindings[7], (LinearLayout) bindings[27],
                (LinearLayout) bindings[30], (LinearLayout) bindings[21],
                (LinearLayout) bindings[32], (TextView) bindings[17], (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[19], (TextView) bindings[23],
                (TextView) bindings[4], (TextView) bindings[12], (TextView) bindings[6],
                (TextView) bindings[29], (TextView) bindings[26],
                (EditText) bindings[18], (EditText) bindings[16], (EditText) bindings[14],
                (TextView) bindings[28], (TextView) bindings[8], (TextView) bindings[24]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's plain tag is cleared after mapping, and the binding is then attached with
        // setRootTag. markAllDirty comes last, so the first rebind is scheduled only once every
        // field is set.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }
}
