/*
 * Binds a charts layout whose root is a ScrollView to thirty-six typed view references: two
 * buttons, three charts, five chips with their group and its scroll view, three linear layouts, a
 * progress indicator, nineteen text views and a WebView. Both inflate overloads inflate the layout
 * and hand its root to bind. bind looks every view up by id in a fixed order, stops at the first
 * one not found, and throws a NullPointerException carrying that id's resource name. All fields
 * are final and set once in the private constructor, so a binding never changes which views it
 * points at.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentStatisticsChartsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view that was passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonGasStationLaw2026;

  @NonNull
  public final Button buttonWebsite;

  /**
   * The field types match the lookups in bind, which assign the generic result of
   * findChildViewById to these declared types. A view found under the same id but of another class
   * fails there with ClassCastException and is never stored.
   */
  @NonNull
  public final BarChart chartBrands;

  /**
   * Looked up under R.id.chart_price_history; the field name is the camel-case form of that id,
   * while the other two charts use ids that already match their field names.
   */
  @NonNull
  public final LineChart chartPriceHistory;

  @NonNull
  public final BarChart chartPriceRange;

  /**
   * In bind the five chips are looked up in the order 14 days, 1 year, 2 years, 30 days, 5 years,
   * so a missing chip1Year is reported before a missing chip30Days.
   */
  @NonNull
  public final Chip chip14Days;

  @NonNull
  public final Chip chip1Year;

  @NonNull
  public final Chip chip2Years;

  @NonNull
  public final Chip chip30Days;

  @NonNull
  public final Chip chip5Years;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final HorizontalScrollView chipGroupScrollView;

  @NonNull
  public final LinearLayout linearLayoutBrandPriceDifference;

  @NonNull
  public final LinearLayout linearLayoutGasStationLaw2026;

  @NonNull
  public final LinearLayout linearLayoutPriceHistoryPrice;

  @NonNull
  public final CircularProgressIndicator progressBarPriceHistory;

  @NonNull
  public final TextView textViewBrandDifferenceTitle;

  @NonNull
  public final TextView textViewBrandName;

  @NonNull
  public final TextView textViewBrandPriceDiffText;

  @NonNull
  public final TextView textViewBrandPriceDifference;

  @NonNull
  public final TextView textViewFuelType;

  @NonNull
  public final TextView textViewPriceAverageText;

  @NonNull
  public final TextView textViewPriceDiesel;

  @NonNull
  public final TextView textViewPriceDieselSuffix;

  @NonNull
  public final TextView textViewPriceE10;

  @NonNull
  public final TextView textViewPriceE10Suffix;

  @NonNull
  public final TextView textViewPriceE5;

  @NonNull
  public final TextView textViewPriceE5Suffix;

  @NonNull
  public final TextView textViewPriceHistoryDate;

  @NonNull
  public final TextView textViewPriceHistoryPrice;

  @NonNull
  public final TextView textViewPriceHistoryText;

  @NonNull
  public final TextView textViewPriceHistoryTitle;

  @NonNull
  public final TextView textViewPriceRangeText;

  @NonNull
  public final TextView textViewRegionalPriceDifferencesText;

  @NonNull
  public final TextView textViewRegionalPriceDifferencesTitle;

  @NonNull
  public final WebView webViewRegionalPriceDifferences;

  /**
   * Private, so instances come only from bind, after every view has been found. The parameters
   * follow the same order as the lookups.
   */
  private FragmentStatisticsChartsBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonGasStationLaw2026, @NonNull Button buttonWebsite,
      @NonNull BarChart chartBrands, @NonNull LineChart chartPriceHistory,
      @NonNull BarChart chartPriceRange, @NonNull Chip chip14Days, @NonNull Chip chip1Year,
      @NonNull Chip chip2Years, @NonNull Chip chip30Days, @NonNull Chip chip5Years,
      @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView chipGroupScrollView,
      @NonNull LinearLayout linearLayoutBrandPriceDifference,
      @NonNull LinearLayout linearLayoutGasStationLaw2026,
      @NonNull LinearLayout linearLayoutPriceHistoryPrice,
      @NonNull CircularProgressIndicator progressBarPriceHistory,
      @NonNull TextView textViewBrandDifferenceTitle, @NonNull TextView textViewBrandName,
      @NonNull TextView textViewBrandPriceDiffText,
      @NonNull TextView textViewBrandPriceDifference, @NonNull TextView textViewFuelType,
      @NonNull TextView textViewPriceAverageText, @NonNull TextView textViewPriceDiesel,
      @NonNull TextView textViewPriceDieselSuffix, @NonNull TextView textViewPriceE10,
      @NonNull TextView textViewPriceE10Suffix, @NonNull TextView textViewPriceE5,
      @NonNull TextView textViewPriceE5Suffix, @NonNull TextView textViewPriceHistoryDate,
      @NonNull TextView textViewPriceHistoryPrice, @NonNull TextView textViewPriceHistoryText,
      @NonNull TextView textViewPriceHistoryTitle, @NonNull TextView textViewPriceRangeText,
      @NonNull TextView textViewRegionalPriceDifferencesText,
      @NonNull TextView textViewRegionalPriceDifferencesTitle,
      @NonNull WebView webViewRegionalPriceDifferences) {
    this.rootView = rootView;
    this.buttonGasStationLaw2026 = buttonGasStationLaw2026;
    this.buttonWebsite = buttonWebsite;
    this.chartBrands = chartBrands;
    this.chartPriceHistory = chartPriceHistory;
    this.chartPriceRange = chartPriceRange;
    this.chip14Days = chip14Days;
    this.chip1Year = chip1Year;
    this.chip2Years = chip2Years;
    this.chip30Days = chip30Days;
    this.chip5Years = chip5Years;
    this.chipGroup = chipGroup;
    this.chipGroupScrollView = chipGroupScrollView;
    this.linearLayoutBrandPriceDifference = linearLayoutBrandPriceDifference;
    this.linearLayoutGasStationLaw2026 = linearLayoutGasStationLaw2026;
    this.linearLayoutPriceHistoryPrice = linearLayoutPriceHistoryPrice;
    this.progressBarPriceHistory = progressBarPriceHistory;
    this.textViewBrandDifferenceTitle = textViewBrandDifferenceTitle;
    this.textViewBrandName = textViewBrandName;
    this.textViewBrandPriceDiffText = textViewBrandPriceDiffText;
    this.textViewBrandPriceDifference = textViewBrandPriceDifference;
    this.textViewFuelType = textViewFuelType;
    this.textViewPriceAverageText = textViewPriceAverageText;
    this.textViewPriceDiesel = textViewPriceDiesel;
    this.textViewPriceDieselSuffix = textViewPriceDieselSuffix;
    this.textViewPriceE10 = textViewPriceE10;
    this.textViewPriceE10Suffix = textViewPriceE10Suffix;
    this.textViewPriceE5 = textViewPriceE5;
    this.textViewPriceE5Suffix = textViewPriceE5Suffix;
    this.textViewPriceHistoryDate = textViewPriceHistoryDate;
    this.textViewPriceHistoryPrice = textViewPriceHistoryPrice;
    this.textViewPriceHistoryText = textViewPriceHistoryText;
    this.textViewPriceHistoryTitle = textViewPriceHistoryTitle;
    this.textViewPriceRangeText = textViewPriceRangeText;
    this.textViewRegionalPriceDifferencesText = textViewRegionalPriceDifferencesText;
    this.textViewRegionalPriceDifferencesTitle = textViewRegionalPriceDifferencesTitle;
    this.webViewRegionalPriceDifferences = webViewRegionalPriceDifferences;
  }

  /**
   * Declared to return ScrollView rather than View, so callers get the scroll container without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params that the root declares for a container are not
    // applied until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent build the root's layout params while the
    // call still returns the ScrollView itself, which bind requires; when attachToParent is true
    // the root is added by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_statistics_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere and is the only place the ids are checked; both inflate
   * overloads end here.
   */
  @NonNull
  public static FragmentStatisticsChartsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // id is reassigned just before each lookup, so on any break it still holds the id that failed
    // and control drops to the throw below. Reaching the end of the block means all thirty-six
    // views were found.
    missingId: {
      // Lookups run top to bottom and stop at the first null. If both buttonWebsite and chipGroup
      // are absent, only buttonWebsite's id is reported.
      id = R.id.buttonGasStationLaw2026;
      Button buttonGasStationLaw2026 = ViewBindings.findChildViewById(rootView, id);
      if (buttonGasStationLaw2026 == null) {
        break missingId;
      }

      id = R.id.buttonWebsite;
      Button buttonWebsite = ViewBindings.findChildViewById(rootView, id);
      if (buttonWebsite == null) {
        break missingId;
      }

      id = R.id.chartBrands;
      BarChart chartBrands = ViewBindings.findChildViewById(rootView, id);
      if (chartBrands == null) {
        break missingId;
      }

      // This is the only snake_case id among these lookups; its field is chartPriceHistory.
      id = R.id.chart_price_history;
      LineChart chartPriceHistory = ViewBindings.findChildViewById(rootView, id);
      if (chartPriceHistory == null) {
        break missingId;
      }

      id = R.id.chartPriceRange;
      BarChart chartPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (chartPriceRange == null) {
        break missingId;
      }

      id = R.id.chip14Days;
      Chip chip14Days = ViewBindings.findChildViewById(rootView, id);
      if (chip14Days == null) {
        break missingId;
      }

      id = R.id.chip1Year;
      Chip chip1Year = ViewBindings.findChildViewById(rootView, id);
      if (chip1Year == null) {
        break missingId;
      }

      id = R.id.chip2Years;
      Chip chip2Years = ViewBindings.findChildViewById(rootView, id);
      if (chip2Years == null) {
        break missingId;
      }

      id = R.id.chip30Days;
      Chip chip30Days = ViewBindings.findChildViewById(rootView, id);
      if (chip30Days == null) {
        break missingId;
      }

      id = R.id.chip5Years;
      Chip chip5Years = ViewBindings.findChildViewById(rootView, id);
      if (chip5Years == null) {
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

      id = R.id.linearLayoutBrandPriceDifference;
      LinearLayout linearLayoutBrandPriceDifference = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBrandPriceDifference == null) {
        break missingId;
      }

      id = R.id.linearLayoutGasStationLaw2026;
      LinearLayout linearLayoutGasStationLaw2026 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutGasStationLaw2026 == null) {
        break missingId;
      }

      id = R.id.linearLayoutPriceHistoryPrice;
      LinearLayout linearLayoutPriceHistoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPriceHistoryPrice == null) {
        break missingId;
      }

      id = R.id.progressBarPriceHistory;
      CircularProgressIndicator progressBarPriceHistory = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPriceHistory == null) {
        break missingId;
      }

      id = R.id.textViewBrandDifferenceTitle;
      TextView textViewBrandDifferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandDifferenceTitle == null) {
        break missingId;
      }

      id = R.id.textViewBrandName;
      TextView textViewBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandName == null) {
        break missingId;
      }

      id = R.id.textViewBrandPriceDiffText;
      TextView textViewBrandPriceDiffText = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandPriceDiffText == null) {
        break missingId;
      }

      id = R.id.textViewBrandPriceDifference;
      TextView textViewBrandPriceDifference = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandPriceDifference == null) {
        break missingId;
      }

      id = R.id.textViewFuelType;
      TextView textViewFuelType = ViewBindings.findChildViewById(rootView, id);
      if (textViewFuelType == null) {
        break missingId;
      }

      id = R.id.textViewPriceAverageText;
      TextView textViewPriceAverageText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceAverageText == null) {
        break missingId;
      }

      id = R.id.textViewPriceDiesel;
      TextView textViewPriceDiesel = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceDiesel == null) {
        break missingId;
      }

      id = R.id.textViewPriceDieselSuffix;
      TextView textViewPriceDieselSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceDieselSuffix == null) {
        break missingId;
      }

      id = R.id.textViewPriceE10;
      TextView textViewPriceE10 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceE10 == null) {
        break missingId;
      }

      id = R.id.textViewPriceE10Suffix;
      TextView textViewPriceE10Suffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceE10Suffix == null) {
        break missingId;
      }

      id = R.id.textViewPriceE5;
      TextView textViewPriceE5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceE5 == null) {
        break missingId;
      }

      id = R.id.textViewPriceE5Suffix;
      TextView textViewPriceE5Suffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceE5Suffix == null) {
        break missingId;
      }

      id = R.id.textViewPriceHistoryDate;
      TextView textViewPriceHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceHistoryDate == null) {
        break missingId;
      }

      id = R.id.textViewPriceHistoryPrice;
      TextView textViewPriceHistoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceHistoryPrice == null) {
        break missingId;
      }

      id = R.id.textViewPriceHistoryText;
      TextView textViewPriceHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceHistoryText == null) {
        break missingId;
      }

      id = R.id.textViewPriceHistoryTitle;
      TextView textViewPriceHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceHistoryTitle == null) {
        break missingId;
      }

      id = R.id.textViewPriceRangeText;
      TextView textViewPriceRangeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceRangeText == null) {
        break missingId;
      }

      id = R.id.textViewRegionalPriceDifferencesText;
      TextView textViewRegionalPriceDifferencesText = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegionalPriceDifferencesText == null) {
        break missingId;
      }

      id = R.id.textViewRegionalPriceDifferencesTitle;
      TextView textViewRegionalPriceDifferencesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegionalPriceDifferencesTitle == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, control reaches the return and the throw below is skipped.
      id = R.id.webViewRegionalPriceDifferences;
      WebView webViewRegionalPriceDifferences = ViewBindings.findChildViewById(rootView, id);
      if (webViewRegionalPriceDifferences == null) {
        break missingId;
      }

      // The cast happens only after every lookup has passed, so a root that is not a ScrollView
      // throws ClassCastException rather than the missing-view error.
      return new FragmentStatisticsChartsBinding((ScrollView) rootView, buttonGasStationLaw2026,
          buttonWebsite, chartBrands, chartPriceHistory, chartPriceRange, chip14Days, chip1Year,
          chip2Years, chip30Days, chip5Years, chipGroup, chipGroupScrollView,
          linearLayoutBrandPriceDifference, linearLayoutGasStationLaw2026,
          linearLayoutPriceHistoryPrice, progressBarPriceHistory, textViewBrandDifferenceTitle,
          textViewBrandName, textViewBrandPriceDiffText, textViewBrandPriceDifference,
          textViewFuelType, textViewPriceAverageText, textViewPriceDiesel,
          textViewPriceDieselSuffix, textViewPriceE10, textViewPriceE10Suffix, textViewPriceE5,
          textViewPriceE5Suffix, textViewPriceHistoryDate, textViewPriceHistoryPrice,
          textViewPriceHistoryText, textViewPriceHistoryTitle, textViewPriceRangeText,
          textViewRegionalPriceDifferencesText, textViewRegionalPriceDifferencesTitle,
          webViewRegionalPriceDifferences);
    }
    // getResourceName maps the int id to a name such as package:id/buttonWebsite; for an id that
    // these resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure keeps the @NonNull contract on every field: bind either returns a binding with
    // all views present or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
