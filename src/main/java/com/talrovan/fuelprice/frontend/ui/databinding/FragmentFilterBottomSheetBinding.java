/*
 * Wraps the filter bottom-sheet layout so callers get typed references to its buttons, order radio
 * buttons, sliders, switches and labels without calling findViewById themselves. Callers either
 * inflate the layout through one of the inflate overloads, or call bind on a view tree they
 * already inflated. Both paths end in bind, which looks up each required child in a fixed order
 * and builds the object only if all of them are found. Otherwise it throws a NullPointerException
 * that names the first missing ID, so a binding never holds a null field.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Instances are immutable holders: every view reference is final and is set exactly once by the
 * private constructor.
 */
public final class FragmentFilterBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as LinearLayout because bind casts the passed root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFilterDone;

  @NonNull
  public final Button buttonFilterReset;

  @NonNull
  public final LinearLayout linearLayoutResultOrder;

  @NonNull
  public final LinearLayout linearLayoutSearchRadius;

  @NonNull
  public final RadioButton radioButtonOrderDistance;

  /**
   * Found under the snake_case ID radio_button_order_price, unlike the camelCase IDs of its
   * siblings, so the layout must keep that exact ID.
   */
  @NonNull
  public final RadioButton radioButtonOrderPrice;

  @NonNull
  public final Slider sliderCurrentSearchRadius;

  @NonNull
  public final Slider sliderPriceVolatility;

  @NonNull
  public final SwitchMaterial switchFavoritesOnly;

  @NonNull
  public final SwitchMaterial switchOpenedWholeDayOnly;

  @NonNull
  public final SwitchMaterial switchPriceRecentlyChangedOnly;

  @NonNull
  public final TextView textViewCurrentSearchRadius;

  @NonNull
  public final TextView textViewFavoritesOnly;

  @NonNull
  public final TextView textViewHeadlinePriceVolatility;

  @NonNull
  public final TextView textViewMaxDailyPriceChanges;

  @NonNull
  public final TextView textViewOpenedWholeDayOnly;

  @NonNull
  public final TextView textViewPriceRecentlyChangedOnly;

  /**
   * Private, so the only way in is bind, which calls this only after every lookup returned a
   * non-null view.
   */
  private FragmentFilterBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFilterDone, @NonNull Button buttonFilterReset,
      @NonNull LinearLayout linearLayoutResultOrder, @NonNull LinearLayout linearLayoutSearchRadius,
      @NonNull RadioButton radioButtonOrderDistance, @NonNull RadioButton radioButtonOrderPrice,
      @NonNull Slider sliderCurrentSearchRadius, @NonNull Slider sliderPriceVolatility,
      @NonNull SwitchMaterial switchFavoritesOnly, @NonNull SwitchMaterial switchOpenedWholeDayOnly,
      @NonNull SwitchMaterial switchPriceRecentlyChangedOnly,
      @NonNull TextView textViewCurrentSearchRadius, @NonNull TextView textViewFavoritesOnly,
      @NonNull TextView textViewHeadlinePriceVolatility,
      @NonNull TextView textViewMaxDailyPriceChanges, @NonNull TextView textViewOpenedWholeDayOnly,
      @NonNull TextView textViewPriceRecentlyChangedOnly) {
    this.rootView = rootView;
    this.buttonFilterDone = buttonFilterDone;
    this.buttonFilterReset = buttonFilterReset;
    this.linearLayoutResultOrder = linearLayoutResultOrder;
    this.linearLayoutSearchRadius = linearLayoutSearchRadius;
    this.radioButtonOrderDistance = radioButtonOrderDistance;
    this.radioButtonOrderPrice = radioButtonOrderPrice;
    this.sliderCurrentSearchRadius = sliderCurrentSearchRadius;
    this.sliderPriceVolatility = sliderPriceVolatility;
    this.switchFavoritesOnly = switchFavoritesOnly;
    this.switchOpenedWholeDayOnly = switchOpenedWholeDayOnly;
    this.switchPriceRecentlyChangedOnly = switchPriceRecentlyChangedOnly;
    this.textViewCurrentSearchRadius = textViewCurrentSearchRadius;
    this.textViewFavoritesOnly = textViewFavoritesOnly;
    this.textViewHeadlinePriceVolatility = textViewHeadlinePriceVolatility;
    this.textViewMaxDailyPriceChanges = textViewMaxDailyPriceChanges;
    this.textViewOpenedWholeDayOnly = textViewOpenedWholeDayOnly;
    this.textViewPriceRecentlyChangedOnly = textViewPriceRecentlyChangedOnly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from any
   * container; the caller must add getRoot() to a view tree.
   */
  @NonNull
  public static FragmentFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attachToRoot false so the inflater can build layout params that suit
    // the parent without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_filter_bottom_sheet, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree goes through the same lookups and checks as any caller-supplied tree.
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBottomSheetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a check breaks out of the block it still holds the ID that
    // was not found.
    int id;
    // Labeled block: any failed lookup jumps past the return to the error code below, and the
    // success path returns from inside the block.
    missingId: {
      id = R.id.buttonFilterDone;
      // ViewBindings.findChildViewById searches only the views below rootView and returns null
      // when nothing carries the ID or the view is not a ViewGroup.
      Button buttonFilterDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterDone == null) {
        break missingId;
      }

      id = R.id.buttonFilterReset;
      Button buttonFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterReset == null) {
        break missingId;
      }

      id = R.id.linearLayoutResultOrder;
      LinearLayout linearLayoutResultOrder = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutResultOrder == null) {
        break missingId;
      }

      id = R.id.linearLayoutSearchRadius;
      LinearLayout linearLayoutSearchRadius = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSearchRadius == null) {
        break missingId;
      }

      id = R.id.radioButtonOrderDistance;
      RadioButton radioButtonOrderDistance = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOrderDistance == null) {
        break missingId;
      }

      id = R.id.radio_button_order_price;
      RadioButton radioButtonOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOrderPrice == null) {
        break missingId;
      }

      id = R.id.sliderCurrentSearchRadius;
      Slider sliderCurrentSearchRadius = ViewBindings.findChildViewById(rootView, id);
      if (sliderCurrentSearchRadius == null) {
        break missingId;
      }

      id = R.id.sliderPriceVolatility;
      Slider sliderPriceVolatility = ViewBindings.findChildViewById(rootView, id);
      if (sliderPriceVolatility == null) {
        break missingId;
      }

      id = R.id.switchFavoritesOnly;
      SwitchMaterial switchFavoritesOnly = ViewBindings.findChildViewById(rootView, id);
      if (switchFavoritesOnly == null) {
        break missingId;
      }

      id = R.id.switchOpenedWholeDayOnly;
      SwitchMaterial switchOpenedWholeDayOnly = ViewBindings.findChildViewById(rootView, id);
      if (switchOpenedWholeDayOnly == null) {
        break missingId;
      }

      id = R.id.switchPriceRecentlyChangedOnly;
      SwitchMaterial switchPriceRecentlyChangedOnly = ViewBindings.findChildViewById(rootView, id);
      if (switchPriceRecentlyChangedOnly == null) {
        break missingId;
      }

      id = R.id.textViewCurrentSearchRadius;
      TextView textViewCurrentSearchRadius = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentSearchRadius == null) {
        break missingId;
      }

      id = R.id.textViewFavoritesOnly;
      TextView textViewFavoritesOnly = ViewBindings.findChildViewById(rootView, id);
      if (textViewFavoritesOnly == null) {
        break missingId;
      }

      id = R.id.textViewHeadlinePriceVolatility;
      TextView textViewHeadlinePriceVolatility = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadlinePriceVolatility == null) {
        break missingId;
      }

      id = R.id.textViewMaxDailyPriceChanges;
      TextView textViewMaxDailyPriceChanges = ViewBindings.findChildViewById(rootView, id);
      if (textViewMaxDailyPriceChanges == null) {
        break missingId;
      }

      id = R.id.textViewOpenedWholeDayOnly;
      TextView textViewOpenedWholeDayOnly = ViewBindings.findChildViewById(rootView, id);
      if (textViewOpenedWholeDayOnly == null) {
        break missingId;
      }

      id = R.id.textViewPriceRecentlyChangedOnly;
      TextView textViewPriceRecentlyChangedOnly = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceRecentlyChangedOnly == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top view is not a LinearLayout fails
      // here with a ClassCastException instead of the missing-ID error.
      return new FragmentFilterBottomSheetBinding((LinearLayout) rootView, buttonFilterDone,
          buttonFilterReset, linearLayoutResultOrder, linearLayoutSearchRadius,
          radioButtonOrderDistance, radioButtonOrderPrice, sliderCurrentSearchRadius,
          sliderPriceVolatility, switchFavoritesOnly, switchOpenedWholeDayOnly,
          switchPriceRecentlyChangedOnly, textViewCurrentSearchRadius, textViewFavoritesOnly,
          textViewHeadlinePriceVolatility, textViewMaxDailyPriceChanges, textViewOpenedWholeDayOnly,
          textViewPriceRecentlyChangedOnly);
    }
    // Turns the numeric ID into its full resource name; for example, a layout lacking the reset
    // button yields a name ending in id/buttonFilterReset.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers such as fragment setup code are not forced to handle it; the message
    // points at the first child missing in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
