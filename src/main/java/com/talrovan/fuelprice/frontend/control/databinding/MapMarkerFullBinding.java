/*
 * View binding for the map_marker_full layout: inflate creates the layout, and bind looks up its
 * six child views by id and keeps them in final fields. Callers then reach those views through the
 * fields instead of searching the view tree again.
 */
package com.talrovan.fuelprice.frontend.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.control.R;

public final class MapMarkerFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View circle;

  @NonNull
  public final ImageView imageViewFavorite;

  @NonNull
  public final LinearLayout linearLayoutMarker;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewPriceSuffix;

  /**
   * Only bind calls this constructor, after every view has been found, so none of the fields is
   * null.
   */
  private MapMarkerFullBinding(@NonNull LinearLayout rootView, @NonNull View circle, @NonNull ImageView imageViewFavorite, @NonNull LinearLayout linearLayoutMarker, @NonNull TextView textViewName, @NonNull TextView textViewPrice, @NonNull TextView textViewPriceSuffix) {
    this.rootView = rootView;
    this.circle = circle;
    this.imageViewFavorite = imageViewFavorite;
    this.linearLayoutMarker = linearLayoutMarker;
    this.textViewName = textViewName;
    this.textViewPrice = textViewPrice;
    this.textViewPriceSuffix = textViewPriceSuffix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMarkerFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root its layout parameters without attaching it;
    // attaching happens only when attachToParent is set.
    View root = inflater.inflate(R.layout.map_marker_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMarkerFullBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left, id still names
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.circle;
      // The search covers the views below rootView, not rootView itself.
      View circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.imageViewFavorite;
      ImageView imageViewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFavorite == null) {
        break missingId;
      }

      id = R.id.linearLayoutMarker;
      LinearLayout linearLayoutMarker = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMarker == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewPriceSuffix;
      TextView textViewPriceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceSuffix == null) {
        break missingId;
      }

      // Reached only when all six views exist; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new MapMarkerFullBinding((LinearLayout) rootView, circle, imageViewFavorite, linearLayoutMarker, textViewName, textViewPrice, textViewPriceSuffix);
    }
    // The error names the first missing view in lookup order, e.g. a missing name text gives a
    // resource name ending in id/textViewName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
