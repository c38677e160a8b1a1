/*
 * Holds six views of a list screen in public final fields for a subclass to fill. The constructor
 * receives ten views and passes the first three arguments to ViewDataBinding. It keeps the three
 * ListViews, the Button, the GridView and the title TextView.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListsLayoutBinding extends ViewDataBinding {
    public final ListView listFirst;

    public final ListView listSecond;

    public final Button button;

    public final GridView gridView;

    public final TextView textLabel;

    public final ListView listThird;

    /**
     * The RelativeLayout, both LinearLayouts and the ProgressBar are accepted but not stored.
     * listThird comes from the last argument, toggle_image, which is a ListView.
     */
    protected ListsLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , ListView listView
        , ListView search_listView
        , RelativeLayout textLayoutC
        , Button view_all_tv
        , GridView my_food_items_gridview
        , LinearLayout no_items_tv
        , LinearLayout menu_bar
        , TextView menu_act_title
        , ProgressBar progressBarMain
        , ListView toggle_image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.listFirst = listView;
        this.listSecond = search_listView;
        this.button = view_all_tv;
        this.gridView = my_food_items_gridview;
        this.textLabel = menu_act_title;
        this.listThird = toggle_image;
    }
}
