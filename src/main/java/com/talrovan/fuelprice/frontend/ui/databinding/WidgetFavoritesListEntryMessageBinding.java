/*
 * Binds the widget_favorites_list_entry_message layout, a LinearLayout root with three TextViews.
 * inflate creates the views and passes the root to bind. bind requires all three children, looks
 * them up in a fixed order, and throws on the first one absent; otherwise it returns the binding,
 * which also exposes the root as favoritesWidgetListItemRoot.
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

public final class WidgetFavoritesListEntryMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind passes the root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout favoritesWidgetListItemRoot;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewPriceSuffix;

  private WidgetFavoritesListEntryMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout favoritesWidgetListItemRoot, @NonNull TextView textViewMessage,
      @NonNull TextView textViewPrice, @NonNull TextView textViewPriceSuffix) {
    this.rootView = rootView;
    this.favoritesWidgetListItemRoot = favoritesWidgetListItemRoot;
    this.textViewMessage = textViewMessage;
    this.textViewPrice = textViewPrice;
    this.textViewPriceSuffix = textViewPriceSuffix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFavoritesListEntryMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavoritesListEntryMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attach is false; the parent only lends layout
    // parameters. Attaching through addView afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.widget_favorites_list_entry_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavoritesListEntryMessageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path knows which one failed. For example, if
    // textViewMessage is found but textViewPrice is not, id is left at textViewPrice and
    // textViewPriceSuffix is never looked up.
    int id;
    missingId: {
      LinearLayout favoritesWidgetListItemRoot = (LinearLayout) rootView;

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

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

      return new WidgetFavoritesListEntryMessageBinding((LinearLayout) rootView,
          favoritesWidgetListItemRoot, textViewMessage, textViewPrice, textViewPriceSuffix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
