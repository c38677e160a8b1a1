/*
 * Holds references to the root RelativeLayout and an ImageView of a layout. The constructor takes
 * the full set of views in a fixed positional order, passes the binding component, root and local
 * field count to ViewDataBinding, and keeps those two as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ShoppingListBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final ImageView noItemsImage;

  protected ShoppingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView expandableShoppingList, RelativeLayout rootLayout, ImageView noItemsImage,
      RelativeLayout noItemsLayout, TextView noItemsTextView, ProgressBar progressBar,
      RelativeLayout rrAsRequired, TextView tvAsRequired) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.noItemsImage = noItemsImage;
  }
}
