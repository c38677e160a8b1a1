/*
 * Declares a typed view holder for a grid of four rows, each with an icon, under a header layout.
 * The protected constructor receives the views and stores nine of them in public final fields: the
 * four rows, the four icons and the header.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CardGridBinding extends ViewDataBinding{

    /**
     * Parameters of the same type, such as rowOne through rowFour, are told apart only by
     * position. A caller that swaps two of them still compiles but fills the wrong field.
     */
    protected CardGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout rootLayout, ImageView iconOne, TextView titleOne,
            LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree,
            LinearLayout rowFour, RelativeLayout headerLayout, LinearLayout bottomLayout,
            ImageView iconTwo, TextView titleTwo, ImageView iconThree, TextView titleThree,
            ImageView iconFour, TextView titleFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconOne = iconOne;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.headerLayout = headerLayout;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
    }

    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final LinearLayout rowFour;
    public final RelativeLayout headerLayout;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
}
