/*
 * Holds references to the views of a layout with a TabLayout, a ViewPager, a ProgressBar, header
 * texts, an icon, a divider and containers. The constructor passes the binding component, root and
 * local field count to ViewDataBinding and keeps nine of the views in final fields, several
 * renamed from their parameters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class ViewPagerBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final View divider;

  public final ImageView iconImage;

  public final TextView titleText;

  public final RelativeLayout tabContainer;

  public final TextView labelText;

  public final ProgressBar progressBar;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  /**
   * Arguments are bound by position; rootLayout takes rrLayoutToolbar, tabContainer takes
   * rrChartContainer and labelText takes tvHeaderLabel, so the field names do not follow the
   * parameter names.
   */
  protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rrLayoutToolbar, LinearLayout llAdViewContainer, TextView tvSubtitle,
      View divider, ImageView ivIcon, TextView tvTitle, RelativeLayout rrChartContainer,
      TextView tvHeaderLabel, ProgressBar progressBar,
      FloatingActionButton appointmentListShowDetailFab, TabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rrLayoutToolbar;
    this.divider = divider;
    this.iconImage = ivIcon;
    this.titleText = tvTitle;
    this.tabContainer = rrChartContainer;
    this.labelText = tvHeaderLabel;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
