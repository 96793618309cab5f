/*
 * Binds the view_holder_consumption card layout, exposing one FrameLayout and seven TextViews as
 * final fields set once in the private constructor. inflate creates the view and hands it to bind.
 * bind resolves the eight child IDs in declaration order and constructs the binding only after
 * every lookup returns a view. A missing child aborts with a NullPointerException that names its
 * resource. A root that is not a CardView fails the final cast with ClassCastException.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ViewHolderConsumptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Looked up by its own ID, separately from textViewComment, so the layout must define both IDs
   * for bind to succeed.
   */
  @NonNull
  public final FrameLayout frameLayoutComment;

  @NonNull
  public final TextView textViewComment;

  @NonNull
  public final TextView textViewConsumption;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDistanceDriven;

  @NonNull
  public final TextView textViewLiter;

  @NonNull
  public final TextView textViewMileage;

  @NonNull
  public final TextView textViewPrice;

  private ViewHolderConsumptionBinding(@NonNull CardView rootView,
      @NonNull FrameLayout frameLayoutComment, @NonNull TextView textViewComment,
      @NonNull TextView textViewConsumption, @NonNull TextView textViewDate,
      @NonNull TextView textViewDistanceDriven, @NonNull TextView textViewLiter,
      @NonNull TextView textViewMileage, @NonNull TextView textViewPrice) {
    this.rootView = rootView;
    this.frameLayoutComment = frameLayoutComment;
    this.textViewComment = textViewComment;
    this.textViewConsumption = textViewConsumption;
    this.textViewDate = textViewDate;
    this.textViewDistanceDriven = textViewDistanceDriven;
    this.textViewLiter = textViewLiter;
    this.textViewMileage = textViewMileage;
    this.textViewPrice = textViewPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderConsumptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and added manually afterwards, so attachToParent set to true
   * with a null parent fails at addView.
   */
  @NonNull
  public static ViewHolderConsumptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_consumption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderConsumptionBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress. If the first six lookups succeed and textViewMileage is
    // absent, id stays R.id.textViewMileage and the textViewPrice lookup is never reached.
    int id;
    missingId: {
      id = R.id.frameLayoutComment;
      FrameLayout frameLayoutComment = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutComment == null) {
        break missingId;
      }

      id = R.id.textViewComment;
      TextView textViewComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewComment == null) {
        break missingId;
      }

      id = R.id.textViewConsumption;
      TextView textViewConsumption = ViewBindings.findChildViewById(rootView, id);
      if (textViewConsumption == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDistanceDriven;
      TextView textViewDistanceDriven = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistanceDriven == null) {
        break missingId;
      }

      id = R.id.textViewLiter;
      TextView textViewLiter = ViewBindings.findChildViewById(rootView, id);
      if (textViewLiter == null) {
        break missingId;
      }

      id = R.id.textViewMileage;
      TextView textViewMileage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMileage == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views, so every @NonNull field
      // receives a real view.
      return new ViewHolderConsumptionBinding((CardView) rootView, frameLayoutComment,
          textViewComment, textViewConsumption, textViewDate, textViewDistanceDriven,
          textViewLiter, textViewMileage, textViewPrice);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message,
    // and it throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
