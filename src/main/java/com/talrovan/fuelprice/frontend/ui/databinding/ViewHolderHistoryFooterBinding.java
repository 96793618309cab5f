/*
 * Wraps the history footer layout, whose root LinearLayout is the only view it exposes. There are
 * no child lookups, so bind cannot fail on a missing child, only on a null or wrongly typed root.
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

/**
 * ViewBinding for {@code view_holder_history_footer.xml}.
 */
public final class ViewHolderHistoryFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewHolderHistoryFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderHistoryFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderHistoryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_history_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderHistoryFooterBinding bind(@NonNull View rootView) {
    // Casting null to LinearLayout would succeed, so without this check a binding around a null
    // root could be built. The explicit test fails early with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewHolderHistoryFooterBinding((LinearLayout) rootView);
  }
}
