/*
 * Gives typed access to the activity_shop_purchase_payment_pending layout: a RelativeLayout root
 * with a next button, an image, and text and title views. Either inflate method inflates the
 * layout and passes its root to bind, which is also usable on its own with an existing view. bind
 * finds the four children by id, in field order, and constructs the binding only if every one
 * exists. If one does not, it throws a NullPointerException whose message holds that view's
 * resource name.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ActivityShopPurchasePaymentPendingBinding implements ViewBinding {
  /**
   * The view bind was given, kept with its RelativeLayout type for getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonPurchasePaymentPendingNext;

  @NonNull
  public final ImageView imageViewPurchasePaymentPending;

  @NonNull
  public final TextView textViewPurchasePaymentPendingText;

  @NonNull
  public final TextView textViewPurchasePaymentPendingTitle;

  /**
   * Private; reached only from bind once all four views are known to be non-null, which is what
   * makes the public fields safe to use without checks.
   */
  private ActivityShopPurchasePaymentPendingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonPurchasePaymentPendingNext,
      @NonNull ImageView imageViewPurchasePaymentPending,
      @NonNull TextView textViewPurchasePaymentPendingText,
      @NonNull TextView textViewPurchasePaymentPendingTitle) {
    this.rootView = rootView;
    this.buttonPurchasePaymentPendingNext = buttonPurchasePaymentPendingNext;
    this.imageViewPurchasePaymentPending = imageViewPurchasePaymentPending;
    this.textViewPurchasePaymentPendingText = textViewPurchasePaymentPendingText;
    this.textViewPurchasePaymentPendingTitle = textViewPurchasePaymentPendingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopPurchasePaymentPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopPurchasePaymentPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the inflated layout root, which is what bind
    // needs to search.
    View root = inflater.inflate(R.layout.activity_shop_purchase_payment_pending, parent, false);
    // Callers passing true must also pass a parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopPurchasePaymentPendingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup; if, say, the text view is missing, id ends as
      // R.id.textViewPurchasePaymentPendingText and the title lookup is never reached.
      id = R.id.buttonPurchasePaymentPendingNext;
      // The generic result is cast on assignment, so a child with this id but another class throws
      // ClassCastException rather than breaking out of the block.
      Button buttonPurchasePaymentPendingNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchasePaymentPendingNext == null) {
        break missingId;
      }

      id = R.id.imageViewPurchasePaymentPending;
      ImageView imageViewPurchasePaymentPending = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPurchasePaymentPending == null) {
        break missingId;
      }

      id = R.id.textViewPurchasePaymentPendingText;
      TextView textViewPurchasePaymentPendingText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPurchasePaymentPendingText == null) {
        break missingId;
      }

      id = R.id.textViewPurchasePaymentPendingTitle;
      TextView textViewPurchasePaymentPendingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPurchasePaymentPendingTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityShopPurchasePaymentPendingBinding((RelativeLayout) rootView,
          buttonPurchasePaymentPendingNext, imageViewPurchasePaymentPending,
          textViewPurchasePaymentPendingText, textViewPurchasePaymentPendingTitle);
    }
    // Only one missing view is reported per call: the first in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
