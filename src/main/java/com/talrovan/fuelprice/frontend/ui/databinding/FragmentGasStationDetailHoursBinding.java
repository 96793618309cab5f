/*
 * Gives typed access to the opening-hours section of the detail screen: three TextViews under a
 * RelativeLayout root. inflate delegates to bind, which resolves the TextViews by id in declared
 * order and throws for the first missing one.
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

public final class FragmentGasStationDetailHoursBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewGasStationDetailOpenText;

  @NonNull
  public final TextView textViewHours;

  @NonNull
  public final TextView textViewSectionHours;

  private FragmentGasStationDetailHoursBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewGasStationDetailOpenText, @NonNull TextView textViewHours,
      @NonNull TextView textViewSectionHours) {
    this.rootView = rootView;
    this.textViewGasStationDetailOpenText = textViewGasStationDetailOpenText;
    this.textViewHours = textViewHours;
    this.textViewSectionHours = textViewSectionHours;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not turned into layout params, so the
    // container it is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null if attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailHoursBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup being tried; a layout without textViewHours breaks on the second check
    // and reports that id, leaving textViewSectionHours unchecked.
    missingId: {
      id = R.id.textViewGasStationDetailOpenText;
      TextView textViewGasStationDetailOpenText = ViewBindings.findChildViewById(rootView, id);
      if (textViewGasStationDetailOpenText == null) {
        break missingId;
      }

      id = R.id.textViewHours;
      TextView textViewHours = ViewBindings.findChildViewById(rootView, id);
      if (textViewHours == null) {
        break missingId;
      }

      id = R.id.textViewSectionHours;
      TextView textViewSectionHours = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionHours == null) {
        break missingId;
      }

      // All three children exist here; the cast demands that the root be a RelativeLayout.
      return new FragmentGasStationDetailHoursBinding((RelativeLayout) rootView,
          textViewGasStationDetailOpenText, textViewHours, textViewSectionHours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
