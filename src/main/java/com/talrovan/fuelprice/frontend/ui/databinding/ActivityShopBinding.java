/*
 * Exposes the activity_shop layout's frame container and toolbar as typed fields under a
 * CoordinatorLayout root. inflate builds the view tree and delegates to bind. bind resolves both
 * children by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ActivityShopBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by its id like any other child; bind checks only that it exists, not what it holds.
   */
  @NonNull
  public final FrameLayout fragmentFrameShop;

  @NonNull
  public final Toolbar toolbar;

  private ActivityShopBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentFrameShop, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentFrameShop = fragmentFrameShop;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; getting the inflated root back depends on
    // the false flag.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    // Attaching happens only after inflating, and only when asked; a null parent with a true flag
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If fragmentFrameShop is missing, id keeps R.id.fragmentFrameShop and the toolbar lookup is
      // skipped.
      id = R.id.fragmentFrameShop;
      FrameLayout fragmentFrameShop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameShop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityShopBinding((CoordinatorLayout) rootView, fragmentFrameShop, toolbar);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
