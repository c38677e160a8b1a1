/*
 * Declares a view holder for a search layout with a SearchView, list, grid and go button. A
 * subclass passes the views to the protected constructor, which forwards the component, root and
 * local field count to ViewDataBinding. It then keeps views in public final fields for callers to
 * read. It has no binding logic of its own; that comes from a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SearchLayoutBinding extends ViewDataBinding {
    public final ImageView bannerImage;
    public final Button goButton;
    public final GridView gridView;
    public final ImageView iconImage;
    public final RelativeLayout mainContainer;
    public final RelativeLayout selectedLayout;
    public final SearchView searchView;
    public final TextView titleText;
    public final View dividerView;
    public final LinearLayout linearLayout;
    public final ListView listView;

    /**
     * Arguments are positional. mainContainer and selectedLayout are both RelativeLayouts, as are
     * two other parameters, so a swapped pair compiles yet stores the wrong container.
     */
    protected SearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout linearLayout
            , View dividerView
            , CardView cardView
            , ImageView iconImage
            , Button goButton
            , ListView listView
            , RelativeLayout mainContainer
            , TextView textView
            , TextView titleText
            , ProgressBar progress
            , RelativeLayout relativeLayout
            , SearchView searchView
            , GridView gridView
            , RelativeLayout otherLayout
            , RelativeLayout selectedLayout
            , ImageView bannerImage
    ) {
        // The superclass constructor must run before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.goButton = goButton;
        this.listView = listView;
        this.mainContainer = mainContainer;
        this.titleText = titleText;
        this.searchView = searchView;
        this.gridView = gridView;
        this.selectedLayout = selectedLayout;
        this.bannerImage = bannerImage;
    }
}
