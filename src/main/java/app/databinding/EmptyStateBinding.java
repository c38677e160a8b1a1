/*
 * Declares a view holder whose only field is the root RelativeLayout, set once by the protected
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyStateBinding extends ViewDataBinding {

  protected EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = layout;
  }

  public final RelativeLayout rootLayout;
}
