/*
 * Binds the activity_search_route layout: a CoordinatorLayout root with text views for origin and
 * destination, a toolbar, a progress bar, a message block with its text, and a RecyclerView.
 * inflate and bind together turn the layout resource into one object whose seven public fields
 * point at those views. bind does all the lookups, while inflate only creates the tree and
 * optionally attaches it. Lookups follow field order, so textViewDestination is checked before
 * textViewOrigin.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ActivitySearchRouteBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout messageBlock;

  @NonNull
  public final TextView messageBlockText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewDestination;

  @NonNull
  public final TextView textViewOrigin;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySearchRouteBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout messageBlock, @NonNull TextView messageBlockText, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView textViewDestination, @NonNull TextView textViewOrigin, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.messageBlock = messageBlock;
    this.messageBlockText = messageBlockText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textViewDestination = textViewDestination;
    this.textViewOrigin = textViewOrigin;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the attach branch in the other overload is not
    // taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself rather than parent;
    // that root is what bind expects to receive.
    View root = inflater.inflate(R.layout.activity_search_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchRouteBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup returns null, break jumps past the return to the error code, with id still
    // holding that lookup's ID.
    missingId: {
      id = R.id.messageBlock;
      LinearLayout messageBlock = ViewBindings.findChildViewById(rootView, id);
      if (messageBlock == null) {
        break missingId;
      }

      id = R.id.messageBlockText;
      TextView messageBlockText = ViewBindings.findChildViewById(rootView, id);
      if (messageBlockText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewDestination;
      TextView textViewDestination = ViewBindings.findChildViewById(rootView, id);
      if (textViewDestination == null) {
        break missingId;
      }

      id = R.id.textViewOrigin;
      TextView textViewOrigin = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrigin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The argument order must match the
      // constructor's parameter order: several arguments share the TextView type, so a swap would
      // still compile.
      return new ActivitySearchRouteBinding((CoordinatorLayout) rootView, messageBlock, messageBlockText, progressBar, recyclerView, textViewDestination, textViewOrigin, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
