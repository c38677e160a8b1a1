/*
 * Holds direct references to the views of an activity summary screen: icons, text for the name,
 * date and calories burned, time, distance and speed values, and the distance and speed detail
 * layouts. A subclass looks the views up and passes them to the protected constructor. The
 * constructor copies a chosen subset into public final fields, which callers then read without
 * further lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractActivitySummaryBinding extends ViewDataBinding {
    public final ImageView activityIcon;
    public final TextView activityNameText;
    public final TextView caloriesBurnedText;
    public final ImageView caloriesIcon;
    public final TextView dateText;
    public final RelativeLayout distanceDetailsLayout;
    public final ImageView distanceIcon;
    public final TextView distanceValueText;
    public final RelativeLayout speedDetailsLayout;
    public final ImageView speedIcon;
    public final TextView speedValueText;
    public final ImageView timeIcon;
    public final TextView timeValueText;

    /**
     * Arguments are matched by position only, so a subclass must pass views in exactly this order.
     * The parameters named only by type (linearLayout, linearLayout2, relativeLayout2, textView to
     * textView3) are accepted but not stored, so those views have no field here.
     */
    protected AbstractActivitySummaryBinding(final Object o, final View view, final int n, final LinearLayout linearLayout, final ImageView activityIcon, final ImageView caloriesIcon, final ImageView distanceIcon,
                                             final ImageView speedIcon, final ImageView timeIcon, final LinearLayout linearLayout2, final RelativeLayout distanceDetailsLayout, final RelativeLayout speedDetailsLayout, final RelativeLayout relativeLayout2, final TextView activityNameText,
                                             final TextView caloriesBurnedText, final TextView dateText, final TextView textView, final TextView distanceValueText, final TextView textView2, final TextView speedValueText, final TextView textView3, final TextView timeValueText) {
        super(o, view, n);
        this.activityIcon = activityIcon;
        this.caloriesIcon = caloriesIcon;
        this.distanceIcon = distanceIcon;
        this.speedIcon = speedIcon;
        this.timeIcon = timeIcon;
        this.distanceDetailsLayout = distanceDetailsLayout;
        this.speedDetailsLayout = speedDetailsLayout;
        this.activityNameText = activityNameText;
        this.caloriesBurnedText = caloriesBurnedText;
        this.dateText = dateText;
        this.distanceValueText = distanceValueText;
        this.speedValueText = speedValueText;
        this.timeValueText = timeValueText;
    }
}
