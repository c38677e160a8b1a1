/*
 * Holds the views of a layout built around an ExpandableListView, with a ProgressBar, an
 * ImageView, several layouts, two text views and two plain View fields. A subclass passes sixteen
 * views in alphabetical parameter order. The protected constructor keeps twelve of them in public
 * final fields, often under names that differ from the parameters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ExpandableListBinding extends ViewDataBinding {
    public final android.widget.ExpandableListView expandableList;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.RelativeLayout titleLayout;
    public final android.widget.ImageView imageView;
    public final android.widget.RelativeLayout adLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout emptyLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.view.View separatorTop;
    public final android.view.View separatorBottom;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding, which sizes its observable-field
     * tracking from it.
     */
    protected ExpandableListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout allergenLayout
        , android.widget.ExpandableListView allergenList
        , android.widget.LinearLayout bottomLayout
        , android.widget.LinearLayout contentLayout
        , android.widget.RelativeLayout emptyLayout
        , android.widget.LinearLayout iconLayout
        , android.widget.ImageView imageView
        , android.widget.RelativeLayout listTitleLayout
        , android.widget.TextView noDataMessage
        , android.widget.ProgressBar progressBar
        , android.widget.RelativeLayout progressLayout
        , android.widget.TextView pullDownMsg
        , android.widget.TextView subtitleText
        , android.widget.TextView titleText
        , android.view.View topSeparatorLine
        , android.view.View viewC
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes the argument in its assignment, not the like-named parameter:
        // expandableList holds allergenList, titleLayout holds listTitleLayout, adLayout holds
        // progressLayout, separatorTop holds viewC and separatorBottom holds topSeparatorLine.
        this.expandableList = allergenList;
        this.contentLayout = bottomLayout;
        this.bottomLayout = contentLayout;
        this.titleLayout = listTitleLayout;
        this.imageView = imageView;
        this.adLayout = progressLayout;
        this.progressBar = progressBar;
        this.emptyLayout = emptyLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.separatorTop = viewC;
        this.separatorBottom = topSeparatorLine;
    }
}
