/*
 * Declares the view holder for a plan list screen, keeping the list, its title, and the no-items
 * layout and image as public final fields set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PlanListBinding extends ViewDataBinding {

  protected PlanListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, ImageView noItemsImage, RelativeLayout noItemsLayout,
      TextView noItemsTextView, RecyclerView planList, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noItemsImage = noItemsImage;
    this.noItemsLayout = noItemsLayout;
    this.planList = planList;
    // The field titleText takes the parameter title, which PlanListBindingImpl fills from the view
    // with id R.id.title.
    this.titleText = title;
  }

  public final ImageView noItemsImage;
  public final RelativeLayout noItemsLayout;
  public final RecyclerView planList;
  public final TextView titleText;
}
