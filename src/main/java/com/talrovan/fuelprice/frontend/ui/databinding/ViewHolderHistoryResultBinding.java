/*
 * Binds the history result card layout: a CardView root with an icon, a Material circular progress
 * indicator, and title and address texts. inflate creates the tree from
 * R.layout.view_holder_history_result and defers to bind. bind looks up the four children in order
 * and either returns a binding whose fields are all non-null or throws naming the first missing
 * id.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * ViewBinding for {@code view_holder_history_result.xml}.
 */
public final class ViewHolderHistoryResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewTitle;

  private ViewHolderHistoryResultBinding(@NonNull CardView rootView,
      @NonNull ImageView imageViewIcon, @NonNull CircularProgressIndicator progressBar,
      @NonNull TextView textViewAddress, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.progressBar = progressBar;
    this.textViewAddress = textViewAddress;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderHistoryResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderHistoryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the inflated root itself is returned. It is attached
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_holder_history_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderHistoryResultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the exception below.
    int id;
    // Lookups run icon, progress bar, address, title. The first one that returns null decides
    // which id the exception reports.
    missingId: {
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The generic lookup result is cast on assignment, so a view with this id that is not a
      // CircularProgressIndicator throws ClassCastException here rather than breaking out.
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewAddress;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a CardView. Any other root type fails at this cast after all four
      // children were found.
      return new ViewHolderHistoryResultBinding((CardView) rootView, imageViewIcon, progressBar,
          textViewAddress, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
