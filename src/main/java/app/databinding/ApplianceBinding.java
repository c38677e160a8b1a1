/*
 * Holds direct references to the views of a layout with a DrawerLayout, a Toolbar, a
 * NavigationView, a background ImageView, a RecyclerView, a ProgressBar and an empty-state
 * TextView. The constructor hands the binding component, root and local field count to
 * ViewDataBinding and keeps the given views in final fields, so they stay fixed for the life of
 * the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

public abstract class ApplianceBinding extends ViewDataBinding {
  public final ImageView backgroundImage;

  public final DrawerLayout drawerLayout;

  public final TextView noApplianceText;

  public final NavigationView navigationView;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  /**
   * Views are matched by position, not by name, so callers must keep this exact order; several
   * neighbours share a type and a swap would still compile.
   */
  protected ApplianceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, ImageView backgroundImage, DrawerLayout drawerLayout,
      TextView noApplianceText, NavigationView navigationView, ProgressBar progressBar,
      RecyclerView recyclerView, TextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.drawerLayout = drawerLayout;
    this.noApplianceText = noApplianceText;
    this.navigationView = navigationView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
