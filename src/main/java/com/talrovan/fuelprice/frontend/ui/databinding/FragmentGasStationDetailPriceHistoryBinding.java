/*
 * Binds the price-history layout's chart, its four period chips with their group and scroll
 * container, a details button and a section title to typed fields. inflate creates the tree from
 * the layout resource and passes it to bind. bind resolves each id in turn and builds the holder
 * only when all are found, otherwise it throws with the first missing id's resource name.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class FragmentGasStationDetailPriceHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonPriceHistoryDetails;

  /**
   * The lookup assigns to LineChart from the charting library, so the view at this id must be that
   * class or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final HorizontalScrollView chipGroupScrollView;

  /**
   * The four chips are declared and looked up in name order (OneDay, SevenDays, ThreeDays,
   * TwelveHours), not by the length of the span.
   */
  @NonNull
  public final Chip chipOneDay;

  @NonNull
  public final Chip chipSevenDays;

  @NonNull
  public final Chip chipThreeDays;

  @NonNull
  public final Chip chipTwelveHours;

  @NonNull
  public final LinearLayout linearLayoutChartHeader;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final RelativeLayout priceHistoryFrameRootLayout;

  @NonNull
  public final TextView textViewSectionPriceHistory;

  private FragmentGasStationDetailPriceHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonPriceHistoryDetails, @NonNull LineChart chart,
      @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView chipGroupScrollView,
      @NonNull Chip chipOneDay, @NonNull Chip chipSevenDays, @NonNull Chip chipThreeDays,
      @NonNull Chip chipTwelveHours, @NonNull LinearLayout linearLayoutChartHeader,
      @NonNull RelativeLayout priceHistoryFrameRootLayout,
      @NonNull TextView textViewSectionPriceHistory) {
    this.rootView = rootView;
    this.buttonPriceHistoryDetails = buttonPriceHistoryDetails;
    this.chart = chart;
    this.chipGroup = chipGroup;
    this.chipGroupScrollView = chipGroupScrollView;
    this.chipOneDay = chipOneDay;
    this.chipSevenDays = chipSevenDays;
    this.chipThreeDays = chipThreeDays;
    this.chipTwelveHours = chipTwelveHours;
    this.linearLayoutChartHeader = linearLayoutChartHeader;
    this.priceHistoryFrameRootLayout = priceHistoryFrameRootLayout;
    this.textViewSectionPriceHistory = textViewSectionPriceHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailPriceHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: the caller gets a root with no parent and must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailPriceHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. If attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_price_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailPriceHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order, so the first id missing from the layout is the one
    // reported, even when several are absent.
    missingId: {
      id = R.id.buttonPriceHistoryDetails;
      ImageView buttonPriceHistoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonPriceHistoryDetails == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipGroupScrollView;
      HorizontalScrollView chipGroupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupScrollView == null) {
        break missingId;
      }

      id = R.id.chipOneDay;
      Chip chipOneDay = ViewBindings.findChildViewById(rootView, id);
      if (chipOneDay == null) {
        break missingId;
      }

      id = R.id.chipSevenDays;
      Chip chipSevenDays = ViewBindings.findChildViewById(rootView, id);
      if (chipSevenDays == null) {
        break missingId;
      }

      id = R.id.chipThreeDays;
      Chip chipThreeDays = ViewBindings.findChildViewById(rootView, id);
      if (chipThreeDays == null) {
        break missingId;
      }

      id = R.id.chipTwelveHours;
      Chip chipTwelveHours = ViewBindings.findChildViewById(rootView, id);
      if (chipTwelveHours == null) {
        break missingId;
      }

      id = R.id.linearLayoutChartHeader;
      LinearLayout linearLayoutChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutChartHeader == null) {
        break missingId;
      }

      // The root cast happens only after nine successful lookups. A layout that lacks a child and
      // also has a non-RelativeLayout root reports the missing child, not a ClassCastException.
      RelativeLayout priceHistoryFrameRootLayout = (RelativeLayout) rootView;

      id = R.id.textViewSectionPriceHistory;
      TextView textViewSectionPriceHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionPriceHistory == null) {
        break missingId;
      }

      // Most arguments have distinct types, but the four Chip arguments do not. Their order must
      // match the constructor's parameters, or the chips are bound to the wrong fields without any
      // compile error.
      return new FragmentGasStationDetailPriceHistoryBinding((RelativeLayout) rootView,
          buttonPriceHistoryDetails, chart, chipGroup, chipGroupScrollView, chipOneDay, chipSevenDays,
          chipThreeDays, chipTwelveHours, linearLayoutChartHeader, priceHistoryFrameRootLayout,
          textViewSectionPriceHistory);
    }
    // Resolves the numeric id to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
