/*
 * Wraps the ads layout, whose root view is itself an AdView, so there are no children to look up.
 * bind null-checks and casts the given view, and that one object fills both rootView and adView.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrovan.fuelprice.frontend.ui.R;
import com.google.android.gms.ads.AdView;

public final class AdsBinding implements ViewBinding {
  @NonNull
  private final AdView rootView;

  @NonNull
  public final AdView adView;

  private AdsBinding(@NonNull AdView rootView, @NonNull AdView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public AdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the AdView root; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup runs here that would otherwise catch a null root;
    // the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself instead of searching its children; a root of another type throws
    // ClassCastException.
    AdView adView = (AdView) rootView;

    // rootView and adView refer to one and the same object.
    return new AdsBinding((AdView) rootView, adView);
  }
}
