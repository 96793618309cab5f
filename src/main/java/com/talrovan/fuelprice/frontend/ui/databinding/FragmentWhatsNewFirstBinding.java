/*
 * Binds a layout whose root is a ScrollView and exposes its single required TextView. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up the text view by id and
 * throws a NullPointerException naming it when it is absent.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentWhatsNewFirstBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView textViewWhatsNewDescription;

  private FragmentWhatsNewFirstBinding(@NonNull ScrollView rootView,
      @NonNull TextView textViewWhatsNewDescription) {
    this.rootView = rootView;
    this.textViewWhatsNewDescription = textViewWhatsNewDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsNewFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsNewFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ScrollView root itself, which bind casts;
    // attaching to parent happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_whats_new_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsNewFirstBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // With only one lookup, a break always leaves id on textViewWhatsNewDescription.
    missingId: {
      id = R.id.textViewWhatsNewDescription;
      TextView textViewWhatsNewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhatsNewDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, but only once the text
      // view has been found.
      return new FragmentWhatsNewFirstBinding((ScrollView) rootView, textViewWhatsNewDescription);
    }
    // getResourceName gives a readable name such as package:id/textViewWhatsNewDescription for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
