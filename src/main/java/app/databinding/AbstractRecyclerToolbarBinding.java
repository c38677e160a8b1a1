package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes a toolbar with a list and its surrounding views as final fields.
 */
public abstract class AbstractRecyclerToolbarBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final ImageView actionIcon;
    public final TextView subtitleText;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final Toolbar toolbar;

    /**
     * Arguments go by position only. leftIcon and rightIcon are separated by two RelativeLayouts.
     * titleText and subtitleText sit on either side of actionIcon, so a shift can swap the two
     * titles without a compile error.
     */
    protected AbstractRecyclerToolbarBinding(final Object o, final View view, final int n, final LinearLayout linearLayout, final ImageView leftIcon, final RelativeLayout relativeLayout, final RelativeLayout relativeLayout2, final ImageView rightIcon, final LinearLayout linearLayout2, final LinearLayout linearLayout3, final ProgressBar progressBar, final TextView titleText, final ImageView actionIcon, final TextView subtitleText, final RecyclerView recyclerView, final TextView emptyText, final TextView textView, final Toolbar toolbar) {
        // n is ViewDataBinding's local field count.
        super(o, view, n);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.actionIcon = actionIcon;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }
}
