/*
 * Binds the activity_price_history_detail layout: a LinearLayout root with a line chart, two
 * spinners and a toolbar. inflate builds the tree and defers to bind. bind resolves the chart, the
 * fuel-type spinner, the time-span spinner and the toolbar in that order, and constructs the
 * binding only when all four were found.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.talrovan.fuelprice.frontend.ui.R;

public final class ActivityPriceHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view carrying the chart ID but of a type other than LineChart fails with ClassCastException
   * when bind assigns the lookup result.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final Spinner spinnerFuelType;

  @NonNull
  public final Spinner spinnerTimeSpan;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPriceHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull LineChart chart, @NonNull Spinner spinnerFuelType, @NonNull Spinner spinnerTimeSpan, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chart = chart;
    this.spinnerFuelType = spinnerFuelType;
    this.spinnerTimeSpan = spinnerTimeSpan;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPriceHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPriceHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_price_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPriceHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first null lookup. id then names that view, and the code
    // after the block turns it into the error message.
    missingId: {
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.spinnerFuelType;
      Spinner spinnerFuelType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFuelType == null) {
        break missingId;
      }

      id = R.id.spinnerTimeSpan;
      Spinner spinnerTimeSpan = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTimeSpan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPriceHistoryDetailBinding((LinearLayout) rootView, chart, spinnerFuelType, spinnerTimeSpan, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing ID, in the package:type/entry form
    // that getResourceName returns, so the failing layout child can be identified.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
