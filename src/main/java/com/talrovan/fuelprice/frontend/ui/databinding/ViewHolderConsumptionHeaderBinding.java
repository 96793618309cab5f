/*
 * Binds the view_holder_consumption_header layout, exposing a charting-library LineChart, a
 * Material ChipGroup, its HorizontalScrollView and four Chips as final fields. inflate creates the
 * view and delegates to bind, or bind is called on an existing view. bind resolves seven child IDs
 * in a fixed order from the root. Any missing ID throws a NullPointerException naming it, and only
 * a fully resolved tree produces a binding. getRoot returns the root as a LinearLayout.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ViewHolderConsumptionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the charting library's LineChart, so the layout must declare a LineChart or a
   * subclass under this ID, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final Chip chipAll;

  /**
   * The group, its scroll view and each chip are looked up separately from the root, not through
   * one another, so each needs its own ID in the layout.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final HorizontalScrollView chipGroupScrollView;

  @NonNull
  public final Chip chipOneYear;

  @NonNull
  public final Chip chipSixMonths;

  @NonNull
  public final Chip chipThreeMonths;

  private ViewHolderConsumptionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart chart, @NonNull Chip chipAll, @NonNull ChipGroup chipGroup,
      @NonNull HorizontalScrollView chipGroupScrollView, @NonNull Chip chipOneYear,
      @NonNull Chip chipSixMonths, @NonNull Chip chipThreeMonths) {
    this.rootView = rootView;
    this.chart = chart;
    this.chipAll = chipAll;
    this.chipGroup = chipGroup;
    this.chipGroupScrollView = chipGroupScrollView;
    this.chipOneYear = chipOneYear;
    this.chipSixMonths = chipSixMonths;
    this.chipThreeMonths = chipThreeMonths;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderConsumptionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderConsumptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params for the root. It must be non-null if
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.view_holder_consumption_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderConsumptionHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved. If chipGroupScrollView is absent, id stays
    // R.id.chipGroupScrollView, the three remaining chip lookups are skipped, and that name
    // reaches the exception.
    int id;
    missingId: {
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipGroupScrollView;
      HorizontalScrollView chipGroupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupScrollView == null) {
        break missingId;
      }

      id = R.id.chipOneYear;
      Chip chipOneYear = ViewBindings.findChildViewById(rootView, id);
      if (chipOneYear == null) {
        break missingId;
      }

      id = R.id.chipSixMonths;
      Chip chipSixMonths = ViewBindings.findChildViewById(rootView, id);
      if (chipSixMonths == null) {
        break missingId;
      }

      id = R.id.chipThreeMonths;
      Chip chipThreeMonths = ViewBindings.findChildViewById(rootView, id);
      if (chipThreeMonths == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ViewHolderConsumptionHeaderBinding((LinearLayout) rootView, chart, chipAll,
          chipGroup, chipGroupScrollView, chipOneYear, chipSixMonths, chipThreeMonths);
    }
    // Converts the numeric ID into its resource name so the failure message identifies the layout
    // entry, and it throws Resources.NotFoundException if no name exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
