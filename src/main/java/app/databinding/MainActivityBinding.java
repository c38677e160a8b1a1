/*
 * Holds the main activity layout's views for direct access: a subclass passes nine views, among
 * them an AppBarLayout, a TabLayout and a ViewPager, and the protected constructor keeps seven in
 * public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class MainActivityBinding extends ViewDataBinding {
    public final RelativeLayout activityLayout;
    public final LinearLayout cottonBallLayout;
    public final com.google.android.material.appbar.AppBarLayout appBarContent;
    public final ImageView logoImage;
    public final TextView titleText;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout activityLayout
        , android.widget.LinearLayout cottonBallLayout
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , android.widget.ImageView logoImage
        , android.widget.TextView titleText
        , android.widget.TextView logoText
        , android.widget.ProgressBar progressBar
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        // _localFieldCount goes unchanged to ViewDataBinding, which sizes its observable-field
        // tracking from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityLayout = activityLayout;
        this.cottonBallLayout = cottonBallLayout;
        // appBarContent is the only field named differently from its parameter, appBarLayout; the
        // rest keep their parameter names.
        this.appBarContent = appBarLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
