/*
 * Binds the route result card layout: a CardView root holding a select Button, a
 * FragmentContainerView for the route map, and a title text. inflate builds the tree from
 * R.layout.view_holder_route_result and passes it to bind. bind resolves button, map container and
 * title in that order and throws naming the first absent id.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

/**
 * ViewBinding for {@code view_holder_route_result.xml}.
 */
public final class ViewHolderRouteResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonSelect;

  /**
   * Holds only the container view. This binding neither looks up nor manages any fragment placed
   * inside it.
   */
  @NonNull
  public final FragmentContainerView mapRoute;

  @NonNull
  public final TextView textViewTitle;

  private ViewHolderRouteResultBinding(@NonNull CardView rootView, @NonNull Button buttonSelect,
      @NonNull FragmentContainerView mapRoute, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonSelect = buttonSelect;
    this.mapRoute = mapRoute;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderRouteResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderRouteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the card root rather than parent because attach is false here. Attaching follows
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_route_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderRouteResultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the exception below.
    int id;
    // Order is button, map, title. If the map container and title are both missing, the message
    // names mapRoute.
    missingId: {
      id = R.id.buttonSelect;
      Button buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.mapRoute;
      FragmentContainerView mapRoute = ViewBindings.findChildViewById(rootView, id);
      if (mapRoute == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast to CardView, so another root type throws ClassCastException after all
      // three children were found.
      return new ViewHolderRouteResultBinding((CardView) rootView, buttonSelect, mapRoute,
          textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
