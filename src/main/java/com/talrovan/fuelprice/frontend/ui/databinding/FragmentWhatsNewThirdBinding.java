/*
 * Wraps another what's-new page that exposes only its ScrollView root; bind resolves no children,
 * so the sole failures are a null or non-ScrollView root.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentWhatsNewThirdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentWhatsNewThirdBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsNewThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsNewThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the view is added by addView, so parent must be non-null then.
    View root = inflater.inflate(R.layout.fragment_whats_new_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsNewThirdBinding bind(@NonNull View rootView) {
    // Casting null never throws, so this check is what keeps a null root from being stored and
    // later returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ScrollView; any other view type throws ClassCastException here.
    return new FragmentWhatsNewThirdBinding((ScrollView) rootView);
  }
}
