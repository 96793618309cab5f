/*
 * Gives typed access to the recommendation teaser: a bordered LinearLayout, an ImageView and a
 * TextView held under a RelativeLayout root. Construction goes inflate, then bind, which looks the
 * three children up by id and passes them with the root to the private constructor.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentGasStationDetailFuelUpRecommendationTeaserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutRecommendationTeaserBorder;

  /**
   * Declared as an ImageView, so the view found for this id must be one or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView textViewRecommendationTeaserIcon;

  @NonNull
  public final TextView textViewRecommendationTeaserText;

  private FragmentGasStationDetailFuelUpRecommendationTeaserBinding(
      @NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutRecommendationTeaserBorder,
      @NonNull ImageView textViewRecommendationTeaserIcon,
      @NonNull TextView textViewRecommendationTeaserText) {
    this.rootView = rootView;
    this.layoutRecommendationTeaserBorder = layoutRecommendationTeaserBorder;
    this.textViewRecommendationTeaserIcon = textViewRecommendationTeaserIcon;
    this.textViewRecommendationTeaserText = textViewRecommendationTeaserText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailFuelUpRecommendationTeaserBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailFuelUpRecommendationTeaserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating is kept apart from attaching so layout params come from parent even when
    // attachToParent is false; parent may be null only in that case.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail_fuel_up_recommendation_teaser,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailFuelUpRecommendationTeaserBinding bind(
      @NonNull View rootView) {
    // A labeled block replaces nested ifs: any failed lookup breaks out with id still naming that
    // view, and the only normal exit is the return inside.
    int id;
    missingId: {
      id = R.id.layoutRecommendationTeaserBorder;
      LinearLayout layoutRecommendationTeaserBorder = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendationTeaserBorder == null) {
        break missingId;
      }

      id = R.id.textViewRecommendationTeaserIcon;
      ImageView textViewRecommendationTeaserIcon = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecommendationTeaserIcon == null) {
        break missingId;
      }

      id = R.id.textViewRecommendationTeaserText;
      TextView textViewRecommendationTeaserText = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecommendationTeaserText == null) {
        break missingId;
      }

      return new FragmentGasStationDetailFuelUpRecommendationTeaserBinding((RelativeLayout) rootView,
          layoutRecommendationTeaserBorder, textViewRecommendationTeaserIcon,
          textViewRecommendationTeaserText);
    }
    // If only textViewRecommendationTeaserText is absent, the first two lookups pass, id holds its
    // id, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
