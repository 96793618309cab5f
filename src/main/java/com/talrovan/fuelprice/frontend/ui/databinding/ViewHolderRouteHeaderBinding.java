/*
 * Binds the route header card layout, a CardView root with one text, textViewRouteDistanceLimit.
 * inflate builds the tree from R.layout.view_holder_route_header and calls bind. bind either wraps
 * the root and that text or throws a NullPointerException naming the missing id.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

/**
 * ViewBinding for {@code view_holder_route_header.xml}.
 */
public final class ViewHolderRouteHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textViewRouteDistanceLimit;

  private ViewHolderRouteHeaderBinding(@NonNull CardView rootView,
      @NonNull TextView textViewRouteDistanceLimit) {
    this.rootView = rootView;
    this.textViewRouteDistanceLimit = textViewRouteDistanceLimit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderRouteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderRouteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. The returned root is the card
    // itself, added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_route_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderRouteHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.textViewRouteDistanceLimit;
      TextView textViewRouteDistanceLimit = ViewBindings.findChildViewById(rootView, id);
      if (textViewRouteDistanceLimit == null) {
        break missingId;
      }

      return new ViewHolderRouteHeaderBinding((CardView) rootView, textViewRouteDistanceLimit);
    }
    // Only one lookup exists, so id here is always R.id.textViewRouteDistanceLimit and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
