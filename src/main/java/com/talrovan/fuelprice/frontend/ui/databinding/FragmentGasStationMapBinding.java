/*
 * Binds the gas station map screen's layout to typed fields for its location, filter and list
 * toggle buttons, the location progress indicator and the filter and zoom hint texts. Both inflate
 * methods end in bind, which finds each required child in a fixed order and builds the instance
 * only when all eight are present. The first missing child ends binding with a
 * NullPointerException naming its id, and a root that is not a CoordinatorLayout fails on the cast
 * before construction.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentGasStationMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton buttonCurrentLocation;

  @NonNull
  public final ImageButton buttonFilters;

  @NonNull
  public final ImageButton buttonSearchListToggle;

  @NonNull
  public final LinearLayout linearLayoutListToggle;

  /**
   * A material CircularProgressIndicator rather than a platform ProgressBar, so callers work with
   * the material indicator's API on it.
   */
  @NonNull
  public final CircularProgressIndicator progressBarCurrentLocation;

  /**
   * Shares its name with a field in the list screen binding, but bind resolves it only within this
   * layout's root.
   */
  @NonNull
  public final TextView textViewAmountOfActiveFilters;

  @NonNull
  public final TextView textViewMapFiltered;

  @NonNull
  public final TextView textViewMapZoomIn;

  /**
   * Private; bind is its only caller, after every view has been found non-null.
   */
  private FragmentGasStationMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton buttonCurrentLocation, @NonNull ImageButton buttonFilters,
      @NonNull ImageButton buttonSearchListToggle, @NonNull LinearLayout linearLayoutListToggle,
      @NonNull CircularProgressIndicator progressBarCurrentLocation,
      @NonNull TextView textViewAmountOfActiveFilters, @NonNull TextView textViewMapFiltered,
      @NonNull TextView textViewMapZoomIn) {
    this.rootView = rootView;
    this.buttonCurrentLocation = buttonCurrentLocation;
    this.buttonFilters = buttonFilters;
    this.buttonSearchListToggle = buttonSearchListToggle;
    this.linearLayoutListToggle = linearLayoutListToggle;
    this.progressBarCurrentLocation = progressBarCurrentLocation;
    this.textViewAmountOfActiveFilters = textViewAmountOfActiveFilters;
    this.textViewMapFiltered = textViewMapFiltered;
    this.textViewMapZoomIn = textViewMapZoomIn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching, when asked for, is done by addView below; a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_gas_station_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationMapBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported below.
    int id;
    // The lookup order decides which id is reported when several are missing: with buttonFilters
    // and textViewMapZoomIn both absent, the message names buttonFilters.
    missingId: {
      id = R.id.buttonCurrentLocation;
      ImageButton buttonCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonCurrentLocation == null) {
        break missingId;
      }

      id = R.id.buttonFilters;
      ImageButton buttonFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilters == null) {
        break missingId;
      }

      id = R.id.buttonSearchListToggle;
      ImageButton buttonSearchListToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchListToggle == null) {
        break missingId;
      }

      id = R.id.linearLayoutListToggle;
      LinearLayout linearLayoutListToggle = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutListToggle == null) {
        break missingId;
      }

      id = R.id.progressBarCurrentLocation;
      // findChildViewById is generic, so its result is assigned to the indicator type without an
      // explicit cast; a view of another type under this id fails at this assignment with
      // ClassCastException.
      CircularProgressIndicator progressBarCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCurrentLocation == null) {
        break missingId;
      }

      id = R.id.textViewAmountOfActiveFilters;
      TextView textViewAmountOfActiveFilters = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmountOfActiveFilters == null) {
        break missingId;
      }

      id = R.id.textViewMapFiltered;
      TextView textViewMapFiltered = ViewBindings.findChildViewById(rootView, id);
      if (textViewMapFiltered == null) {
        break missingId;
      }

      id = R.id.textViewMapZoomIn;
      TextView textViewMapZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (textViewMapZoomIn == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type throws ClassCastException here
      // even though all eight children were found.
      return new FragmentGasStationMapBinding((CoordinatorLayout) rootView, buttonCurrentLocation,
          buttonFilters, buttonSearchListToggle, linearLayoutListToggle,
          progressBarCurrentLocation, textViewAmountOfActiveFilters, textViewMapFiltered,
          textViewMapZoomIn);
    }
    // getResourceName gives a name of the form package:type/entry, so a missing zoom hint yields a
    // name ending in id/textViewMapZoomIn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
