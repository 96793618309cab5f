/*
 * Binds the activity_setup_gdpr layout, a CoordinatorLayout holding two buttons and a toolbar, to
 * typed fields. Both inflate methods inflate the layout and hand its root to bind. bind finds each
 * child by id and returns an instance only when all three are present; otherwise it throws a
 * NullPointerException naming the first one that is missing.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ActivitySetupGdprBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonActivate;

  @NonNull
  public final Button buttonSkip;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, after the three lookups have succeeded.
   */
  private ActivitySetupGdprBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonActivate, @NonNull Button buttonSkip, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonActivate = buttonActivate;
    this.buttonSkip = buttonSkip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root and not the parent;
    // attaching follows separately.
    View root = inflater.inflate(R.layout.activity_setup_gdpr, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupGdprBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order buttonActivate, buttonSkip, toolbar; the first null leaves the
      // block with id still set to that view's id.
      id = R.id.buttonActivate;
      Button buttonActivate = ViewBindings.findChildViewById(rootView, id);
      if (buttonActivate == null) {
        break missingId;
      }

      id = R.id.buttonSkip;
      Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout.
      return new ActivitySetupGdprBinding((CoordinatorLayout) rootView, buttonActivate, buttonSkip,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
