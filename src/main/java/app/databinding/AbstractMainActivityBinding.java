/*
 * Collects the views of the main screen into one object. These include a drawer layout with its
 * navigation view, an app bar and toolbar, three recycler views, two native ad template views, two
 * rating bars, a floating action button, and many layouts, images and text views. A subclass
 * passes the views, in a fixed order, to the protected constructor, which copies a subset into
 * public final fields. Code that drives the screen then reads these fields instead of searching
 * the view tree, and each reference stays fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * Abstract with only a protected constructor, so the fields can be filled only through a
 * subclass's super call.
 */
public abstract class AbstractMainActivityBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final ImageView menuIcon;
    public final AppBarLayout appBarLayout;
    public final TextView titleText;
    public final ImageView logoImage;
    public final TextView subtitleText;
    public final ImageView searchIcon;
    public final LinearLayout footerLayout;
    public final LinearLayout bottomLayout;
    public final DrawerLayout drawerLayout;
    public final ImageView drawerIcon;
    public final TextView drawerTitle;
    public final RelativeLayout headerRootLayout;
    public final LinearLayout listLayout;
    /**
     * mainRecyclerView, secondRecyclerView and thirdRecyclerView are separate widgets; this
     * binding only holds the references. Each one needs its own layout manager and adapter set by
     * the caller before it shows any items.
     */
    public final RecyclerView mainRecyclerView;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final LinearLayout sectionOneLayout;
    public final LinearLayout sectionTwoLayout;
    public final LinearLayout sectionThreeLayout;
    public final TextView sectionTitle;
    public final RelativeLayout adContainerLayout;
    public final RelativeLayout adContainerSecondLayout;
    public final ImageView adIconView;
    /**
     * nativeAdView and nativeAdViewSecond come from the Google native ads templates library. They
     * are stored alongside the RelativeLayouts adContainerLayout and adContainerSecondLayout and
     * the adIconView image.
     */
    public final TemplateView nativeAdView;
    public final TemplateView nativeAdViewSecond;
    public final NestedScrollView contentScrollView;
    public final ImageView contentIcon;
    public final LinearLayout contentLayout;
    public final NavigationView navigationView;
    public final LinearLayout navigationHeaderLayout;
    public final ImageView profileImage;
    public final ImageView coverImage;
    public final LinearLayout ratingLayout;
    public final ImageView ratingIcon;
    public final TextView ratingText;
    public final RelativeLayout ratingContainer;
    /**
     * ratingBar and secondRatingBar are independent widgets with their own icons, so a rating set
     * on one is not reflected in the other.
     */
    public final RatingBar ratingBar;
    public final FloatingActionButton addFab;
    public final LinearLayout fabLayout;
    public final TextView emptyText;
    public final ImageView emptyIcon;
    public final ImageView emptyImage;
    public final LinearLayout progressLayout;
    public final LinearLayout listContainer;
    public final RecyclerView secondRecyclerView;
    public final LinearLayout bottomBarLayout;
    public final RecyclerView thirdRecyclerView;
    public final TextView footerText;
    public final ImageView footerIcon;
    /**
     * This is the AndroidX Toolbar, not the platform one. It is the type that
     * AppCompatActivity.setSupportActionBar accepts if it is to serve as the action bar.
     */
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView statusText;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView summaryText;
    public final TextView reviewHeader;
    public final LinearLayout summaryLayout;
    public final RatingBar secondRatingBar;
    public final ImageView secondRatingIcon;
    public final LinearLayout extraLayoutOne;
    public final LinearLayout extraLayoutTwo;
    public final LinearLayout extraLayoutThree;
    public final LinearLayout extraLayoutFour;

    /**
     * The list is positional, and neighbouring arguments often share a type, so shifting one
     * TextView by a place in a subclass call still compiles but stores the wrong view. These
     * arguments are accepted but never stored, so those views have no field: linearLayout to
     * linearLayout5, relativeLayout, relativeLayout2, collapsingToolbarLayout, coordinatorLayout,
     * textView2 to textView6, summarySubText and extraText. The same goes for every footer and
     * toolbar text argument except footerText and toolbarTitle.
     */
    protected AbstractMainActivityBinding(final Object o, final View view, final int n, final LinearLayout headerLayout, final Button firstButton, final Button secondButton, final Button thirdButton,
                                          final LinearLayout linearLayout, final ImageView menuIcon, final AppBarLayout appBarLayout, final TextView textView, final ImageView logoImage, final CollapsingToolbarLayout collapsingToolbarLayout, final CoordinatorLayout coordinatorLayout,
                                          final TextView subtitleText, final ImageView searchIcon, final LinearLayout footerLayout, final LinearLayout bottomLayout, final LinearLayout linearLayout2, final DrawerLayout drawerLayout, final ImageView drawerIcon, final TextView drawerTitle,
                                          final RelativeLayout headerRootLayout, final LinearLayout listLayout, final RecyclerView mainRecyclerView, final ImageView imageView1, final ImageView imageView2, final LinearLayout sectionOneLayout, final LinearLayout sectionTwoLayout,
                                          final RelativeLayout relativeLayout, final LinearLayout sectionThreeLayout, final TextView sectionTitle, final TextView textView2, final RelativeLayout adContainerLayout, final RelativeLayout adContainerSecondLayout, final ImageView adIconView, final TemplateView nativeAdView,
                                          final TemplateView nativeAdViewSecond, final NestedScrollView contentScrollView, final ImageView contentIcon, final LinearLayout contentLayout, final NavigationView navigationView, final LinearLayout navigationHeaderLayout, final ImageView profileImage, final ImageView coverImage,
                                          final LinearLayout ratingLayout, final TextView textView3, final ImageView ratingIcon, final TextView ratingText, final LinearLayout linearLayout3, final RelativeLayout ratingContainer, final RatingBar ratingBar, final FloatingActionButton addFab, final LinearLayout fabLayout,
                                          final LinearLayout linearLayout4, final RelativeLayout relativeLayout2, final TextView emptyText, final ImageView emptyIcon, final LinearLayout linearLayout5, final ImageView emptyImage, final LinearLayout progressLayout, final TextView textView4, final TextView textView5,
                                          final LinearLayout listContainer, final RecyclerView secondRecyclerView, final TextView textView6, final LinearLayout bottomBarLayout, final RecyclerView thirdRecyclerView, final TextView footerTitleText, final TextView footerText, final TextView footerSubText, final TextView footerNoteText,
                                          final TextView footerExtraText, final TextView footerDetailText, final ImageView footerIcon, final TextView toolbarSubtitleText, final TextView toolbarNoteText, final TextView toolbarHintText, final TextView toolbarExtraText, final TextView toolbarDetailText, final Toolbar toolbar,
                                          final TextView toolbarTitle, final TextView toolbarDescriptionText, final TextView statusText, final TextView dateText, final TextView timeTitleText, final TextView timeText, final TextView summaryText, final TextView summarySubText, final LinearLayout summaryLayout,
                                          final RatingBar secondRatingBar, final ImageView secondRatingIcon, final LinearLayout extraLayoutOne, final TextView extraText, final LinearLayout extraLayoutTwo, final LinearLayout extraLayoutThree, final LinearLayout extraLayoutFour) {
        // Hands the binding component, the root view and the count of observed local fields to
        // ViewDataBinding; Java requires this before any field assignment below.
        super(o, view, n);
        this.headerLayout = headerLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.menuIcon = menuIcon;
        this.appBarLayout = appBarLayout;
        // titleText is filled from the parameter named textView, not from a parameter called
        // titleText.
        this.titleText = textView;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
        this.searchIcon = searchIcon;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
        this.drawerLayout = drawerLayout;
        this.drawerIcon = drawerIcon;
        this.drawerTitle = drawerTitle;
        this.headerRootLayout = headerRootLayout;
        this.listLayout = listLayout;
        this.mainRecyclerView = mainRecyclerView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionTwoLayout = sectionTwoLayout;
        this.sectionThreeLayout = sectionThreeLayout;
        this.sectionTitle = sectionTitle;
        this.adContainerLayout = adContainerLayout;
        this.adContainerSecondLayout = adContainerSecondLayout;
        this.adIconView = adIconView;
        this.nativeAdView = nativeAdView;
        this.nativeAdViewSecond = nativeAdViewSecond;
        this.contentScrollView = contentScrollView;
        this.contentIcon = contentIcon;
        this.contentLayout = contentLayout;
        this.navigationView = navigationView;
        this.navigationHeaderLayout = navigationHeaderLayout;
        this.profileImage = profileImage;
        this.coverImage = coverImage;
        this.ratingLayout = ratingLayout;
        this.ratingIcon = ratingIcon;
        this.ratingText = ratingText;
        this.ratingContainer = ratingContainer;
        this.ratingBar = ratingBar;
        this.addFab = addFab;
        this.fabLayout = fabLayout;
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
        this.emptyImage = emptyImage;
        this.progressLayout = progressLayout;
        this.listContainer = listContainer;
        this.secondRecyclerView = secondRecyclerView;
        this.bottomBarLayout = bottomBarLayout;
        this.thirdRecyclerView = thirdRecyclerView;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.statusText = statusText;
        this.dateText = dateText;
        this.timeText = timeText;
        // reviewHeader is filled from the timeTitleText parameter; the field and parameter names
        // differ, so follow the parameter when changing the caller's order.
        this.reviewHeader = timeTitleText;
        this.summaryText = summaryText;
        this.summaryLayout = summaryLayout;
        this.secondRatingBar = secondRatingBar;
        this.secondRatingIcon = secondRatingIcon;
        this.extraLayoutOne = extraLayoutOne;
        this.extraLayoutTwo = extraLayoutTwo;
        this.extraLayoutThree = extraLayoutThree;
        this.extraLayoutFour = extraLayoutFour;
    }
}
