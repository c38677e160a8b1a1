/*
 * Declares a view holder for a promotional banner with two public fields, the CircleImageView used
 * as a close button and the banner ImageView, both set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.CircleImageView;

public abstract class PromoBannerBinding extends ViewDataBinding {

    protected PromoBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleImageView button, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = button;
        this.promoImage = image;
    }

    public final CircleImageView closeButton;
    public final ImageView promoImage;
}
