/*
 * Gives typed access to a what's-new page whose ScrollView root holds one Button; inflate creates
 * the tree and bind finds the button by id, keeping both as final fields.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentWhatsNewFourBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonWannTanken;

  private FragmentWhatsNewFourBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonWannTanken) {
    this.rootView = rootView;
    this.buttonWannTanken = buttonWannTanken;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsNewFourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsNewFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; addView is done separately and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_whats_new_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsNewFourBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the only possible failure is buttonWannTanken missing, which is reported by
    // its resource name.
    missingId: {
      id = R.id.buttonWannTanken;
      Button buttonWannTanken = ViewBindings.findChildViewById(rootView, id);
      if (buttonWannTanken == null) {
        break missingId;
      }

      // The root must be a ScrollView, or the cast throws ClassCastException.
      return new FragmentWhatsNewFourBinding((ScrollView) rootView, buttonWannTanken);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
