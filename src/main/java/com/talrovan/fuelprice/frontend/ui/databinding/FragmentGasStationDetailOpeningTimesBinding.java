/*
 * Holds direct references to the opening-times layout's root RelativeLayout and its two TextViews,
 * so callers avoid repeated id lookups. Both inflate overloads end in bind, which resolves each
 * required child by id and builds the holder only when every one is present. Otherwise it throws,
 * naming the first id it could not find.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentGasStationDetailOpeningTimesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout openingTimesFragmentRootLayout;

  @NonNull
  public final TextView textViewHours;

  @NonNull
  public final TextView textViewSectionStationInfos;

  /**
   * Private, so instances come only from bind, which has already checked every field for null.
   */
  private FragmentGasStationDetailOpeningTimesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout openingTimesFragmentRootLayout, @NonNull TextView textViewHours,
      @NonNull TextView textViewSectionStationInfos) {
    this.rootView = rootView;
    this.openingTimesFragmentRootLayout = openingTimesFragmentRootLayout;
    this.textViewHours = textViewHours;
    this.textViewSectionStationInfos = textViewSectionStationInfos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailOpeningTimesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailOpeningTimesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for the root's layout params without
    // attaching it. Attaching happens afterwards and only on request. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_opening_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root first, so a root that is not a RelativeLayout throws ClassCastException before
   * any id is checked. openingTimesFragmentRootLayout and getRoot() then return the same object.
   */
  @NonNull
  public static FragmentGasStationDetailOpeningTimesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    RelativeLayout openingTimesFragmentRootLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.textViewHours;
      TextView textViewHours = ViewBindings.findChildViewById(rootView, id);
      if (textViewHours == null) {
        break missingId;
      }

      id = R.id.textViewSectionStationInfos;
      TextView textViewSectionStationInfos = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionStationInfos == null) {
        break missingId;
      }

      return new FragmentGasStationDetailOpeningTimesBinding((RelativeLayout) rootView,
          openingTimesFragmentRootLayout, textViewHours, textViewSectionStationInfos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
