/*
 * Binds the shop layout: a LinearLayout root, exposed also as layoutProduct, with a purchase
 * button, a coupon button and a clear-purchase text. bind looks up the three children in order and
 * builds the instance once all are found, and the first missing one is reported by id in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonPurchase;

  @NonNull
  public final Button buttonRemoveAdsCoupon;

  /**
   * The same object as rootView; bind takes it from the root, not by id.
   */
  @NonNull
  public final LinearLayout layoutProduct;

  @NonNull
  public final TextView textViewClearPurchase;

  /**
   * Private; only bind calls it, after every lookup returned non-null.
   */
  private FragmentShopBinding(@NonNull LinearLayout rootView, @NonNull Button buttonPurchase,
      @NonNull Button buttonRemoveAdsCoupon, @NonNull LinearLayout layoutProduct,
      @NonNull TextView textViewClearPurchase) {
    this.rootView = rootView;
    this.buttonPurchase = buttonPurchase;
    this.buttonRemoveAdsCoupon = buttonRemoveAdsCoupon;
    this.layoutProduct = layoutProduct;
    this.textViewClearPurchase = textViewClearPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent with a null parent throws in
    // addView below.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported below.
    int id;
    // Lookups run as buttonPurchase, buttonRemoveAdsCoupon, then textViewClearPurchase; with the
    // last two both missing, the message names buttonRemoveAdsCoupon.
    missingId: {
      id = R.id.buttonPurchase;
      Button buttonPurchase = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchase == null) {
        break missingId;
      }

      id = R.id.buttonRemoveAdsCoupon;
      Button buttonRemoveAdsCoupon = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveAdsCoupon == null) {
        break missingId;
      }

      // No lookup happens here, so id is left unchanged; a root that is not a LinearLayout throws
      // ClassCastException at this line, before textViewClearPurchase is looked up.
      LinearLayout layoutProduct = (LinearLayout) rootView;

      id = R.id.textViewClearPurchase;
      TextView textViewClearPurchase = ViewBindings.findChildViewById(rootView, id);
      if (textViewClearPurchase == null) {
        break missingId;
      }

      return new FragmentShopBinding((LinearLayout) rootView, buttonPurchase, buttonRemoveAdsCoupon,
          layoutProduct, textViewClearPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the three looked-up ids can be reported; layoutProduct never can, as it is the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
