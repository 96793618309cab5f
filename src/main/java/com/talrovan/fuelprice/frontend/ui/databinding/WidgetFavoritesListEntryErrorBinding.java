/*
 * Binds the widget_favorites_list_entry_error layout, a LinearLayout root with three TextViews.
 * inflate builds the view tree and hands its root to bind. bind checks the three children by id in
 * order and either returns the binding or throws, naming the first child it could not find.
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

public final class WidgetFavoritesListEntryErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout favoritesWidgetListItemRoot;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewPriceSuffix;

  @NonNull
  public final TextView textViewTitle;

  private WidgetFavoritesListEntryErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout favoritesWidgetListItemRoot, @NonNull TextView textViewPrice,
      @NonNull TextView textViewPriceSuffix, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.favoritesWidgetListItemRoot = favoritesWidgetListItemRoot;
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
  public static WidgetFavoritesListEntryErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavoritesListEntryErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns the layout root. Any attaching is done
    // afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_favorites_list_entry_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavoritesListEntryErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException instead of the
      // missing-view exception.
      LinearLayout favoritesWidgetListItemRoot = (LinearLayout) rootView;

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

      return new WidgetFavoritesListEntryErrorBinding((LinearLayout) rootView,
          favoritesWidgetListItemRoot, textViewPrice, textViewPriceSuffix, textViewTitle);
    }
    // id still holds the failed lookup. If textViewPrice and textViewTitle were both absent, only
    // textViewPrice is reported, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
