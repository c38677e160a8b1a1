/*
 * Declares a view holder for a tile: an icon, a text label and a RecyclerView list inside a main
 * layout. The constructor stores these four views in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TileBinding extends ViewDataBinding {

    /**
     * The first view parameter, adView, comes before mainLayout, so callers must pass that view
     * first.
     */
    protected TileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adView, LinearLayout mainLayout, ImageView tileIcon, TextView tileText,
            RecyclerView typeList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainLayout = mainLayout;
        this.tileIcon = tileIcon;
        this.tileText = tileText;
        this.typeList = typeList;
    }

    public final LinearLayout mainLayout;
    public final ImageView tileIcon;
    public final TextView tileText;
    public final RecyclerView typeList;
}
