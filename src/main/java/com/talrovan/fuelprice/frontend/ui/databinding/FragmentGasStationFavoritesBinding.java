/*
 * Binds the favorites screen's CoordinatorLayout root to typed references: a FrameLayout
 * container, a LinearLayout, a Toolbar and a nested binding for an included results-info layout.
 * inflate builds the tree from the layout resource and hands it to bind. bind looks up each
 * required id in order and returns a holder only if all are found, otherwise it throws with the
 * first missing id's resource name.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentGasStationFavoritesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fragmentFrameFavorites;

  @NonNull
  public final LinearLayout linearLayoutResultInfos;

  /**
   * A nested binding rather than a View, built by ResultInfosBinding.bind from the included
   * layout's root.
   */
  @NonNull
  public final ResultInfosBinding resultInfos;

  @NonNull
  public final Toolbar toolbar;

  private FragmentGasStationFavoritesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentFrameFavorites, @NonNull LinearLayout linearLayoutResultInfos,
      @NonNull ResultInfosBinding resultInfos, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentFrameFavorites = fragmentFrameFavorites;
    this.linearLayoutResultInfos = linearLayoutResultInfos;
    this.resultInfos = resultInfos;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. With attachToParent true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.fragment_gas_station_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragmentFrameFavorites;
      FrameLayout fragmentFrameFavorites = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameFavorites == null) {
        break missingId;
      }

      id = R.id.linearLayoutResultInfos;
      LinearLayout linearLayoutResultInfos = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutResultInfos == null) {
        break missingId;
      }

      // The resource id is result_infos while the field is resultInfos, so renaming the id in the
      // layout requires changing this lookup, not the field.
      id = R.id.result_infos;
      View resultInfos = ViewBindings.findChildViewById(rootView, id);
      if (resultInfos == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup, so a fault inside the included layout
      // surfaces from that call first.
      ResultInfosBinding binding_resultInfos = ResultInfosBinding.bind(resultInfos);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups succeed. A wrong root
      // type therefore shows up as ClassCastException only when no child is missing.
      return new FragmentGasStationFavoritesBinding((CoordinatorLayout) rootView,
          fragmentFrameFavorites, linearLayoutResultInfos, binding_resultInfos, toolbar);
    }
    // Converts the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
