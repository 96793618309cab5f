/*
 * Holds typed references to the CardView root and sixteen named child views of the gas station
 * list item layout, so callers reach each view as a field instead of looking it up. Both inflate
 * overloads build the tree from R.layout.view_holder_gas_station and pass it to bind. bind
 * resolves every child id in a fixed order. It either returns a binding with every field filled or
 * throws naming the first id it could not find. All fields are final and set once in the private
 * constructor, so a binding always refers to one view tree.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

/**
 * ViewBinding for {@code view_holder_gas_station.xml}.
 */
public final class ViewHolderGasStationBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot(), which returns it typed as CardView rather than
   * as a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton buttonActions;

  @NonNull
  public final ImageView imageDragHandle;

  @NonNull
  public final ImageView imageViewFavorite;

  @NonNull
  public final LinearLayout linearLayoutClosed;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewClosed;

  @NonNull
  public final TextView textViewClosesAt;

  @NonNull
  public final TextView textViewDistance;

  @NonNull
  public final TextView textViewFuelTypeNotAvailable;

  @NonNull
  public final TextView textViewOpensAt;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewPriceChange;

  @NonNull
  public final TextView textViewPriceChangeSuffix;

  @NonNull
  public final TextView textViewPriceSuffix;

  @NonNull
  public final TextView textViewStationIgnored;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private so instances come only from bind, which has already checked that none of these views
   * is null before calling it.
   */
  private ViewHolderGasStationBinding(@NonNull CardView rootView,
      @NonNull ImageButton buttonActions, @NonNull ImageView imageDragHandle,
      @NonNull ImageView imageViewFavorite, @NonNull LinearLayout linearLayoutClosed,
      @NonNull TextView textViewAddress, @NonNull TextView textViewClosed,
      @NonNull TextView textViewClosesAt, @NonNull TextView textViewDistance,
      @NonNull TextView textViewFuelTypeNotAvailable, @NonNull TextView textViewOpensAt,
      @NonNull TextView textViewPrice, @NonNull TextView textViewPriceChange,
      @NonNull TextView textViewPriceChangeSuffix, @NonNull TextView textViewPriceSuffix,
      @NonNull TextView textViewStationIgnored, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonActions = buttonActions;
    this.imageDragHandle = imageDragHandle;
    this.imageViewFavorite = imageViewFavorite;
    this.linearLayoutClosed = linearLayoutClosed;
    this.textViewAddress = textViewAddress;
    this.textViewClosed = textViewClosed;
    this.textViewClosesAt = textViewClosesAt;
    this.textViewDistance = textViewDistance;
    this.textViewFuelTypeNotAvailable = textViewFuelTypeNotAvailable;
    this.textViewOpensAt = textViewOpensAt;
    this.textViewPrice = textViewPrice;
    this.textViewPriceChange = textViewPriceChange;
    this.textViewPriceChangeSuffix = textViewPriceChangeSuffix;
    this.textViewPriceSuffix = textViewPriceSuffix;
    this.textViewStationIgnored = textViewStationIgnored;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout_ attributes on the root are not turned into layout params
   * until the view is added to some container.
   */
  @NonNull
  public static ViewHolderGasStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderGasStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent produce layout params for the root.
    // The call still returns the inflated root itself, not the parent. The optional attach is then
    // done by hand below.
    View root = inflater.inflate(R.layout.view_holder_gas_station, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException,
      // so callers that ask to attach must supply one.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, for example one recycled by a list adapter. The
   * root must be a CardView or the final cast throws ClassCastException.
   */
  @NonNull
  public static ViewHolderGasStationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the exception below.
    int id;
    // Children are checked in declaration order and checking stops at the first miss. If both
    // textViewPrice and textViewTitle are absent, the exception names textViewPrice.
    missingId: {
      id = R.id.buttonActions;
      // findChildViewById searches below rootView and returns null on a miss instead of throwing,
      // which lets each check fall through to the break.
      ImageButton buttonActions = ViewBindings.findChildViewById(rootView, id);
      if (buttonActions == null) {
        break missingId;
      }

      id = R.id.imageDragHandle;
      ImageView imageDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (imageDragHandle == null) {
        break missingId;
      }

      id = R.id.imageViewFavorite;
      ImageView imageViewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFavorite == null) {
        break missingId;
      }

      id = R.id.linearLayoutClosed;
      LinearLayout linearLayoutClosed = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutClosed == null) {
        break missingId;
      }

      id = R.id.textViewAddress;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textViewClosed;
      TextView textViewClosed = ViewBindings.findChildViewById(rootView, id);
      if (textViewClosed == null) {
        break missingId;
      }

      id = R.id.textViewClosesAt;
      TextView textViewClosesAt = ViewBindings.findChildViewById(rootView, id);
      if (textViewClosesAt == null) {
        break missingId;
      }

      id = R.id.textViewDistance;
      TextView textViewDistance = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistance == null) {
        break missingId;
      }

      id = R.id.textViewFuelTypeNotAvailable;
      TextView textViewFuelTypeNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textViewFuelTypeNotAvailable == null) {
        break missingId;
      }

      id = R.id.textViewOpensAt;
      TextView textViewOpensAt = ViewBindings.findChildViewById(rootView, id);
      if (textViewOpensAt == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewPriceChange;
      TextView textViewPriceChange = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceChange == null) {
        break missingId;
      }

      id = R.id.textViewPriceChangeSuffix;
      TextView textViewPriceChangeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceChangeSuffix == null) {
        break missingId;
      }

      id = R.id.textViewPriceSuffix;
      TextView textViewPriceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceSuffix == null) {
        break missingId;
      }

      id = R.id.textViewStationIgnored;
      TextView textViewStationIgnored = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationIgnored == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view, so every public field of the new
      // binding is non-null as its annotation states.
      return new ViewHolderGasStationBinding((CardView) rootView, buttonActions, imageDragHandle,
          imageViewFavorite, linearLayoutClosed, textViewAddress, textViewClosed, textViewClosesAt,
          textViewDistance, textViewFuelTypeNotAvailable, textViewOpensAt, textViewPrice,
          textViewPriceChange, textViewPriceChangeSuffix, textViewPriceSuffix, textViewStationIgnored,
          textViewTitle);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns it
    // into a package:type/entry string for the message, and itself throws
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
