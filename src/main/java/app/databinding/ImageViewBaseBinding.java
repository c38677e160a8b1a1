package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

/**
 * Base binding of the full-screen image: the zoomable image on a root that closes the screen when
 * tapped.
 */
public abstract class ImageViewBaseBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final TouchImageView touchImage;

  protected ImageViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TouchImageView touchImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.touchImage = touchImage;
  }
}
