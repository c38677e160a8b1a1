/*
 * Declares the typed view holder for the main drawer layout. A subclass passes each view to the
 * protected constructor, which hands the binding component, root and local field count to
 * ViewDataBinding. It then stores views in public final fields that callers read directly. The
 * class holds only views, so the abstract ViewDataBinding methods such as executeBindings must
 * come from a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

public abstract class MainDrawerBinding extends ViewDataBinding {
    /**
     * Fields are final and assigned only in the constructor, so the set of views is fixed for the
     * binding's lifetime; a field holds null if the subclass passed null.
     */
    public final DrawerLayout drawerLayout;
    public final RelativeLayout firstRelativeLayout;
    public final TextView firstText;
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final FragmentContainerView fragmentContainer;
    public final RecyclerView fourthList;
    public final RecyclerView fifthList;
    public final TextView fourthText;
    public final NavigationView navigationView;
    public final LinearLayout secondLinearLayout;
    public final RecyclerView sixthList;
    public final View firstDivider;
    public final RecyclerView seventhList;
    public final TextView sixthText;
    public final RecyclerView eighthList;
    public final View secondDivider;
    public final Toolbar toolbar;
    public final RecyclerView ninthList;
    public final LinearLayout thirdLinearLayout;
    public final View thirdDivider;
    public final TextView ninthText;
    public final RelativeLayout thirdRelativeLayout;
    public final TextView tenthText;
    public final TextView eleventhText;
    public final ImageView logoImage;
    public final RelativeLayout fourthRelativeLayout;
    public final View fourthDivider;

    /**
     * Parameters are positional, and many share a type: nine are RecyclerViews and twelve are
     * TextViews. A subclass that passes two same-typed views in swapped order still compiles but
     * exposes each one under the other's field.
     */
    protected MainDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , DrawerLayout drawerLayout
            , LinearLayout firstLinearLayout
            , RelativeLayout firstRelativeLayout
            , TextView firstText
            , RelativeLayout secondRelativeLayout
            , RecyclerView firstList
            , RecyclerView secondList
            , FragmentContainerView fragmentContainer
            , RecyclerView thirdList
            , TextView secondText
            , RecyclerView fourthList
            , TextView thirdText
            , RecyclerView fifthList
            , TextView fourthText
            , NavigationView navigationView
            , LinearLayout secondLinearLayout
            , RecyclerView sixthList
            , TextView fifthText
            , View firstDivider
            , RecyclerView seventhList
            , TextView sixthText
            , RecyclerView eighthList
            , View secondDivider
            , TextView seventhText
            , Toolbar toolbar
            , RecyclerView ninthList
            , TextView eighthText
            , LinearLayout thirdLinearLayout
            , View thirdDivider
            , TextView ninthText
            , RelativeLayout thirdRelativeLayout
            , TextView tenthText
            , TextView eleventhText
            , ImageView logoImage
            , TextView twelfthText
            , RelativeLayout fourthRelativeLayout
            , View fourthDivider
    ) {
        // ViewDataBinding must be constructed first, and _localFieldCount sizes its table of
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes the parameter of the same name, so renaming a parameter without its
        // assignment changes which view the field holds.
        this.drawerLayout = drawerLayout;
        this.firstRelativeLayout = firstRelativeLayout;
        this.firstText = firstText;
        this.firstList = firstList;
        this.secondList = secondList;
        this.fragmentContainer = fragmentContainer;
        this.fourthList = fourthList;
        this.fifthList = fifthList;
        this.fourthText = fourthText;
        this.navigationView = navigationView;
        this.secondLinearLayout = secondLinearLayout;
        this.sixthList = sixthList;
        this.firstDivider = firstDivider;
        this.seventhList = seventhList;
        this.sixthText = sixthText;
        this.eighthList = eighthList;
        this.secondDivider = secondDivider;
        this.toolbar = toolbar;
        this.ninthList = ninthList;
        this.thirdLinearLayout = thirdLinearLayout;
        this.thirdDivider = thirdDivider;
        this.ninthText = ninthText;
        this.thirdRelativeLayout = thirdRelativeLayout;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.logoImage = logoImage;
        this.fourthRelativeLayout = fourthRelativeLayout;
        this.fourthDivider = fourthDivider;
    }
}
