/*
 * Declares a view holder for a list layout. A subclass passes the views to the protected
 * constructor, which forwards the binding component, root and field count to ViewDataBinding. The
 * container, two RecyclerViews and two TextViews are then kept in public final fields for callers.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
    public final RelativeLayout containerLayout;
    public final RecyclerView itemList;
    public final TextView headerText;
    public final RecyclerView secondList;
    public final TextView emptyText;

    /**
     * The two RecyclerView and two TextView parameters are positional, so their order decides
     * which field receives which view.
     */
    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout linearLayout
            , RelativeLayout containerLayout
            , RecyclerView itemList
            , TextView headerText
            , RecyclerView secondList
            , TextView emptyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.itemList = itemList;
        this.headerText = headerText;
        this.secondList = secondList;
        this.emptyText = emptyText;
    }
}
