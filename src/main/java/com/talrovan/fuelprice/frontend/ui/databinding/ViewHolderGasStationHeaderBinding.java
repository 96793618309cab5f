/*
 * Holds typed references to the gas station list header: a filter button, a count of active
 * filters, a filter warning row with its text and dismiss icon, and a load-time text, under a
 * LinearLayout root. The inflate overloads create the view tree and hand it to bind, which
 * resolves all six children by id before constructing anything. The result is either a binding in
 * which every field is non-null or a NullPointerException naming the first id that was absent, so
 * callers never get a partly bound header.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ViewHolderGasStationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView despite the button name, so callers get image methods on it, not Button
   * ones; any View still accepts a click listener.
   */
  @NonNull
  public final ImageView buttonDismissFilterWarning;

  @NonNull
  public final Button buttonFilter;

  @NonNull
  public final LinearLayout linearLayoutFilterWarning;

  @NonNull
  public final TextView textViewAmountOfActiveFilters;

  @NonNull
  public final TextView textViewFilterWarning;

  @NonNull
  public final TextView textViewLoadTime;

  private ViewHolderGasStationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonDismissFilterWarning, @NonNull Button buttonFilter,
      @NonNull LinearLayout linearLayoutFilterWarning,
      @NonNull TextView textViewAmountOfActiveFilters, @NonNull TextView textViewFilterWarning,
      @NonNull TextView textViewLoadTime) {
    this.rootView = rootView;
    this.buttonDismissFilterWarning = buttonDismissFilterWarning;
    this.buttonFilter = buttonFilter;
    this.linearLayoutFilterWarning = linearLayoutFilterWarning;
    this.textViewAmountOfActiveFilters = textViewAmountOfActiveFilters;
    this.textViewFilterWarning = textViewFilterWarning;
    this.textViewLoadTime = textViewLoadTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderGasStationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied, since there is no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderGasStationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params while the root is added
    // explicitly below; a null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.view_holder_gas_station_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderGasStationHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The six lookups run in a fixed order and stop at the first miss, so if both
    // buttonDismissFilterWarning and textViewLoadTime were absent, only buttonDismissFilterWarning
    // would be reported.
    missingId: {
      id = R.id.buttonDismissFilterWarning;
      ImageView buttonDismissFilterWarning = ViewBindings.findChildViewById(rootView, id);
      if (buttonDismissFilterWarning == null) {
        break missingId;
      }

      // The layout id is button_filter while the field is buttonFilter, so renaming the id in the
      // layout requires changing this lookup as well.
      id = R.id.button_filter;
      Button buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.linearLayoutFilterWarning;
      LinearLayout linearLayoutFilterWarning = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFilterWarning == null) {
        break missingId;
      }

      id = R.id.textViewAmountOfActiveFilters;
      TextView textViewAmountOfActiveFilters = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmountOfActiveFilters == null) {
        break missingId;
      }

      id = R.id.textViewFilterWarning;
      TextView textViewFilterWarning = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterWarning == null) {
        break missingId;
      }

      id = R.id.textViewLoadTime;
      TextView textViewLoadTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoadTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException even when all children were found.
      return new ViewHolderGasStationHeaderBinding((LinearLayout) rootView,
          buttonDismissFilterWarning, buttonFilter, linearLayoutFilterWarning,
          textViewAmountOfActiveFilters, textViewFilterWarning, textViewLoadTime);
    }
    // Only a break reaches this point, so id holds the failed lookup and the message shows its
    // resource name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
