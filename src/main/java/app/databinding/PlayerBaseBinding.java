package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the yoga pose screen: the video player and the still image that stands in for
 * it, with the pose's title and description.
 */
public abstract class PlayerBaseBinding extends ViewDataBinding {
  public final RelativeLayout imageLayout;

  public final ImageView imageView;

  public final RelativeLayout playerLayout;

  public final TextView type2Text;

  public final TextView typeText;

  protected PlayerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout playerLayout, RelativeLayout imageLayout, ImageView imageView,
      TextView typeText, TextView type2Text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.playerLayout = playerLayout;
    this.type2Text = type2Text;
    this.typeText = typeText;
  }
}
