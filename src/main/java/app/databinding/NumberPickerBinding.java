/*
 * Holds references to the views of a layout built around three NumberPicker views, a reset Button,
 * a CardView, an icon and several labels and containers. The constructor passes the binding
 * component, root and local field count to ViewDataBinding, then stores a subset of the given
 * views in final fields whose names differ from the parameter names.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class NumberPickerBinding extends ViewDataBinding {
  public final Button resetButton;

  /**
   * hourPicker, minutePicker and secondPicker are the three NumberPicker fields; they come from
   * the hourPicker, minuteSelector and secondSelector parameters respectively.
   */
  public final NumberPicker hourPicker;

  public final CardView cardView;

  public final ImageView iconImage;

  public final LinearLayout averageContainer;

  public final LinearLayout bgLoadingLayout;

  public final LinearLayout loadingPdfContainer;

  public final LinearLayout numberSuffixContainer;

  public final RelativeLayout resetLayout;

  public final RelativeLayout numberPickerContainer;

  public final TextView assetPerformanceText;

  public final TextView batteryPerformanceText;

  public final TextView memoryPerformanceText;

  public final TextView networkPerformanceText;

  public final TextView batteryReportText;

  public final TextView daysLabelText;

  public final NumberPicker minutePicker;

  public final NumberPicker secondPicker;

  /**
   * Arguments are matched by position, not by name, so a caller must keep this exact order; many
   * neighbours share a type, such as the nine TextView parameters, and a swap would compile but
   * bind the wrong view.
   */
  protected NumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button resetButton, NumberPicker hourPicker, CardView cardViewNumberPicker,
      ImageView ivIcon, LinearLayout llAverageContainer, LinearLayout llBgLoading,
      LinearLayout llLoadingPdfContainer, LinearLayout llNumberSuffixContainer,
      RelativeLayout rrLayoutReset, RelativeLayout rrNumberPickerContainer,
      RelativeLayout rrBottomLayout,
      TextView tvAverageAssetPerformance, TextView tvAverageBatteryPerformance,
      TextView tvAverageMemoryPerformance, TextView tvAverageNetworkPerformance,
      TextView tvAverageRuntimePerformance, TextView tvAverageStorage,
      TextView tvBatteryReport, TextView tvDaysLabel, TextView tvHoursLabel,
      NumberPicker minuteSelector, NumberPicker secondSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetButton = resetButton;
    this.hourPicker = hourPicker;
    // Field names are shorter than the parameter names: cardView takes cardViewNumberPicker,
    // iconImage takes ivIcon, and the four LinearLayout fields take the ll-prefixed parameters in
    // the same order.
    this.cardView = cardViewNumberPicker;
    this.iconImage = ivIcon;
    this.averageContainer = llAverageContainer;
    this.bgLoadingLayout = llBgLoading;
    this.loadingPdfContainer = llLoadingPdfContainer;
    this.numberSuffixContainer = llNumberSuffixContainer;
    // resetLayout and numberPickerContainer take the first two RelativeLayout parameters,
    // rrLayoutReset and rrNumberPickerContainer.
    this.resetLayout = rrLayoutReset;
    this.numberPickerContainer = rrNumberPickerContainer;
    this.assetPerformanceText = tvAverageAssetPerformance;
    this.batteryPerformanceText = tvAverageBatteryPerformance;
    this.memoryPerformanceText = tvAverageMemoryPerformance;
    this.networkPerformanceText = tvAverageNetworkPerformance;
    // batteryReportText takes tvBatteryReport and daysLabelText takes tvDaysLabel, both from the
    // run of TextView parameters.
    this.batteryReportText = tvBatteryReport;
    this.daysLabelText = tvDaysLabel;
    this.minutePicker = minuteSelector;
    this.secondPicker = secondSelector;
  }
}
