/*
 * View binding for the map_marker_circle layout, which exposes no child views, so the binding
 * holds only its root.
 */
package com.talrovan.fuelprice.frontend.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrovan.fuelprice.frontend.control.R;

public final class MapMarkerCircleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MapMarkerCircleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMarkerCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root the parent's layout parameters while leaving it detached;
    // it is added only when attachToParent is set.
    View root = inflater.inflate(R.layout.map_marker_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMarkerCircleBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so any view is accepted as the root.
    return new MapMarkerCircleBinding((View) rootView);
  }
}
