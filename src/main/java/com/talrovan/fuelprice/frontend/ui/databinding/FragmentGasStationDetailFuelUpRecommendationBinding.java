/*
 * Gives typed access to the fuel-up recommendation section of the detail screen: a help
 * ImageButton, a CardView and two TextViews under a LinearLayout root. inflate hands the new tree
 * to bind, which resolves four children by id in order and stops at the first absent one,
 * reporting it through a NullPointerException. layoutRecommendation is not looked up but taken
 * from the root, so it shares identity with getRoot.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentGasStationDetailFuelUpRecommendationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonFuelUpRecommendationHelp;

  @NonNull
  public final CardView cardViewFuelUpRecommendation;

  @NonNull
  public final LinearLayout layoutRecommendation;

  @NonNull
  public final TextView textViewRecommendedTimes;

  @NonNull
  public final TextView textViewSectionRecommendation;

  private FragmentGasStationDetailFuelUpRecommendationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonFuelUpRecommendationHelp,
      @NonNull CardView cardViewFuelUpRecommendation, @NonNull LinearLayout layoutRecommendation,
      @NonNull TextView textViewRecommendedTimes, @NonNull TextView textViewSectionRecommendation) {
    this.rootView = rootView;
    this.buttonFuelUpRecommendationHelp = buttonFuelUpRecommendationHelp;
    this.cardViewFuelUpRecommendation = cardViewFuelUpRecommendation;
    this.layoutRecommendation = layoutRecommendation;
    this.textViewRecommendedTimes = textViewRecommendedTimes;
    this.textViewSectionRecommendation = textViewSectionRecommendation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailFuelUpRecommendationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailFuelUpRecommendationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only shapes the layout params, and
    // the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_fuel_up_recommendation,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailFuelUpRecommendationBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the code after the labeled block knows which view was
    // missing without tracking a separate flag.
    int id;
    missingId: {
      id = R.id.buttonFuelUpRecommendationHelp;
      ImageButton buttonFuelUpRecommendationHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonFuelUpRecommendationHelp == null) {
        break missingId;
      }

      id = R.id.cardViewFuelUpRecommendation;
      CardView cardViewFuelUpRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFuelUpRecommendation == null) {
        break missingId;
      }

      // Same object as the root view; because it is not searched for, it can never be the cause of
      // the missing-view exception.
      LinearLayout layoutRecommendation = (LinearLayout) rootView;

      id = R.id.textViewRecommendedTimes;
      TextView textViewRecommendedTimes = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecommendedTimes == null) {
        break missingId;
      }

      id = R.id.textViewSectionRecommendation;
      TextView textViewSectionRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionRecommendation == null) {
        break missingId;
      }

      // Built only after all four lookups return non-null, so every public field is set; the root
      // cast requires a LinearLayout.
      return new FragmentGasStationDetailFuelUpRecommendationBinding((LinearLayout) rootView,
          buttonFuelUpRecommendationHelp, cardViewFuelUpRecommendation, layoutRecommendation,
          textViewRecommendedTimes, textViewSectionRecommendation);
    }
    // For example, a layout lacking cardViewFuelUpRecommendation fails on the second lookup, id
    // stays on that entry, and the message ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
