/*
 * Gives typed access to the views of the best-time-to-refuel section: a line chart, a layout for
 * the selected value and the labels for recommended times, the price average, and the selected
 * price and time. Either inflate overload leads to bind, which checks the children in declaration
 * order and returns a binding only if it finds all of them. If a child is missing, bind throws a
 * NullPointerException naming that view's resource ID.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;
import com.github.mikephil.charting.charts.LineChart;

public final class FragmentGasStationDetailBestTimeToRefuelBinding implements ViewBinding {
  /**
   * Top-level FrameLayout of the layout; getRoot returns it for attaching to a container.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * MPAndroidChart line chart; the binding only holds the reference, and any data and styling are
   * set by the code that uses it.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final LinearLayout layoutSelectedValue;

  @NonNull
  public final TextView textViewRecommendedTimes;

  @NonNull
  public final TextView textViewSectionPriceAverage;

  @NonNull
  public final TextView textViewSelectedPrice;

  @NonNull
  public final TextView textViewSelectedTime;

  private FragmentGasStationDetailBestTimeToRefuelBinding(@NonNull FrameLayout rootView,
      @NonNull LineChart chart, @NonNull LinearLayout layoutSelectedValue,
      @NonNull TextView textViewRecommendedTimes, @NonNull TextView textViewSectionPriceAverage,
      @NonNull TextView textViewSelectedPrice, @NonNull TextView textViewSelectedTime) {
    this.rootView = rootView;
    this.chart = chart;
    this.layoutSelectedValue = layoutSelectedValue;
    this.textViewRecommendedTimes = textViewRecommendedTimes;
    this.textViewSectionPriceAverage = textViewSectionPriceAverage;
    this.textViewSelectedPrice = textViewSelectedPrice;
    this.textViewSelectedTime = textViewSelectedTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailBestTimeToRefuelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-specific layout params, and the caller is
    // responsible for adding it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailBestTimeToRefuelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; it is added below only when attachToParent is
    // true, and then it must not be null.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_best_time_to_refuel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailBestTimeToRefuelBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched for, so the error path can report which one failed.
    int id;
    // Chart is checked first, so if several views are missing the message names the earliest one
    // in this order.
    missingId: {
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

      id = R.id.textViewRecommendedTimes;
      TextView textViewRecommendedTimes = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecommendedTimes == null) {
        break missingId;
      }

      id = R.id.textViewSectionPriceAverage;
      TextView textViewSectionPriceAverage = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionPriceAverage == null) {
        break missingId;
      }

      id = R.id.textViewSelectedPrice;
      TextView textViewSelectedPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedPrice == null) {
        break missingId;
      }

      id = R.id.textViewSelectedTime;
      TextView textViewSelectedTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedTime == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a FrameLayout.
      return new FragmentGasStationDetailBestTimeToRefuelBinding((FrameLayout) rootView, chart,
          layoutSelectedValue, textViewRecommendedTimes, textViewSectionPriceAverage,
          textViewSelectedPrice, textViewSelectedTime);
    }
    // Resolved via the root's Resources into a readable name such as one ending in id/chart, which
    // is used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
