/*
 * Typed holder for the activity_consumption_data_import layout: a CoordinatorLayout root holding
 * an import button and a toolbar. The inflate overloads delegate to bind, the single place that
 * resolves both children and calls the private constructor. A missing child ends in a
 * NullPointerException carrying its resource name.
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

public final class ActivityConsumptionDataImportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonImport;

  @NonNull
  public final Toolbar toolbar;

  private ActivityConsumptionDataImportBinding(@NonNull CoordinatorLayout rootView, @NonNull Button buttonImport, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonImport = buttonImport;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumptionDataImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumptionDataImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; passing attachToParent true with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.activity_consumption_data_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumptionDataImportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonImport;
      Button buttonImport = ViewBindings.findChildViewById(rootView, id);
      if (buttonImport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityConsumptionDataImportBinding((CoordinatorLayout) rootView, buttonImport, toolbar);
    }
    // The id left over from the failed lookup selects the name in the message; with the button
    // missing, the toolbar is not looked up at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
