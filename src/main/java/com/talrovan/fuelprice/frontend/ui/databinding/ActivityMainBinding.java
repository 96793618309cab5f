/*
 * Binds the activity_main layout: a LinearLayout root holding a bottom navigation bar and a frame
 * for fragments. bind looks up both children by ID, bottom bar first and then the frame, and
 * throws NullPointerException naming the first ID it cannot find.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a plain view, so callers reach the bar's navigationView through
   * it.
   */
  @NonNull
  public final BottomNavigationBarBinding bottomNavigationBar;

  @NonNull
  public final FrameLayout fragmentFrame;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationBarBinding bottomNavigationBar, @NonNull FrameLayout fragmentFrame) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.fragmentFrame = fragmentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNavigationBar;
      View bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }
      // The found view is handed to BottomNavigationBarBinding.bind, which checks for its own
      // navigationView child. If that child is missing, it throws its own NullPointerException
      // before fragmentFrame is ever searched.
      BottomNavigationBarBinding binding_bottomNavigationBar = BottomNavigationBarBinding.bind(bottomNavigationBar);

      id = R.id.fragmentFrame;
      FrameLayout fragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrame == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, binding_bottomNavigationBar, fragmentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
