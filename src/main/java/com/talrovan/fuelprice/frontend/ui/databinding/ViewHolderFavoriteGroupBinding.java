/*
 * Binds the view_holder_favorite_group layout: a LinearLayout root with an ImageButton, an
 * ImageView and a TextView. inflate creates the view and passes it to bind. bind resolves the
 * three children by ID in order, and builds the binding only if all are found. Otherwise it throws
 * NullPointerException naming the missing ID.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ViewHolderFavoriteGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonEdit;

  @NonNull
  public final ImageView imageDragHandle;

  @NonNull
  public final TextView textViewTitle;

  private ViewHolderFavoriteGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonEdit, @NonNull ImageView imageDragHandle,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonEdit = buttonEdit;
    this.imageDragHandle = imageDragHandle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFavoriteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFavoriteGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.view_holder_favorite_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFavoriteGroupBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so a break reports exactly the child that was not found,
    // for example R.id.imageDragHandle when only that view is absent.
    int id;
    missingId: {
      id = R.id.buttonEdit;
      ImageButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.imageDragHandle;
      ImageView imageDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (imageDragHandle == null) {
        break missingId;
      }

      // The field textViewTitle is resolved from the snake_case ID text_view_title, so the layout
      // must use that exact ID.
      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new ViewHolderFavoriteGroupBinding((LinearLayout) rootView, buttonEdit, imageDragHandle,
          textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
