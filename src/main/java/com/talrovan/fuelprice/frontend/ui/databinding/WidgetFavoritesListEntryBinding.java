/*
 * Holds typed references to the views of the widget_favorites_list_entry layout: a LinearLayout
 * root containing one nested LinearLayout and eight TextViews. inflate builds the view tree and
 * passes its root to bind. bind resolves the nine required children by id in a fixed order and
 * constructs the binding only if every one exists; otherwise it throws, naming the first one not
 * found. The root itself is exposed twice, through getRoot and through
 * favoritesWidgetListItemRoot.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class WidgetFavoritesListEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both. This field does not reference
   * a separate child view.
   */
  @NonNull
  public final LinearLayout favoritesWidgetListItemRoot;

  @NonNull
  public final LinearLayout layoutClosed;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewClosed;

  @NonNull
  public final TextView textViewClosesAt;

  @NonNull
  public final TextView textViewFuelTypeNotAvailable;

  @NonNull
  public final TextView textViewOpensAt;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewPriceSuffix;

  @NonNull
  public final TextView textViewTitle;

  private WidgetFavoritesListEntryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout favoritesWidgetListItemRoot, @NonNull LinearLayout layoutClosed,
      @NonNull TextView textViewAddress, @NonNull TextView textViewClosed,
      @NonNull TextView textViewClosesAt, @NonNull TextView textViewFuelTypeNotAvailable,
      @NonNull TextView textViewOpensAt, @NonNull TextView textViewPrice,
      @NonNull TextView textViewPriceSuffix, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.favoritesWidgetListItemRoot = favoritesWidgetListItemRoot;
    this.layoutClosed = layoutClosed;
    this.textViewAddress = textViewAddress;
    this.textViewClosed = textViewClosed;
    this.textViewClosesAt = textViewClosesAt;
    this.textViewFuelTypeNotAvailable = textViewFuelTypeNotAvailable;
    this.textViewOpensAt = textViewOpensAt;
    this.textViewPrice = textViewPrice;
    this.textViewPriceSuffix = textViewPriceSuffix;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFavoritesListEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavoritesListEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root rather than the parent. Attaching
    // happens afterwards through addView, which requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.widget_favorites_list_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavoritesListEntryBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, so after a break it still identifies the failed one. For
    // example, with layoutClosed present but textViewAddress absent, the message names
    // textViewAddress and the remaining seven are not checked.
    int id;
    missingId: {
      // The root needs no lookup. If the layout root is not a LinearLayout, this cast throws
      // ClassCastException before any child is checked, rather than the missing-view exception.
      LinearLayout favoritesWidgetListItemRoot = (LinearLayout) rootView;

      id = R.id.layoutClosed;
      LinearLayout layoutClosed = ViewBindings.findChildViewById(rootView, id);
      if (layoutClosed == null) {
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

      id = R.id.textViewPriceSuffix;
      TextView textViewPriceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceSuffix == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new WidgetFavoritesListEntryBinding((LinearLayout) rootView,
          favoritesWidgetListItemRoot, layoutClosed, textViewAddress, textViewClosed,
          textViewClosesAt, textViewFuelTypeNotAvailable, textViewOpensAt, textViewPrice,
          textViewPriceSuffix, textViewTitle);
    }
    // Only reachable via break missingId, because the successful path returns inside the labelled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
