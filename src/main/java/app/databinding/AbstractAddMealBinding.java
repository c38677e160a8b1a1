/*
 * Gives the add-meal form direct access to its views: the name input, the breakfast, lunch and
 * dinner choices with their icons, the date and time text views and the add button. A subclass
 * maps the inflated views and hands them to the protected constructor, which keeps them in public
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractAddMealBinding extends ViewDataBinding {
    public final Button addButton;
    public final RelativeLayout breakfastLayout;
    public final ImageView breakfastIcon;
    public final TextView dateEditText;
    public final RelativeLayout dinnerLayout;
    public final ImageView dinnerIcon;
    public final ImageView lunchIcon;
    public final RelativeLayout lunchLayout;
    public final RelativeLayout rootLayout;
    public final EditText nameEditText;
    public final TextView timeEditText;

    /**
     * Views are matched by position, so the subclass's super call must follow this exact order.
     * The progress bar, both LinearLayouts, relativeLayout, relativeLayout2 and textView to
     * textView6 are taken but not kept in any field.
     */
    protected AbstractAddMealBinding(final Object o, final View view, final int n, final LinearLayout linearLayout, final Button addButton, final RelativeLayout breakfastLayout, final TextView dateEditText, final RelativeLayout dinnerLayout, final ImageView breakfastIcon, final ImageView dinnerIcon, final ImageView lunchIcon, final LinearLayout linearLayout2, final RelativeLayout lunchLayout, final RelativeLayout rootLayout, final EditText nameEditText, final TextView textView, final TextView textView2, final ProgressBar progressBar, final RelativeLayout relativeLayout, final RelativeLayout relativeLayout2, final TextView textView3, final TextView textView4, final TextView textView5, final TextView textView6, final TextView timeEditText) {
        super(o, view, n);
        this.addButton = addButton;
        this.breakfastLayout = breakfastLayout;
        this.dateEditText = dateEditText;
        this.dinnerLayout = dinnerLayout;
        this.breakfastIcon = breakfastIcon;
        this.dinnerIcon = dinnerIcon;
        this.lunchIcon = lunchIcon;
        this.lunchLayout = lunchLayout;
        this.rootLayout = rootLayout;
        this.nameEditText = nameEditText;
        this.timeEditText = timeEditText;
    }
}
