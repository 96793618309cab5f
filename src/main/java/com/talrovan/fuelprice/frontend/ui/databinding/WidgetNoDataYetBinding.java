/*
 * Binds the widget_no_data_yet layout, which has no child views the code looks up. bind only
 * rejects a null root and casts it to LinearLayout, storing it both as rootView and as
 * favoritesWidgetRoot.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrovan.fuelprice.frontend.ui.R;

public final class WidgetNoDataYetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final LinearLayout favoritesWidgetRoot;

  private WidgetNoDataYetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout favoritesWidgetRoot) {
    this.rootView = rootView;
    this.favoritesWidgetRoot = favoritesWidgetRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNoDataYetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNoDataYetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_no_data_yet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNoDataYetBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null succeeds in Java. Without this check,
    // the binding would be built holding null roots.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout favoritesWidgetRoot = (LinearLayout) rootView;

    return new WidgetNoDataYetBinding((LinearLayout) rootView, favoritesWidgetRoot);
  }
}
