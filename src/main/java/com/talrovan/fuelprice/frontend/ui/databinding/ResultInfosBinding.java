/*
 * Wraps the inflated result_infos layout and exposes its views as typed, final fields. inflate
 * creates the view and passes it to bind, and bind can also be called on a view that already
 * exists. bind looks up each child ID and builds the binding only when every lookup succeeds. The
 * header field is the root itself rather than a looked-up child.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ResultInfosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns it by casting the root instead of
   * looking up a child ID.
   */
  @NonNull
  public final LinearLayout linearLayoutHeader;

  @NonNull
  public final TextView textViewFuelType;

  @NonNull
  public final TextView textViewLoadTime;

  private ResultInfosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutHeader, @NonNull TextView textViewFuelType,
      @NonNull TextView textViewLoadTime) {
    this.rootView = rootView;
    this.linearLayoutHeader = linearLayoutHeader;
    this.textViewFuelType = textViewFuelType;
    this.textViewLoadTime = textViewLoadTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultInfosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated unattached and then attached with addView, so parent must be
   * non-null whenever attachToParent is true. A non-null parent still lets the inflater build
   * matching layout params for the root.
   */
  @NonNull
  public static ResultInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.result_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultInfosBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first missing child in
    // the exception message.
    int id;
    missingId: {
      // Throws ClassCastException here if the layout root is not a LinearLayout.
      LinearLayout linearLayoutHeader = (LinearLayout) rootView;

      id = R.id.textViewFuelType;
      TextView textViewFuelType = ViewBindings.findChildViewById(rootView, id);
      if (textViewFuelType == null) {
        break missingId;
      }

      id = R.id.textViewLoadTime;
      TextView textViewLoadTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoadTime == null) {
        break missingId;
      }

      return new ResultInfosBinding((LinearLayout) rootView, linearLayoutHeader, textViewFuelType,
          textViewLoadTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
