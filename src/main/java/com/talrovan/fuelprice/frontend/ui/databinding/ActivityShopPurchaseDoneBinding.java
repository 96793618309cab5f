/*
 * Gives typed access to the activity_shop_purchase_done layout: a RelativeLayout root with a next
 * button, an image, and title and body text views. Instances come only from bind, reached directly
 * or from either inflate method. bind builds the object only after all four children are found, so
 * no field is ever null. The first child that cannot be found by id ends the lookup chain and is
 * reported by resource name in a NullPointerException.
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

public final class ActivityShopPurchaseDoneBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonPurchaseDoneNext;

  @NonNull
  public final ImageView imageViewPurchaseDone;

  @NonNull
  public final TextView textViewPurchaseDoneText;

  @NonNull
  public final TextView textViewPurchaseDoneTitle;

  /**
   * Private: fields are assigned once, from views bind has already null-checked.
   */
  private ActivityShopPurchaseDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonPurchaseDoneNext, @NonNull ImageView imageViewPurchaseDone,
      @NonNull TextView textViewPurchaseDoneText, @NonNull TextView textViewPurchaseDoneTitle) {
    this.rootView = rootView;
    this.buttonPurchaseDoneNext = buttonPurchaseDoneNext;
    this.imageViewPurchaseDone = imageViewPurchaseDone;
    this.textViewPurchaseDoneText = textViewPurchaseDoneText;
    this.textViewPurchaseDoneTitle = textViewPurchaseDoneTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopPurchaseDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopPurchaseDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so inflate returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_shop_purchase_done, parent, false);
    // With attachToParent true, the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopPurchaseDoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if the image view is the absent one, the button lookup succeeds, id becomes
      // R.id.imageViewPurchaseDone, its lookup returns null, and the break skips both text view
      // lookups.
      id = R.id.buttonPurchaseDoneNext;
      Button buttonPurchaseDoneNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchaseDoneNext == null) {
        break missingId;
      }

      id = R.id.imageViewPurchaseDone;
      ImageView imageViewPurchaseDone = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPurchaseDone == null) {
        break missingId;
      }

      id = R.id.textViewPurchaseDoneText;
      TextView textViewPurchaseDoneText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPurchaseDoneText == null) {
        break missingId;
      }

      id = R.id.textViewPurchaseDoneTitle;
      TextView textViewPurchaseDoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPurchaseDoneTitle == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root element is a RelativeLayout.
      return new ActivityShopPurchaseDoneBinding((RelativeLayout) rootView, buttonPurchaseDoneNext,
          imageViewPurchaseDone, textViewPurchaseDoneText, textViewPurchaseDoneTitle);
    }
    // Builds the message from the resource name of whichever id was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
