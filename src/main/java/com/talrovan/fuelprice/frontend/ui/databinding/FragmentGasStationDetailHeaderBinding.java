/*
 * Binds the header of the station detail, with a favorite image button, an address label and the
 * two labels for opening state and opening or closing time. Either inflate overload ends in bind,
 * which finds the button and labels below the root and throws a NullPointerException naming the
 * first absent ID. The prices layout is not looked up: the root itself holds that ID, so bind uses
 * the cast root for it. As a result, layoutPrices and getRoot() return the same RelativeLayout.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentGasStationDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Favorite toggle for the station; any click handling and icon state are set by the code that
   * uses the binding.
   */
  @NonNull
  public final ImageButton buttonFavorite;

  /**
   * Same object as the root view, since the root itself is the prices layout.
   */
  @NonNull
  public final RelativeLayout layoutPrices;

  @NonNull
  public final TextView textViewGasStationAddress;

  @NonNull
  public final TextView textViewGasStationDetailOpenText;

  @NonNull
  public final TextView textViewGasStationDetailOpensOrClosesAt;

  private FragmentGasStationDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonFavorite, @NonNull RelativeLayout layoutPrices,
      @NonNull TextView textViewGasStationAddress,
      @NonNull TextView textViewGasStationDetailOpenText,
      @NonNull TextView textViewGasStationDetailOpensOrClosesAt) {
    this.rootView = rootView;
    this.buttonFavorite = buttonFavorite;
    this.layoutPrices = layoutPrices;
    this.textViewGasStationAddress = textViewGasStationAddress;
    this.textViewGasStationDetailOpenText = textViewGasStationDetailOpenText;
    this.textViewGasStationDetailOpensOrClosesAt = textViewGasStationDetailOpensOrClosesAt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the caller must
    // attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, as the addView call below uses it
    // directly.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for so the exception can name the one not found.
    int id;
    missingId: {
      id = R.id.buttonFavorite;
      ImageButton buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      // The root carries this ID and findChildViewById does not search the root itself, so it is
      // cast instead; there is no null check because the root is never null, but a
      // non-RelativeLayout root throws ClassCastException.
      RelativeLayout layoutPrices = (RelativeLayout) rootView;

      id = R.id.textViewGasStationAddress;
      TextView textViewGasStationAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewGasStationAddress == null) {
        break missingId;
      }

      id = R.id.textViewGasStationDetailOpenText;
      TextView textViewGasStationDetailOpenText = ViewBindings.findChildViewById(rootView, id);
      if (textViewGasStationDetailOpenText == null) {
        break missingId;
      }

      id = R.id.textViewGasStationDetailOpensOrClosesAt;
      TextView textViewGasStationDetailOpensOrClosesAt = ViewBindings.findChildViewById(rootView, id);
      if (textViewGasStationDetailOpensOrClosesAt == null) {
        break missingId;
      }

      // The same root reference is passed twice: once as the binding's root and once as
      // layoutPrices.
      return new FragmentGasStationDetailHeaderBinding((RelativeLayout) rootView, buttonFavorite,
          layoutPrices, textViewGasStationAddress, textViewGasStationDetailOpenText,
          textViewGasStationDetailOpensOrClosesAt);
    }
    // Converts the failing ID to its resource name, e.g. one ending in
    // id/textViewGasStationAddress, and puts it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
