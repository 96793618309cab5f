/*
 * Binds the activity_search_place layout: a CoordinatorLayout root with a toolbar, a search text
 * field, an image button, a progress bar, a message block with its text view, and a RecyclerView.
 * bind resolves the seven children in field order. The first one it cannot find aborts the build
 * with a NullPointerException naming that ID, so no instance exists with a missing view.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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

public final class ActivitySearchPlaceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * messageBlockText is looked up from rootView, not from messageBlock, so each field is found by
   * its own ID under the root.
   */
  @NonNull
  public final LinearLayout messageBlock;

  @NonNull
  public final TextView messageBlockText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText toolbarSearch;

  @NonNull
  public final ImageButton toolbarSearchRoute;

  private ActivitySearchPlaceBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout messageBlock, @NonNull TextView messageBlockText, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull EditText toolbarSearch, @NonNull ImageButton toolbarSearchRoute) {
    this.rootView = rootView;
    this.messageBlock = messageBlock;
    this.messageBlockText = messageBlockText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarSearch = toolbarSearch;
    this.toolbarSearchRoute = toolbarSearchRoute;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true. parent, when given, only
    // supplies layout parameters, and addView attaches the view afterwards.
    View root = inflater.inflate(R.layout.activity_search_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPlaceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure. When several views are missing,
    // only the first of them is reported, and adding it may reveal the next.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      EditText toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbarSearchRoute;
      ImageButton toolbarSearchRoute = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchRoute == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; a layout whose root is another type fails here with
      // ClassCastException even if every child was found.
      return new ActivitySearchPlaceBinding((CoordinatorLayout) rootView, messageBlock, messageBlockText, progressBar, recyclerView, toolbar, toolbarSearch, toolbarSearchRoute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown rather than returned as null, so callers never need a null check on
    // the result of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
