/*
 * Binds the price-volatility layout to typed fields: its root RelativeLayout, two TextViews and a
 * nested binding for an included indicator layout. inflate builds the tree from the layout
 * resource and passes it to bind. bind checks each required id in order and delegates the included
 * subtree to that layout's own bind. A returned instance has all fields set, and any missing id
 * makes it throw with that id's resource name instead.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentGasStationDetailPriceVolatilityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object for the included subtree, not a View. Reach that layout's own views
   * through this field.
   */
  @NonNull
  public final PriceVolatilityIndicatorBinding priceVolatilityIndicatorLayout;

  @NonNull
  public final RelativeLayout rootLayoutFragmentPriceDynamic;

  @NonNull
  public final TextView textViewPriceChanges7Days;

  @NonNull
  public final TextView textViewSectionPriceDynamic;

  private FragmentGasStationDetailPriceVolatilityBinding(@NonNull RelativeLayout rootView,
      @NonNull PriceVolatilityIndicatorBinding priceVolatilityIndicatorLayout,
      @NonNull RelativeLayout rootLayoutFragmentPriceDynamic,
      @NonNull TextView textViewPriceChanges7Days, @NonNull TextView textViewSectionPriceDynamic) {
    this.rootView = rootView;
    this.priceVolatilityIndicatorLayout = priceVolatilityIndicatorLayout;
    this.rootLayoutFragmentPriceDynamic = rootLayoutFragmentPriceDynamic;
    this.textViewPriceChanges7Days = textViewPriceChanges7Days;
    this.textViewSectionPriceDynamic = textViewSectionPriceDynamic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailPriceVolatilityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailPriceVolatilityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted for layout params only. Attaching is a separate step below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_price_volatility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailPriceVolatilityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.priceVolatilityIndicatorLayout;
      View priceVolatilityIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceVolatilityIndicatorLayout == null) {
        break missingId;
      }
      // This is checked only for non-null here. The nested bind runs next, and any exception it
      // raises propagates before textViewPriceChanges7Days is looked up.
      PriceVolatilityIndicatorBinding binding_priceVolatilityIndicatorLayout = PriceVolatilityIndicatorBinding.bind(priceVolatilityIndicatorLayout);

      // Same object as rootView. The cast fails with ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout rootLayoutFragmentPriceDynamic = (RelativeLayout) rootView;

      id = R.id.textViewPriceChanges7Days;
      TextView textViewPriceChanges7Days = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceChanges7Days == null) {
        break missingId;
      }

      id = R.id.textViewSectionPriceDynamic;
      TextView textViewSectionPriceDynamic = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionPriceDynamic == null) {
        break missingId;
      }

      return new FragmentGasStationDetailPriceVolatilityBinding((RelativeLayout) rootView,
          binding_priceVolatilityIndicatorLayout, rootLayoutFragmentPriceDynamic,
          textViewPriceChanges7Days, textViewSectionPriceDynamic);
    }
    // Resolves the numeric id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
