/*
 * Binds the view_holder_favorite_group_empty layout, which exposes no child views, only its
 * RelativeLayout root. inflate creates the view and passes it to bind, and bind just checks and
 * casts the root.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ViewHolderFavoriteGroupEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewHolderFavoriteGroupEmptyBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFavoriteGroupEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFavoriteGroupEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_favorite_group_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFavoriteGroupEmptyBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException with the message "rootView" when the argument is null, before
    // the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException here if the view passed in is not a RelativeLayout.
    return new ViewHolderFavoriteGroupEmptyBinding((RelativeLayout) rootView);
  }
}
