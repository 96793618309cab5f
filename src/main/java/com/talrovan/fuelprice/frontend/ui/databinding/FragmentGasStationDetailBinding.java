/*
 * Binds the scrollable gas-station detail screen, whose content is a vertical layout holding
 * several fragment container slots for the header, prices, price average, price history, price
 * volatility, station information and complaint sections. Inflating or binding goes through bind,
 * which finds each container and the inner layout below the root, and throws a
 * NullPointerException naming the first one absent. The scroll view is not searched for: the root
 * itself carries that ID, so it is taken by casting the root. As a result, nestedScrollView and
 * getRoot() return the same object.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentGasStationDetailBinding implements ViewBinding {
  /**
   * Outermost NestedScrollView; the same instance is also exposed as nestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Slots for child fragments; the binding only locates them, and the calling code decides which
   * fragments are placed in each.
   */
  @NonNull
  public final FragmentContainerView fragmentFrameComplaint;

  @NonNull
  public final FragmentContainerView fragmentFrameHeader;

  @NonNull
  public final FragmentContainerView fragmentFramePriceAverage;

  @NonNull
  public final FragmentContainerView fragmentFramePriceHistory;

  @NonNull
  public final FragmentContainerView fragmentFramePriceVolatility;

  @NonNull
  public final FragmentContainerView fragmentFramePrices;

  @NonNull
  public final FragmentContainerView fragmentFrameStationInfos;

  /**
   * Linear layout inside the scroll view that holds the container slots.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Not a separate child view; bind fills it with the root itself.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  private FragmentGasStationDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView fragmentFrameComplaint,
      @NonNull FragmentContainerView fragmentFrameHeader,
      @NonNull FragmentContainerView fragmentFramePriceAverage,
      @NonNull FragmentContainerView fragmentFramePriceHistory,
      @NonNull FragmentContainerView fragmentFramePriceVolatility,
      @NonNull FragmentContainerView fragmentFramePrices,
      @NonNull FragmentContainerView fragmentFrameStationInfos, @NonNull LinearLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.fragmentFrameComplaint = fragmentFrameComplaint;
    this.fragmentFrameHeader = fragmentFrameHeader;
    this.fragmentFramePriceAverage = fragmentFramePriceAverage;
    this.fragmentFramePriceHistory = fragmentFramePriceHistory;
    this.fragmentFramePriceVolatility = fragmentFramePriceVolatility;
    this.fragmentFramePrices = fragmentFramePrices;
    this.fragmentFrameStationInfos = fragmentFrameStationInfos;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without parent layout params; the caller must add getRoot() to a
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater pick layout params for that parent while leaving
    // the actual add to the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gas_station_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it identifies the view that could not be
    // found.
    int id;
    // Any null lookup leaves the block early; reaching the return inside it means all required
    // children exist.
    missingId: {
      id = R.id.fragmentFrameComplaint;
      FragmentContainerView fragmentFrameComplaint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameComplaint == null) {
        break missingId;
      }

      id = R.id.fragmentFrameHeader;
      FragmentContainerView fragmentFrameHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameHeader == null) {
        break missingId;
      }

      id = R.id.fragmentFramePriceAverage;
      FragmentContainerView fragmentFramePriceAverage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFramePriceAverage == null) {
        break missingId;
      }

      id = R.id.fragmentFramePriceHistory;
      FragmentContainerView fragmentFramePriceHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFramePriceHistory == null) {
        break missingId;
      }

      id = R.id.fragmentFramePriceVolatility;
      FragmentContainerView fragmentFramePriceVolatility = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFramePriceVolatility == null) {
        break missingId;
      }

      id = R.id.fragmentFramePrices;
      FragmentContainerView fragmentFramePrices = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFramePrices == null) {
        break missingId;
      }

      id = R.id.fragmentFrameStationInfos;
      FragmentContainerView fragmentFrameStationInfos = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameStationInfos == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root's own ID cannot be found that
      // way, and the cast supplies it instead; a root of another type throws ClassCastException.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      return new FragmentGasStationDetailBinding((NestedScrollView) rootView,
          fragmentFrameComplaint, fragmentFrameHeader, fragmentFramePriceAverage,
          fragmentFramePriceHistory, fragmentFramePriceVolatility, fragmentFramePrices,
          fragmentFrameStationInfos, mainLayout, nestedScrollView);
    }
    // The numeric ID is converted to its resource name, e.g. one ending in id/mainLayout if the
    // inner layout was missing, and used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
