/*
 * Typed holder for the activity_debug layout: a LinearLayout root with a FrameLayout container and
 * a toolbar. Inflating always ends in bind, which finds both children by id before creating the
 * holder. A missing child throws a NullPointerException naming its resource.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout debugContainers;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout debugContainers, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.debugContainers = debugContainers;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root joins the parent only through addView below, so attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is debug_containers, while the field is debugContainers, so a search under
      // either name reaches this lookup.
      id = R.id.debug_containers;
      FrameLayout debugContainers = ViewBindings.findChildViewById(rootView, id);
      if (debugContainers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityDebugBinding((LinearLayout) rootView, debugContainers, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
