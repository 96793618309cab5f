/*
 * Gives typed access to the voucher dialog's views: the root LinearLayout, an EditText, a
 * ProgressBar and an error TextView. Both inflate overloads build the tree and pass it to bind,
 * which finds each child by id and sets the final fields once through the private constructor.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class DialogAdsVoucherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextVoucher;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewVoucherError;

  private DialogAdsVoucherBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextVoucher, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewVoucherError) {
    this.rootView = rootView;
    this.editTextVoucher = editTextVoucher;
    this.progressBar = progressBar;
    this.textViewVoucherError = textViewVoucherError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are built against parent, but attaching is done by hand afterwards; with
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dialog_ads_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsVoucherBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break it names the first view not found,
    // for example the resource name ending in id/progressBar when only the ProgressBar is absent.
    int id;
    missingId: {
      id = R.id.editTextVoucher;
      EditText editTextVoucher = ViewBindings.findChildViewById(rootView, id);
      if (editTextVoucher == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewVoucherError;
      TextView textViewVoucherError = ViewBindings.findChildViewById(rootView, id);
      if (textViewVoucherError == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogAdsVoucherBinding((LinearLayout) rootView, editTextVoucher, progressBar,
          textViewVoucherError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
