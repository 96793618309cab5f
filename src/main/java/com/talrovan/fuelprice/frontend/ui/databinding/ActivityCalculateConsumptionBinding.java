/*
 * Typed holder for the activity_calculate_consumption layout: a CoordinatorLayout root with a save
 * button, comment and date fields, four NumberTextInputEditTextWithSuffix inputs, the mileage
 * TextInputLayout and a consumption row with its text. Callers either inflate the layout,
 * optionally adding it to a parent, or bind an already inflated root. Both routes finish in bind,
 * which checks all eleven children in declaration order before building the holder. The first
 * missing child stops the check with a NullPointerException naming that child's resource, and no
 * holder is returned.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrovan.fuelprice.frontend.ui.R;
import com.talrovan.fuelprice.frontend.ui.internal.view.NumberTextInputEditTextWithSuffix;

public final class ActivityCalculateConsumptionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextInputEditText editTextComment;

  @NonNull
  public final TextInputEditText editTextDate;

  @NonNull
  public final NumberTextInputEditTextWithSuffix editTextDistance;

  @NonNull
  public final NumberTextInputEditTextWithSuffix editTextLiter;

  @NonNull
  public final NumberTextInputEditTextWithSuffix editTextMileage;

  @NonNull
  public final NumberTextInputEditTextWithSuffix editTextPrice;

  @NonNull
  public final LinearLayout layoutConsumption;

  @NonNull
  public final TextInputLayout layoutMileage;

  @NonNull
  public final TextView textViewConsumption;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCalculateConsumptionBinding(@NonNull CoordinatorLayout rootView, @NonNull Button buttonSave, @NonNull TextInputEditText editTextComment, @NonNull TextInputEditText editTextDate, @NonNull NumberTextInputEditTextWithSuffix editTextDistance, @NonNull NumberTextInputEditTextWithSuffix editTextLiter, @NonNull NumberTextInputEditTextWithSuffix editTextMileage, @NonNull NumberTextInputEditTextWithSuffix editTextPrice, @NonNull LinearLayout layoutConsumption, @NonNull TextInputLayout layoutMileage, @NonNull TextView textViewConsumption, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.editTextComment = editTextComment;
    this.editTextDate = editTextDate;
    this.editTextDistance = editTextDistance;
    this.editTextLiter = editTextLiter;
    this.editTextMileage = editTextMileage;
    this.editTextPrice = editTextPrice;
    this.layoutConsumption = layoutConsumption;
    this.layoutMileage = layoutMileage;
    this.textViewConsumption = textViewConsumption;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalculateConsumptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root comes back detached and without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalculateConsumptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater; the root is added by hand below, so parent
    // only lends layout params here.
    View root = inflater.inflate(R.layout.activity_calculate_consumption, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalculateConsumptionBinding bind(@NonNull View rootView) {
    int id;
    // If editTextMileage is absent, the break leaves id at R.id.editTextMileage, and the message
    // names that resource. Lookups after it never run, so only the first missing view is reported
    // even if several are absent.
    missingId: {
      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editTextComment;
      TextInputEditText editTextComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextComment == null) {
        break missingId;
      }

      id = R.id.editTextDate;
      TextInputEditText editTextDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextDate == null) {
        break missingId;
      }

      id = R.id.editTextDistance;
      NumberTextInputEditTextWithSuffix editTextDistance = ViewBindings.findChildViewById(rootView, id);
      if (editTextDistance == null) {
        break missingId;
      }

      id = R.id.editTextLiter;
      NumberTextInputEditTextWithSuffix editTextLiter = ViewBindings.findChildViewById(rootView, id);
      if (editTextLiter == null) {
        break missingId;
      }

      id = R.id.editTextMileage;
      NumberTextInputEditTextWithSuffix editTextMileage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMileage == null) {
        break missingId;
      }

      id = R.id.editTextPrice;
      NumberTextInputEditTextWithSuffix editTextPrice = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrice == null) {
        break missingId;
      }

      id = R.id.layoutConsumption;
      LinearLayout layoutConsumption = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsumption == null) {
        break missingId;
      }

      id = R.id.layoutMileage;
      TextInputLayout layoutMileage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMileage == null) {
        break missingId;
      }

      id = R.id.textViewConsumption;
      TextView textViewConsumption = ViewBindings.findChildViewById(rootView, id);
      if (textViewConsumption == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a layout whose root is another view type fails
      // here with a ClassCastException.
      return new ActivityCalculateConsumptionBinding((CoordinatorLayout) rootView, buttonSave, editTextComment, editTextDate, editTextDistance, editTextLiter, editTextMileage, editTextPrice, layoutConsumption, layoutMileage, textViewConsumption, toolbar);
    }
    // getResourceName turns the failing int id into its full resource name for the message; this
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
