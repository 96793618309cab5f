/*
 * Binds the fragment_consumption_calculator layout, whose CoordinatorLayout root is exposed twice:
 * as the private root and as the public calculatorLayout field. bind takes that field straight
 * from rootView. It then looks up a floating action button, a frame for nested content, a
 * selected-value layout with its consumption and date text views, and a toolbar. If any one of
 * those six lookups fails, the bind stops with a NullPointerException naming its ID.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentConsumptionCalculatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, set by a cast in bind rather than by a lookup, so it can never be
   * the missing view reported by the exception.
   */
  @NonNull
  public final CoordinatorLayout calculatorLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fragmentFrameConsumption;

  @NonNull
  public final LinearLayout layoutSelectedValue;

  @NonNull
  public final TextView textViewSelectedConsumption;

  @NonNull
  public final TextView textViewSelectedDate;

  @NonNull
  public final Toolbar toolbar;

  private FragmentConsumptionCalculatorBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout calculatorLayout, @NonNull FloatingActionButton fab, @NonNull FrameLayout fragmentFrameConsumption, @NonNull LinearLayout layoutSelectedValue, @NonNull TextView textViewSelectedConsumption, @NonNull TextView textViewSelectedDate, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.calculatorLayout = calculatorLayout;
    this.fab = fab;
    this.fragmentFrameConsumption = fragmentFrameConsumption;
    this.layoutSelectedValue = layoutSelectedValue;
    this.textViewSelectedConsumption = textViewSelectedConsumption;
    this.textViewSelectedDate = textViewSelectedDate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsumptionCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsumptionCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater creates the tree detached. parent, if any, only shapes its layout parameters,
    // and the conditional addView is the single place where the view is attached.
    View root = inflater.inflate(R.layout.fragment_consumption_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsumptionCalculatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootView is non-null, so no null check is needed. A root of any type other than
      // CoordinatorLayout throws ClassCastException here, before any child is searched.
      CoordinatorLayout calculatorLayout = (CoordinatorLayout) rootView;

      // id is first assigned here, so the error path after the block only ever sees the ID of a
      // child lookup.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fragmentFrameConsumption;
      FrameLayout fragmentFrameConsumption = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameConsumption == null) {
        break missingId;
      }

      id = R.id.layoutSelectedValue;
      LinearLayout layoutSelectedValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedValue == null) {
        break missingId;
      }

      id = R.id.textViewSelectedConsumption;
      TextView textViewSelectedConsumption = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedConsumption == null) {
        break missingId;
      }

      id = R.id.textViewSelectedDate;
      TextView textViewSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedDate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time for the root parameter; both casts act on the same object,
      // so they succeed or fail together.
      return new FragmentConsumptionCalculatorBinding((CoordinatorLayout) rootView, calculatorLayout, fab, fragmentFrameConsumption, layoutSelectedValue, textViewSelectedConsumption, textViewSelectedDate, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
