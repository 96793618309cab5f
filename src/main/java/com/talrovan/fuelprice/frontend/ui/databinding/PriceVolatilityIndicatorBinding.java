/*
 * Binds a layout whose root is the PriceVolatilityIndicator view and exposes a FrameLayout and two
 * ConstraintLayout Guidelines inside it. Both inflate overloads inflate the layout and pass the
 * root to bind. bind checks the gradient frame, then the horizontal guideline, then the progress
 * guideline, and throws a NullPointerException naming the first id it cannot find. The root is
 * returned through getRoot as a PriceVolatilityIndicator, so callers reach that view's own methods
 * without a cast.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;
import com.talrovan.fuelprice.frontend.ui.internal.view.PriceVolatilityIndicator;

public final class PriceVolatilityIndicatorBinding implements ViewBinding {
  @NonNull
  private final PriceVolatilityIndicator rootView;

  @NonNull
  public final FrameLayout gradientPriceVolatility;

  @NonNull
  public final Guideline horGuideline;

  /**
   * A Guideline rather than a drawing view; bind fails with ClassCastException if the view under
   * this id is of another class.
   */
  @NonNull
  public final Guideline priceVolatilityProgress;

  private PriceVolatilityIndicatorBinding(@NonNull PriceVolatilityIndicator rootView,
      @NonNull FrameLayout gradientPriceVolatility, @NonNull Guideline horGuideline,
      @NonNull Guideline priceVolatilityProgress) {
    this.rootView = rootView;
    this.gradientPriceVolatility = gradientPriceVolatility;
    this.horGuideline = horGuideline;
    this.priceVolatilityProgress = priceVolatilityProgress;
  }

  @Override
  @NonNull
  public PriceVolatilityIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceVolatilityIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceVolatilityIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the PriceVolatilityIndicator root rather than
    // parent; parent only supplies layout params until the root is added by hand below.
    View root = inflater.inflate(R.layout.price_volatility_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceVolatilityIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view; if both guidelines
    // are absent, hor_guideline is reported because it is checked first.
    missingId: {
      id = R.id.gradientPriceVolatility;
      FrameLayout gradientPriceVolatility = ViewBindings.findChildViewById(rootView, id);
      if (gradientPriceVolatility == null) {
        break missingId;
      }

      // The id is snake_case while the field is horGuideline.
      id = R.id.hor_guideline;
      Guideline horGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horGuideline == null) {
        break missingId;
      }

      id = R.id.priceVolatilityProgress;
      Guideline priceVolatilityProgress = ViewBindings.findChildViewById(rootView, id);
      if (priceVolatilityProgress == null) {
        break missingId;
      }

      // The cast runs after all three lookups pass and throws ClassCastException if the root is
      // not a PriceVolatilityIndicator.
      return new PriceVolatilityIndicatorBinding((PriceVolatilityIndicator) rootView,
          gradientPriceVolatility, horGuideline, priceVolatilityProgress);
    }
    // getResourceName turns the id into a name such as package:id/hor_guideline for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
