/*
 * Holds references to the root RelativeLayout, a TextView, a progress container and a RecyclerView
 * of a layout. The constructor passes the binding component, root and local field count to
 * ViewDataBinding and keeps four of its positional view arguments as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SyncReviewBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final TextView noReviewText;

  public final RelativeLayout syncProgressLayout;

  public final RecyclerView userRecycler;

  protected SyncReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, RelativeLayout rootLayout, TextView noReviewText, ProgressBar progressBar,
      RelativeLayout syncProgressLayout, RecyclerView userRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.noReviewText = noReviewText;
    this.syncProgressLayout = syncProgressLayout;
    this.userRecycler = userRecycler;
  }
}
