/*
 * Binds the native ad list item layout, a CardView root holding a single FrameLayout exposed as
 * frameLayoutNativeAd. inflate builds the tree from R.layout.view_holder_gas_station_native_ad and
 * hands it to bind. bind throws a NullPointerException naming the id when that FrameLayout is
 * absent, and otherwise wraps both views.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

/**
 * ViewBinding for {@code view_holder_gas_station_native_ad.xml}.
 */
public final class ViewHolderGasStationNativeAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout frameLayoutNativeAd;

  private ViewHolderGasStationNativeAdBinding(@NonNull CardView rootView,
      @NonNull FrameLayout frameLayoutNativeAd) {
    this.rootView = rootView;
    this.frameLayoutNativeAd = frameLayoutNativeAd;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderGasStationNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderGasStationNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than parent. Attaching is
    // then done manually when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_gas_station_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderGasStationNativeAdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.frameLayoutNativeAd;
      FrameLayout frameLayoutNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutNativeAd == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout whose root is another view type fails here with
      // ClassCastException even though the child was found.
      return new ViewHolderGasStationNativeAdBinding((CardView) rootView, frameLayoutNativeAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
