/*
 * Abstract data-binding base that holds one ProgressBar, handed in by a subclass constructor and
 * kept in a final public field.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

public abstract class ProgressBarBaseBinding extends androidx.databinding.ViewDataBinding {
  public final ProgressBar progressBar;

  protected ProgressBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }
}
