/*
 * Binds the price layout's root and its required children to typed fields in one pass. inflate
 * builds the view tree from the layout resource, optionally adds it to a parent, and hands it to
 * bind. bind looks up every child id in a fixed order and either returns a fully populated holder
 * or throws with the resource name of the first id it could not find. No field is ever null in a
 * returned instance, and the object holds no state beyond these view references.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentGasStationDetailPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final RelativeLayout layoutPrices;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View separatorPriceTable;

  @NonNull
  public final TableLayout tablePrices;

  @NonNull
  public final TextView textViewLoadTime;

  @NonNull
  public final TextView textViewPriceDate;

  /**
   * Each of diesel, E10 and E5 has four TextViews (value, EuroSign, Suffix, Trend), and each is a
   * separate required id. Removing any one of them from the layout makes bind throw for the whole
   * layout.
   */
  @NonNull
  public final TextView textViewPriceDiesel;

  @NonNull
  public final TextView textViewPriceDieselEuroSign;

  @NonNull
  public final TextView textViewPriceDieselSuffix;

  @NonNull
  public final TextView textViewPriceDieselTrend;

  @NonNull
  public final TextView textViewPricePetrolE10;

  @NonNull
  public final TextView textViewPricePetrolE10EuroSign;

  @NonNull
  public final TextView textViewPricePetrolE10Suffix;

  @NonNull
  public final TextView textViewPricePetrolE10Trend;

  @NonNull
  public final TextView textViewPricePetrolE5;

  @NonNull
  public final TextView textViewPricePetrolE5EuroSign;

  @NonNull
  public final TextView textViewPricePetrolE5Suffix;

  @NonNull
  public final TextView textViewPricePetrolE5Trend;

  @NonNull
  public final TextView textViewSectionPrice;

  /**
   * Private, so only bind creates instances, after confirming all eighteen child references are
   * non-null.
   */
  private FragmentGasStationDetailPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutPrices, @NonNull View separatorPriceTable,
      @NonNull TableLayout tablePrices, @NonNull TextView textViewLoadTime,
      @NonNull TextView textViewPriceDate, @NonNull TextView textViewPriceDiesel,
      @NonNull TextView textViewPriceDieselEuroSign, @NonNull TextView textViewPriceDieselSuffix,
      @NonNull TextView textViewPriceDieselTrend, @NonNull TextView textViewPricePetrolE10,
      @NonNull TextView textViewPricePetrolE10EuroSign,
      @NonNull TextView textViewPricePetrolE10Suffix, @NonNull TextView textViewPricePetrolE10Trend,
      @NonNull TextView textViewPricePetrolE5, @NonNull TextView textViewPricePetrolE5EuroSign,
      @NonNull TextView textViewPricePetrolE5Suffix, @NonNull TextView textViewPricePetrolE5Trend,
      @NonNull TextView textViewSectionPrice) {
    this.rootView = rootView;
    this.layoutPrices = layoutPrices;
    this.separatorPriceTable = separatorPriceTable;
    this.tablePrices = tablePrices;
    this.textViewLoadTime = textViewLoadTime;
    this.textViewPriceDate = textViewPriceDate;
    this.textViewPriceDiesel = textViewPriceDiesel;
    this.textViewPriceDieselEuroSign = textViewPriceDieselEuroSign;
    this.textViewPriceDieselSuffix = textViewPriceDieselSuffix;
    this.textViewPriceDieselTrend = textViewPriceDieselTrend;
    this.textViewPricePetrolE10 = textViewPricePetrolE10;
    this.textViewPricePetrolE10EuroSign = textViewPricePetrolE10EuroSign;
    this.textViewPricePetrolE10Suffix = textViewPricePetrolE10Suffix;
    this.textViewPricePetrolE10Trend = textViewPricePetrolE10Trend;
    this.textViewPricePetrolE5 = textViewPricePetrolE5;
    this.textViewPricePetrolE5EuroSign = textViewPricePetrolE5EuroSign;
    this.textViewPricePetrolE5Suffix = textViewPricePetrolE5Suffix;
    this.textViewPricePetrolE5Trend = textViewPricePetrolE5Trend;
    this.textViewSectionPrice = textViewSectionPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no layout params taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The root is attached below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to RelativeLayout comes before any lookup, so a wrong root type fails
   * with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static FragmentGasStationDetailPriceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    RelativeLayout layoutPrices = (RelativeLayout) rootView;

    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss. If both separatorPriceTable
      // and textViewSectionPrice are absent, the exception names only separatorPriceTable.
      id = R.id.separatorPriceTable;
      View separatorPriceTable = ViewBindings.findChildViewById(rootView, id);
      if (separatorPriceTable == null) {
        break missingId;
      }

      id = R.id.tablePrices;
      // findChildViewById returns a generic type, so the assignment casts. A view with this id
      // that is not a TableLayout throws ClassCastException here instead of breaking out.
      TableLayout tablePrices = ViewBindings.findChildViewById(rootView, id);
      if (tablePrices == null) {
        break missingId;
      }

      id = R.id.textViewLoadTime;
      TextView textViewLoadTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoadTime == null) {
        break missingId;
      }

      id = R.id.textViewPriceDate;
      TextView textViewPriceDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceDate == null) {
        break missingId;
      }

      id = R.id.textViewPriceDiesel;
      TextView textViewPriceDiesel = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceDiesel == null) {
        break missingId;
      }

      id = R.id.textViewPriceDieselEuroSign;
      TextView textViewPriceDieselEuroSign = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceDieselEuroSign == null) {
        break missingId;
      }

      id = R.id.textViewPriceDieselSuffix;
      TextView textViewPriceDieselSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceDieselSuffix == null) {
        break missingId;
      }

      id = R.id.textViewPriceDieselTrend;
      TextView textViewPriceDieselTrend = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceDieselTrend == null) {
        break missingId;
      }

      id = R.id.textViewPricePetrolE10;
      TextView textViewPricePetrolE10 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPricePetrolE10 == null) {
        break missingId;
      }

      id = R.id.textViewPricePetrolE10EuroSign;
      TextView textViewPricePetrolE10EuroSign = ViewBindings.findChildViewById(rootView, id);
      if (textViewPricePetrolE10EuroSign == null) {
        break missingId;
      }

      id = R.id.textViewPricePetrolE10Suffix;
      TextView textViewPricePetrolE10Suffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPricePetrolE10Suffix == null) {
        break missingId;
      }

      id = R.id.textViewPricePetrolE10Trend;
      TextView textViewPricePetrolE10Trend = ViewBindings.findChildViewById(rootView, id);
      if (textViewPricePetrolE10Trend == null) {
        break missingId;
      }

      id = R.id.textViewPricePetrolE5;
      TextView textViewPricePetrolE5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPricePetrolE5 == null) {
        break missingId;
      }

      id = R.id.textViewPricePetrolE5EuroSign;
      TextView textViewPricePetrolE5EuroSign = ViewBindings.findChildViewById(rootView, id);
      if (textViewPricePetrolE5EuroSign == null) {
        break missingId;
      }

      id = R.id.textViewPricePetrolE5Suffix;
      TextView textViewPricePetrolE5Suffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPricePetrolE5Suffix == null) {
        break missingId;
      }

      id = R.id.textViewPricePetrolE5Trend;
      TextView textViewPricePetrolE5Trend = ViewBindings.findChildViewById(rootView, id);
      if (textViewPricePetrolE5Trend == null) {
        break missingId;
      }

      id = R.id.textViewSectionPrice;
      TextView textViewSectionPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionPrice == null) {
        break missingId;
      }

      // Many arguments share the TextView type, so swapping two of them still compiles. Their
      // order must match the constructor's parameter list exactly.
      return new FragmentGasStationDetailPriceBinding((RelativeLayout) rootView, layoutPrices,
          separatorPriceTable, tablePrices, textViewLoadTime, textViewPriceDate, textViewPriceDiesel,
          textViewPriceDieselEuroSign, textViewPriceDieselSuffix, textViewPriceDieselTrend,
          textViewPricePetrolE10, textViewPricePetrolE10EuroSign, textViewPricePetrolE10Suffix,
          textViewPricePetrolE10Trend, textViewPricePetrolE5, textViewPricePetrolE5EuroSign,
          textViewPricePetrolE5Suffix, textViewPricePetrolE5Trend, textViewSectionPrice);
    }
    // getResourceName turns the numeric id into a package:type/entry string, for example one
    // ending in id/textViewLoadTime, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
