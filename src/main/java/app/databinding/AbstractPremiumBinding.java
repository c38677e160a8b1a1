package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the premium and ad card views as final fields.
 */
public abstract class AbstractPremiumBinding extends ViewDataBinding {
    public final ImageView adIcon;
    public final CardView adCardLayout;
    public final TextView adPriceText;
    public final ImageView adPurchaseIcon;
    public final LinearLayout adPurchaseLayout;
    public final ImageView backgroundImage;
    public final RelativeLayout rootLayout;
    public final ImageView premiumBullet1Icon;
    public final ImageView premiumBullet2Icon;
    public final ImageView premiumBullet3Icon;
    public final ImageView premiumBullet4Icon;
    public final CardView premiumCardLayout;
    public final TextView premiumPriceText;
    public final ImageView premiumPurchaseIcon;
    public final LinearLayout premiumPurchaseLayout;
    public final ScrollView scrollView;

    /**
     * Arguments go by position only. Long runs of TextView and ImageView parameters mean a swap
     * still compiles. For example, adIcon receives array[18], the slot mapped from
     * R.id.ad_bullet1, and premiumBullet1Icon receives array[4].
     */
    protected AbstractPremiumBinding(final Object o, final View view, final int n, final ImageView adIcon, final CardView adCardLayout, final TextView textView, final TextView textView2, final TextView adPriceText, final ImageView adPurchaseIcon, final LinearLayout adPurchaseLayout, final TextView textView3, final ImageView backgroundImage, final RelativeLayout rootLayout, final ImageView premiumBullet1Icon, final ImageView premiumBullet2Icon, final ImageView premiumBullet3Icon, final ImageView premiumBullet4Icon, final CardView premiumCardLayout, final TextView textView4, final TextView textView5, final TextView textView6, final TextView textView7, final TextView textView8, final TextView premiumPriceText, final ImageView premiumPurchaseIcon, final LinearLayout premiumPurchaseLayout, final TextView textView9, final ScrollView scrollView) {
        super(o, view, n);
        this.adIcon = adIcon;
        this.adCardLayout = adCardLayout;
        this.adPriceText = adPriceText;
        this.adPurchaseIcon = adPurchaseIcon;
        this.adPurchaseLayout = adPurchaseLayout;
        this.backgroundImage = backgroundImage;
        this.rootLayout = rootLayout;
        // The four bullet icons are passed in layout order, slots 4, 6, 8 and 10. Keep that order
        // if a bullet is added.
        this.premiumBullet1Icon = premiumBullet1Icon;
        this.premiumBullet2Icon = premiumBullet2Icon;
        this.premiumBullet3Icon = premiumBullet3Icon;
        this.premiumBullet4Icon = premiumBullet4Icon;
        this.premiumCardLayout = premiumCardLayout;
        this.premiumPriceText = premiumPriceText;
        this.premiumPurchaseIcon = premiumPurchaseIcon;
        this.premiumPurchaseLayout = premiumPurchaseLayout;
        this.scrollView = scrollView;
    }
}
