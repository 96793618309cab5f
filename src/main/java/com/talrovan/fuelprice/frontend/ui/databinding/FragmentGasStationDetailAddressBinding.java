/*
 * Gives typed access to the address section of the gas station detail screen: a navigate Button
 * and two TextViews inside a RelativeLayout root. inflate builds the tree and bind collects the
 * children by id in a fixed order, throwing on the first one missing.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentGasStationDetailAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonNavigate;

  @NonNull
  public final RelativeLayout layoutAddress;

  @NonNull
  public final TextView textViewGasStationAddress;

  @NonNull
  public final TextView textViewSectionAddress;

  private FragmentGasStationDetailAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonNavigate, @NonNull RelativeLayout layoutAddress,
      @NonNull TextView textViewGasStationAddress, @NonNull TextView textViewSectionAddress) {
    this.rootView = rootView;
    this.buttonNavigate = buttonNavigate;
    this.layoutAddress = layoutAddress;
    this.textViewGasStationAddress = textViewGasStationAddress;
    this.textViewSectionAddress = textViewSectionAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it separately and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each break leaves id on the failing lookup; if buttonNavigate
    // is present but textViewGasStationAddress is not, the message names textViewGasStationAddress
    // and the last lookup never runs.
    missingId: {
      id = R.id.buttonNavigate;
      Button buttonNavigate = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavigate == null) {
        break missingId;
      }

      // layoutAddress is the root itself rather than a looked-up child, so it and getRoot return
      // the same object and no missing-view check is done for it.
      RelativeLayout layoutAddress = (RelativeLayout) rootView;

      id = R.id.textViewGasStationAddress;
      TextView textViewGasStationAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewGasStationAddress == null) {
        break missingId;
      }

      id = R.id.textViewSectionAddress;
      TextView textViewSectionAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionAddress == null) {
        break missingId;
      }

      return new FragmentGasStationDetailAddressBinding((RelativeLayout) rootView, buttonNavigate,
          layoutAddress, textViewGasStationAddress, textViewSectionAddress);
    }
    // getResourceName turns the int id back into its package:type/name text so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
