/*
 * Typed holder for the activity_complaint layout: a CoordinatorLayout root with a send button, two
 * correction EditTexts, a progress bar, the complaint type spinner and a toolbar.
 * ComplaintActivity uses the one-argument inflate and passes the root to setContentView. Every
 * route ends in bind, which requires all six children before building the holder. The first absent
 * child throws a NullPointerException naming its resource.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ActivityComplaintBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final EditText editTextCorrectionNumber;

  @NonNull
  public final EditText editTextCorrectionText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinnerComplaintType;

  @NonNull
  public final Toolbar toolbar;

  private ActivityComplaintBinding(@NonNull CoordinatorLayout rootView, @NonNull Button buttonSend, @NonNull EditText editTextCorrectionNumber, @NonNull EditText editTextCorrectionText, @NonNull ProgressBar progressBar, @NonNull Spinner spinnerComplaintType, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editTextCorrectionNumber = editTextCorrectionNumber;
    this.editTextCorrectionText = editTextCorrectionText;
    this.progressBar = progressBar;
    this.spinnerComplaintType = spinnerComplaintType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If, say, spinnerComplaintType is missing, id still holds
    // R.id.spinnerComplaintType when the block is left, the toolbar is never looked up, and the
    // message names the spinner.
    missingId: {
      id = R.id.buttonSend;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editTextCorrectionNumber;
      EditText editTextCorrectionNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextCorrectionNumber == null) {
        break missingId;
      }

      id = R.id.editTextCorrectionText;
      EditText editTextCorrectionText = ViewBindings.findChildViewById(rootView, id);
      if (editTextCorrectionText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerComplaintType;
      Spinner spinnerComplaintType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerComplaintType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to CoordinatorLayout ties this holder to a layout whose root has exactly
      // that type.
      return new ActivityComplaintBinding((CoordinatorLayout) rootView, buttonSend, editTextCorrectionNumber, editTextCorrectionText, progressBar, spinnerComplaintType, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
