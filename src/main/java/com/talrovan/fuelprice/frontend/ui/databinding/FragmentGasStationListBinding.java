/*
 * Binds the gas station list screen's layout to typed view fields, so callers reach the app bar,
 * filter button, search frame, header, filter warning, result info block and toolbar controls
 * without id lookups. Both inflate methods end in bind, and callers can also hand an existing root
 * to bind directly. bind looks up every required child in a fixed order and builds the instance
 * only when all are found. A missing child ends binding with a NullPointerException that names its
 * id, and a root that is not a CoordinatorLayout fails on the cast.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentGasStationListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button buttonFilter;

  @NonNull
  public final FrameLayout fragmentFrameSearch;

  @NonNull
  public final LinearLayout linearLayoutFilterWarning;

  @NonNull
  public final LinearLayout linearLayoutHeader;

  /**
   * Holds a nested binding rather than a plain view, because bind wraps the result_infos view with
   * ResultInfosBinding.bind; that block's own child views are reached through this field.
   */
  @NonNull
  public final ResultInfosBinding resultInfos;

  @NonNull
  public final TextView textViewAmountOfActiveFilters;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarSearchMapToggle;

  @NonNull
  public final TextView toolbarSearchPlace;

  /**
   * Private, so instances come only from bind, which passes every argument only after its lookup
   * returned non-null.
   */
  private FragmentGasStationListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button buttonFilter,
      @NonNull FrameLayout fragmentFrameSearch, @NonNull LinearLayout linearLayoutFilterWarning,
      @NonNull LinearLayout linearLayoutHeader, @NonNull ResultInfosBinding resultInfos,
      @NonNull TextView textViewAmountOfActiveFilters, @NonNull Toolbar toolbar,
      @NonNull ImageButton toolbarSearchMapToggle, @NonNull TextView toolbarSearchPlace) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonFilter = buttonFilter;
    this.fragmentFrameSearch = fragmentFrameSearch;
    this.linearLayoutFilterWarning = linearLayoutFilterWarning;
    this.linearLayoutHeader = linearLayoutHeader;
    this.resultInfos = resultInfos;
    this.textViewAmountOfActiveFilters = textViewAmountOfActiveFilters;
    this.toolbar = toolbar;
    this.toolbarSearchMapToggle = toolbarSearchMapToggle;
    this.toolbarSearchPlace = toolbarSearchPlace;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true; the parent only lets the inflater
    // build layout params for the root, and attaching is done below.
    View root = inflater.inflate(R.layout.fragment_gas_station_list, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported below.
    int id;
    // The lookup order decides which id is reported when several views are missing: with both
    // button_filter and toolbar absent, the message names button_filter.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_filter;
      Button buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.fragmentFrameSearch;
      FrameLayout fragmentFrameSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameSearch == null) {
        break missingId;
      }

      id = R.id.linearLayoutFilterWarning;
      LinearLayout linearLayoutFilterWarning = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFilterWarning == null) {
        break missingId;
      }

      id = R.id.linearLayoutHeader;
      LinearLayout linearLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHeader == null) {
        break missingId;
      }

      id = R.id.result_infos;
      View resultInfos = ViewBindings.findChildViewById(rootView, id);
      if (resultInfos == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested binding always gets a real view; its own
      // child lookups happen inside ResultInfosBinding.bind.
      ResultInfosBinding binding_resultInfos = ResultInfosBinding.bind(resultInfos);

      id = R.id.textViewAmountOfActiveFilters;
      TextView textViewAmountOfActiveFilters = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmountOfActiveFilters == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSearchMapToggle;
      ImageButton toolbarSearchMapToggle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchMapToggle == null) {
        break missingId;
      }

      id = R.id.toolbarSearchPlace;
      TextView toolbarSearchPlace = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchPlace == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new FragmentGasStationListBinding((CoordinatorLayout) rootView, appBarLayout,
          buttonFilter, fragmentFrameSearch, linearLayoutFilterWarning, linearLayoutHeader,
          binding_resultInfos, textViewAmountOfActiveFilters, toolbar, toolbarSearchMapToggle,
          toolbarSearchPlace);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry, so
    // a failed toolbar lookup yields a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
