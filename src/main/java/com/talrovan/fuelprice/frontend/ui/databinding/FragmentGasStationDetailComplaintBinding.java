/*
 * Binds the complaint section of the station detail, made up of a complain button and three labels
 * inside a RelativeLayout root. Both inflate overloads route through bind, which checks the four
 * children in a fixed order. It returns the binding only when all of them exist, and otherwise
 * throws a NullPointerException naming the missing ID.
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

public final class FragmentGasStationDetailComplaintBinding implements ViewBinding {
  /**
   * Root of the section, cast from the bound view and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonComplain;

  @NonNull
  public final TextView textViewComplaint;

  @NonNull
  public final TextView textViewComplaintText;

  @NonNull
  public final TextView textViewSectionComplaint;

  private FragmentGasStationDetailComplaintBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonComplain, @NonNull TextView textViewComplaint,
      @NonNull TextView textViewComplaintText, @NonNull TextView textViewSectionComplaint) {
    this.rootView = rootView;
    this.buttonComplain = buttonComplain;
    this.textViewComplaint = textViewComplaint;
    this.textViewComplaintText = textViewComplaintText;
    this.textViewSectionComplaint = textViewSectionComplaint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailComplaintBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout params from a container are not applied and the caller
    // adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailComplaintBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params; when attachToParent is true it must be non-null for
    // the addView call below.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailComplaintBinding bind(@NonNull View rootView) {
    // Remembers the ID under test so the failure path can name it.
    int id;
    // The button is checked first; with several views missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.buttonComplain;
      Button buttonComplain = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplain == null) {
        break missingId;
      }

      id = R.id.textViewComplaint;
      TextView textViewComplaint = ViewBindings.findChildViewById(rootView, id);
      if (textViewComplaint == null) {
        break missingId;
      }

      id = R.id.textViewComplaintText;
      TextView textViewComplaintText = ViewBindings.findChildViewById(rootView, id);
      if (textViewComplaintText == null) {
        break missingId;
      }

      id = R.id.textViewSectionComplaint;
      TextView textViewSectionComplaint = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionComplaint == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException rather than the missing-ID error if the
      // layout's top view is not a RelativeLayout.
      return new FragmentGasStationDetailComplaintBinding((RelativeLayout) rootView, buttonComplain,
          textViewComplaint, textViewComplaintText, textViewSectionComplaint);
    }
    // Gives a readable resource name such as one ending in id/buttonComplain for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
