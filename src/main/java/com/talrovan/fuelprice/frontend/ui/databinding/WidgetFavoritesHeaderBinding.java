/*
 * Holds typed references to the views of the widget_favorites_header layout, whose LinearLayout
 * root contains two ImageButtons and three TextViews. Either inflate overload builds that layout
 * and hands the root to bind. bind looks up each of the five required children by id and creates
 * the binding only when all of them are found; otherwise it throws. Callers then read the public
 * final fields or getRoot instead of looking views up again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class WidgetFavoritesHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts it to LinearLayout only after all
   * lookups, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonConfigure;

  @NonNull
  public final ImageButton buttonRefresh;

  @NonNull
  public final TextView textViewDataLoaded;

  @NonNull
  public final TextView textViewFuelType;

  @NonNull
  public final TextView textViewWidgetTitle;

  private WidgetFavoritesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonConfigure, @NonNull ImageButton buttonRefresh,
      @NonNull TextView textViewDataLoaded, @NonNull TextView textViewFuelType,
      @NonNull TextView textViewWidgetTitle) {
    this.rootView = rootView;
    this.buttonConfigure = buttonConfigure;
    this.buttonRefresh = buttonRefresh;
    this.textViewDataLoaded = textViewDataLoaded;
    this.textViewFuelType = textViewFuelType;
    this.textViewWidgetTitle = textViewWidgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFavoritesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavoritesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root, not the parent, and
    // bind needs that root; the parent still supplies layout parameters. Passing attachToParent
    // true with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_favorites_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavoritesHeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break out of the labelled block leaves it holding the first
    // absent view. For example, if buttonRefresh is absent, the exception names buttonRefresh and
    // the three later lookups never run.
    int id;
    missingId: {
      id = R.id.buttonConfigure;
      ImageButton buttonConfigure = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfigure == null) {
        break missingId;
      }

      id = R.id.buttonRefresh;
      ImageButton buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.textViewDataLoaded;
      TextView textViewDataLoaded = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataLoaded == null) {
        break missingId;
      }

      id = R.id.textViewFuelType;
      TextView textViewFuelType = ViewBindings.findChildViewById(rootView, id);
      if (textViewFuelType == null) {
        break missingId;
      }

      id = R.id.textViewWidgetTitle;
      TextView textViewWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewWidgetTitle == null) {
        break missingId;
      }

      return new WidgetFavoritesHeaderBinding((LinearLayout) rootView, buttonConfigure,
          buttonRefresh, textViewDataLoaded, textViewFuelType, textViewWidgetTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
