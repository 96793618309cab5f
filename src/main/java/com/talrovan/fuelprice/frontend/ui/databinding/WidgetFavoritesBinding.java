/*
 * Binds the favorites widget layout: a LinearLayout root, exposed both privately and as
 * favoritesWidgetRoot, plus a ListView of favorites and a text for the empty state. inflate builds
 * it from R.layout.widget_favorites and calls bind. bind checks the list and the empty text below
 * the root and throws naming the first one absent.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

/**
 * ViewBinding for {@code widget_favorites.xml}.
 */
public final class WidgetFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private root returned by getRoot(), assigned from the root in bind rather
   * than found by lookup.
   */
  @NonNull
  public final LinearLayout favoritesWidgetRoot;

  @NonNull
  public final ListView listViewFavoritesWidget;

  @NonNull
  public final TextView textViewFavoritesEmpty;

  private WidgetFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout favoritesWidgetRoot, @NonNull ListView listViewFavoritesWidget,
      @NonNull TextView textViewFavoritesEmpty) {
    this.rootView = rootView;
    this.favoritesWidgetRoot = favoritesWidgetRoot;
    this.listViewFavoritesWidget = listViewFavoritesWidget;
    this.textViewFavoritesEmpty = textViewFavoritesEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavoritesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the exception below.
    int id;
    missingId: {
      // Taken from the root itself instead of searched for, since the lookup covers only views
      // below rootView. No id is checked for it, so it is never the reported missing view, and a
      // non-LinearLayout root fails here with ClassCastException.
      LinearLayout favoritesWidgetRoot = (LinearLayout) rootView;

      id = R.id.listViewFavoritesWidget;
      ListView listViewFavoritesWidget = ViewBindings.findChildViewById(rootView, id);
      if (listViewFavoritesWidget == null) {
        break missingId;
      }

      // Checked after the ListView, so with both missing the message names
      // listViewFavoritesWidget.
      id = R.id.textViewFavoritesEmpty;
      TextView textViewFavoritesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewFavoritesEmpty == null) {
        break missingId;
      }

      return new WidgetFavoritesBinding((LinearLayout) rootView, favoritesWidgetRoot,
          listViewFavoritesWidget, textViewFavoritesEmpty);
    }
    // id can only be one of the two looked-up children. getResourceName gives the package:id/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
