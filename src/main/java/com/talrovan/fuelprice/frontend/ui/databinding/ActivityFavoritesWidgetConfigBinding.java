/*
 * Typed holder for the activity_favorites_widget_config layout: a LinearLayout root with cancel
 * and save buttons, a RadioGroup and a toolbar. Both inflate overloads hand the new root to bind,
 * which resolves the four children in declaration order and only then creates the holder. The
 * first missing child stops binding with a NullPointerException that names its resource.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ActivityFavoritesWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final RadioGroup groups;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFavoritesWidgetConfigBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel, @NonNull Button buttonSave, @NonNull RadioGroup groups, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.groups = groups;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent for layout params only; adding the root is left to the check below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_favorites_widget_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesWidgetConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the message: with both buttons absent, id is still R.id.buttonCancel
      // when the block is left, so only the cancel button is named.
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.groups;
      RadioGroup groups = ViewBindings.findChildViewById(rootView, id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views; the cast requires a LinearLayout
      // root.
      return new ActivityFavoritesWidgetConfigBinding((LinearLayout) rootView, buttonCancel, buttonSave, groups, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
