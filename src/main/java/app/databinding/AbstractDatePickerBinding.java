/*
 * Exposes the views of a screen built around a start and an end date picker. The screen also has a
 * header icon, several LinearLayouts, status, title, value, unit and note text, a progress bar and
 * an expandable list. The protected constructor stores each view a subclass passes in a public
 * final field, so calling code reaches it directly.
 */
package app.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractDatePickerBinding extends ViewDataBinding {
    public final DatePicker startDatePicker;
    public final DatePicker endDatePicker;
    public final ImageView headerIcon;
    public final LinearLayout topLayout;
    public final LinearLayout middleLayout;
    public final LinearLayout bottomLayout;
    public final LinearLayout actionLayout;
    public final LinearLayout footerLayout;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final RelativeLayout contentLayout;
    public final ExpandableListView expandableList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView unitText;
    public final TextView noteText;

    /**
     * Every argument after the first three is stored except the leading linearLayout, which is
     * accepted and dropped. The order is positional, so swapping two views of the same type in a
     * subclass call still compiles but binds the wrong widget, for example startDatePicker and
     * endDatePicker.
     */
    protected AbstractDatePickerBinding(final Object o, final View view, final int n, final LinearLayout linearLayout, final DatePicker startDatePicker, final DatePicker endDatePicker, final ImageView headerIcon, final LinearLayout topLayout, final LinearLayout middleLayout, final LinearLayout bottomLayout, final LinearLayout actionLayout, final LinearLayout footerLayout, final TextView statusText, final ProgressBar progressBar, final RelativeLayout contentLayout, final ExpandableListView expandableList, final TextView titleText, final TextView subtitleText, final TextView valueText, final TextView unitText, final TextView noteText) {
        super(o, view, n);
        this.startDatePicker = startDatePicker;
        this.endDatePicker = endDatePicker;
        this.headerIcon = headerIcon;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.actionLayout = actionLayout;
        this.footerLayout = footerLayout;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.expandableList = expandableList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.noteText = noteText;
    }
}
