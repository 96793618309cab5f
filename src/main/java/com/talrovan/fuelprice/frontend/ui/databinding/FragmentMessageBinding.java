/*
 * Binds the message layout, a LinearLayout root holding an icon and a text view. Both inflate
 * methods end in bind, which checks the icon first, then the text, and builds the instance only
 * when both are found.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView messageBlockIcon;

  @NonNull
  public final TextView messageBlockText;

  /**
   * Private; only bind calls it, after both lookups returned non-null.
   */
  private FragmentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView messageBlockIcon, @NonNull TextView messageBlockText) {
    this.rootView = rootView;
    this.messageBlockIcon = messageBlockIcon;
    this.messageBlockText = messageBlockText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching, if requested, is done by addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported below.
    int id;
    // With both views missing only messageBlockIcon's id appears in the exception, since it is
    // checked first.
    missingId: {
      id = R.id.messageBlockIcon;
      ImageView messageBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageBlockIcon == null) {
        break missingId;
      }

      id = R.id.messageBlockText;
      TextView messageBlockText = ViewBindings.findChildViewById(rootView, id);
      if (messageBlockText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new FragmentMessageBinding((LinearLayout) rootView, messageBlockIcon, messageBlockText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
