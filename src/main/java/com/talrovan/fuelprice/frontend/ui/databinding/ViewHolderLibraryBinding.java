/*
 * Binds the library list item layout, a LinearLayout root with two texts, textView and
 * textViewLink. inflate builds it from R.layout.view_holder_library and calls bind. bind resolves
 * both children and throws a NullPointerException naming the first absent id.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

/**
 * ViewBinding for {@code view_holder_library.xml}.
 */
public final class ViewHolderLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewLink;

  private ViewHolderLibraryBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull TextView textViewLink) {
    this.rootView = rootView;
    this.textView = textView;
    this.textViewLink = textViewLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs. The optional
    // attach follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderLibraryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the exception below.
    int id;
    // textView is checked before textViewLink, so if both are missing the message names textView.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewLink;
      TextView textViewLink = ViewBindings.findChildViewById(rootView, id);
      if (textViewLink == null) {
        break missingId;
      }

      return new ViewHolderLibraryBinding((LinearLayout) rootView, textView, textViewLink);
    }
    // With only textViewLink absent, id equals R.id.textViewLink here, and the message ends in
    // that id's package:id/textViewLink resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
