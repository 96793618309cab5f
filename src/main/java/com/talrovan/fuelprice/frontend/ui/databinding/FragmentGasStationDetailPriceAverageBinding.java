/*
 * Gives typed access to the price-average section: a help ImageButton, a LineChart from the
 * charting library, a LinearLayout for the selected value and three TextViews for its price,
 * suffix and time, all under a FrameLayout root. inflate builds the tree and bind resolves the six
 * children by id in the order declared, stopping at the first missing one with a
 * NullPointerException naming it.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;
import com.github.mikephil.charting.charts.LineChart;

public final class FragmentGasStationDetailPriceAverageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton buttonPriceAverageHelp;

  /**
   * Comes from the charting library rather than the platform widgets, so the view with this id
   * must be a LineChart or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final LinearLayout layoutSelectedValue;

  @NonNull
  public final TextView textViewSelectedPrice;

  @NonNull
  public final TextView textViewSelectedPriceSuffix;

  @NonNull
  public final TextView textViewSelectedTime;

  private FragmentGasStationDetailPriceAverageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton buttonPriceAverageHelp, @NonNull LineChart chart,
      @NonNull LinearLayout layoutSelectedValue, @NonNull TextView textViewSelectedPrice,
      @NonNull TextView textViewSelectedPriceSuffix, @NonNull TextView textViewSelectedTime) {
    this.rootView = rootView;
    this.buttonPriceAverageHelp = buttonPriceAverageHelp;
    this.chart = chart;
    this.layoutSelectedValue = layoutSelectedValue;
    this.textViewSelectedPrice = textViewSelectedPrice;
    this.textViewSelectedPriceSuffix = textViewSelectedPriceSuffix;
    this.textViewSelectedTime = textViewSelectedTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailPriceAverageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailPriceAverageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below by addView, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_price_average, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailPriceAverageBinding bind(@NonNull View rootView) {
    // id is overwritten before each of the six lookups, so it always names the latest attempt and,
    // after a break, the view that was not found.
    int id;
    missingId: {
      id = R.id.buttonPriceAverageHelp;
      ImageButton buttonPriceAverageHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonPriceAverageHelp == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.layoutSelectedValue;
      LinearLayout layoutSelectedValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedValue == null) {
        break missingId;
      }

      id = R.id.textViewSelectedPrice;
      TextView textViewSelectedPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedPrice == null) {
        break missingId;
      }

      id = R.id.textViewSelectedPriceSuffix;
      TextView textViewSelectedPriceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedPriceSuffix == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all six children were found.
      id = R.id.textViewSelectedTime;
      TextView textViewSelectedTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedTime == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; any other root type throws before a binding exists.
      return new FragmentGasStationDetailPriceAverageBinding((FrameLayout) rootView,
          buttonPriceAverageHelp, chart, layoutSelectedValue, textViewSelectedPrice,
          textViewSelectedPriceSuffix, textViewSelectedTime);
    }
    // For example, if only textViewSelectedPriceSuffix is missing, four lookups pass, the fifth
    // breaks, and the message ends with that id's name; textViewSelectedTime is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
