/*
 * Binds a statistics layout whose root is a CoordinatorLayout holding a FrameLayout and a Toolbar,
 * and exposes each of them as a final field. Callers either use one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up both
 * children and throws a NullPointerException naming the first one it cannot find.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fragmentFrameStatistics;

  @NonNull
  public final Toolbar toolbar;

  private FragmentStatisticsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentFrameStatistics, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentFrameStatistics = fragmentFrameStatistics;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout root rather than parent, which
    // bind needs; parent still supplies the root's layout params. Attaching is done by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view; the frame is checked
    // before the toolbar, so it is the one reported when both are absent.
    missingId: {
      id = R.id.fragmentFrameStatistics;
      FrameLayout fragmentFrameStatistics = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameStatistics == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a root that is not a
      // CoordinatorLayout throws ClassCastException rather than the missing-view error.
      return new FragmentStatisticsBinding((CoordinatorLayout) rootView, fragmentFrameStatistics,
          toolbar);
    }
    // getResourceName turns the int id into a readable name such as package:id/toolbar for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
