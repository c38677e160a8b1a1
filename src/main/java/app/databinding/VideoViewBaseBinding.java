/*
 * Abstract data-binding base for a video screen that stores five views in final public fields,
 * among them a CustomVideoView and a FrameLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cc.seltavik.com.chefchili.utils.widget.CustomVideoView;

public abstract class VideoViewBaseBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView cross;

  public final RelativeLayout rootLayout;

  public final ProgressBar progressBar;

  public final CustomVideoView videoView;

  public final FrameLayout videoViewFm;

  /**
   * Each argument is stored in the field of the same name after the super call; none is checked
   * for null.
   */
  protected VideoViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cross, RelativeLayout rootLayout, ProgressBar progressBar,
      CustomVideoView videoView, FrameLayout videoViewFm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cross = cross;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.videoView = videoView;
    this.videoViewFm = videoViewFm;
  }
}
