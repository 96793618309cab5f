/*
 * Binds the view_holder_consumption_footer layout: a LinearLayout root holding a CardView and four
 * TextViews. inflate builds the view and passes it to bind. bind resolves the five child IDs one
 * after another and constructs the binding only if every view is found, otherwise it throws
 * NullPointerException naming the first absent ID. Fields are final and assigned once in the
 * private constructor, and getRoot returns the root typed as LinearLayout.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ViewHolderConsumptionFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child of the root found by ID, distinct from the root itself, which is a LinearLayout and
   * not a card.
   */
  @NonNull
  public final CardView cardViewConsumptionSummary;

  @NonNull
  public final TextView textViewTotalLiterAverage;

  @NonNull
  public final TextView textViewTotalLiterSum;

  @NonNull
  public final TextView textViewTotalPriceAverage;

  @NonNull
  public final TextView textViewTotalPriceSum;

  private ViewHolderConsumptionFooterBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewConsumptionSummary, @NonNull TextView textViewTotalLiterAverage,
      @NonNull TextView textViewTotalLiterSum, @NonNull TextView textViewTotalPriceAverage,
      @NonNull TextView textViewTotalPriceSum) {
    this.rootView = rootView;
    this.cardViewConsumptionSummary = cardViewConsumptionSummary;
    this.textViewTotalLiterAverage = textViewTotalLiterAverage;
    this.textViewTotalLiterSum = textViewTotalLiterSum;
    this.textViewTotalPriceAverage = textViewTotalPriceAverage;
    this.textViewTotalPriceSum = textViewTotalPriceSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderConsumptionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderConsumptionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView means the root is attached at
    // most once, and only when asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_holder_consumption_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderConsumptionFooterBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before searching, so on a break it holds the failed ID. For
    // example, if only textViewTotalPriceSum is missing, the four earlier lookups succeed and the
    // message names textViewTotalPriceSum.
    int id;
    missingId: {
      id = R.id.cardViewConsumptionSummary;
      CardView cardViewConsumptionSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardViewConsumptionSummary == null) {
        break missingId;
      }

      id = R.id.textViewTotalLiterAverage;
      TextView textViewTotalLiterAverage = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalLiterAverage == null) {
        break missingId;
      }

      id = R.id.textViewTotalLiterSum;
      TextView textViewTotalLiterSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalLiterSum == null) {
        break missingId;
      }

      id = R.id.textViewTotalPriceAverage;
      TextView textViewTotalPriceAverage = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPriceAverage == null) {
        break missingId;
      }

      id = R.id.textViewTotalPriceSum;
      TextView textViewTotalPriceSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPriceSum == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root view passed to bind is not a LinearLayout.
      return new ViewHolderConsumptionFooterBinding((LinearLayout) rootView,
          cardViewConsumptionSummary, textViewTotalLiterAverage, textViewTotalLiterSum,
          textViewTotalPriceAverage, textViewTotalPriceSum);
    }
    // The exception message is the resource name of the missing ID, which getResourceName resolves
    // from the view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
