/*
 * Abstract holder for a drawer screen's views: a toolbar area with a title, two radio groups and
 * five radio buttons, a card, a recycler view with a progress bar, a floating action button, a
 * footer and a navigation view. A subclass constructor passes each view in parameter order, and
 * the fields never change afterward. The class has no binding logic of its own, so executeBindings
 * and the dirty-flag cycle must come from the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public abstract class NavigationDrawerBinding extends ViewDataBinding {
    public final CardView cardView;
    public final RadioGroup radioGroupA;
    public final RadioButton radioFirst;
    public final RadioButton radioSecond;
    public final RadioButton radioThird;
    public final RadioButton radioFourth;
    public final RadioGroup radioGroupB;
    public final RadioButton radioAll;
    public final FloatingActionButton fabAdd;
    public final LinearLayout footerLayout;
    public final NavigationView navigationView;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final RelativeLayout toolbarLayout;
    public final RelativeLayout filterLayout;
    public final DrawerLayout drawerLayout;
    public final View separatorView;

    // Some views are passed in but not kept as fields.
    protected NavigationDrawerBinding(Object bindingComponent, View root, int localFieldCount, DrawerLayout drawerLayout, LinearLayout contentLayout, RadioButton radioFirst, RadioButton radioSecond, RadioButton radioThird, RelativeLayout filterLayout, RadioButton radioFourth, TextView titleText, NavigationView navigationView, RadioButton radioAll, ProgressBar progressBar, ProgressBar secondaryProgressBar, RecyclerView recyclerView, LinearLayout footerLayout, FloatingActionButton fabAdd, RadioGroup radioGroupA, CardView cardView, RadioGroup radioGroupB, RelativeLayout toolbarLayout, TextView subtitleText, Toolbar toolbar, View separatorView, TextView toolbarTitleText) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.filterLayout = filterLayout;
        this.radioFourth = radioFourth;
        this.titleText = titleText;
        this.navigationView = navigationView;
        this.radioAll = radioAll;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.fabAdd = fabAdd;
        this.radioGroupA = radioGroupA;
        this.cardView = cardView;
        this.radioGroupB = radioGroupB;
        this.toolbarLayout = toolbarLayout;
        this.toolbar = toolbar;
        // No argument is null-checked, so a field holds null whenever the subclass passed null for
        // that view.
        this.separatorView = separatorView;
    }
}
