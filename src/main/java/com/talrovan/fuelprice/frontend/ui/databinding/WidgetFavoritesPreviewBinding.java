/*
 * Binds the widget_favorites_preview layout, whose LinearLayout root holds twelve TextViews: four
 * kinds (address, price, price suffix, title), each numbered 1 to 3. inflate creates the views and
 * passes the root to bind. bind requires all twelve and looks them up grouped by kind: all
 * addresses, then prices, then suffixes, then titles. The binding is created only when every
 * lookup succeeds; otherwise bind throws, naming the first absent view. Unlike the list entry
 * bindings, the root is not exposed as a separate field, only through getRoot.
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

public final class WidgetFavoritesPreviewBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. It is cast to LinearLayout only at construction, after
   * all twelve lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewAddress1;

  @NonNull
  public final TextView textViewAddress2;

  @NonNull
  public final TextView textViewAddress3;

  @NonNull
  public final TextView textViewPrice1;

  @NonNull
  public final TextView textViewPrice2;

  @NonNull
  public final TextView textViewPrice3;

  @NonNull
  public final TextView textViewPriceSuffix1;

  @NonNull
  public final TextView textViewPriceSuffix2;

  @NonNull
  public final TextView textViewPriceSuffix3;

  @NonNull
  public final TextView textViewTitle1;

  @NonNull
  public final TextView textViewTitle2;

  @NonNull
  public final TextView textViewTitle3;

  private WidgetFavoritesPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewAddress1, @NonNull TextView textViewAddress2,
      @NonNull TextView textViewAddress3, @NonNull TextView textViewPrice1,
      @NonNull TextView textViewPrice2, @NonNull TextView textViewPrice3,
      @NonNull TextView textViewPriceSuffix1, @NonNull TextView textViewPriceSuffix2,
      @NonNull TextView textViewPriceSuffix3, @NonNull TextView textViewTitle1,
      @NonNull TextView textViewTitle2, @NonNull TextView textViewTitle3) {
    this.rootView = rootView;
    this.textViewAddress1 = textViewAddress1;
    this.textViewAddress2 = textViewAddress2;
    this.textViewAddress3 = textViewAddress3;
    this.textViewPrice1 = textViewPrice1;
    this.textViewPrice2 = textViewPrice2;
    this.textViewPrice3 = textViewPrice3;
    this.textViewPriceSuffix1 = textViewPriceSuffix1;
    this.textViewPriceSuffix2 = textViewPriceSuffix2;
    this.textViewPriceSuffix3 = textViewPriceSuffix3;
    this.textViewTitle1 = textViewTitle1;
    this.textViewTitle2 = textViewTitle2;
    this.textViewTitle3 = textViewTitle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFavoritesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavoritesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind requires. A true
    // attachToParent with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.widget_favorites_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavoritesPreviewBinding bind(@NonNull View rootView) {
    // Assigned before each of the twelve lookups in the order shown. For example, if
    // textViewPrice2 is absent, the lookups stop there: textViewPrice3 and all suffixes and titles
    // are never checked, and the exception names textViewPrice2.
    int id;
    missingId: {
      id = R.id.textViewAddress1;
      TextView textViewAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress1 == null) {
        break missingId;
      }

      id = R.id.textViewAddress2;
      TextView textViewAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress2 == null) {
        break missingId;
      }

      id = R.id.textViewAddress3;
      TextView textViewAddress3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress3 == null) {
        break missingId;
      }

      id = R.id.textViewPrice1;
      TextView textViewPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice1 == null) {
        break missingId;
      }

      id = R.id.textViewPrice2;
      TextView textViewPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice2 == null) {
        break missingId;
      }

      id = R.id.textViewPrice3;
      TextView textViewPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice3 == null) {
        break missingId;
      }

      id = R.id.textViewPriceSuffix1;
      TextView textViewPriceSuffix1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceSuffix1 == null) {
        break missingId;
      }

      id = R.id.textViewPriceSuffix2;
      TextView textViewPriceSuffix2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceSuffix2 == null) {
        break missingId;
      }

      id = R.id.textViewPriceSuffix3;
      TextView textViewPriceSuffix3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceSuffix3 == null) {
        break missingId;
      }

      id = R.id.textViewTitle1;
      TextView textViewTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle1 == null) {
        break missingId;
      }

      id = R.id.textViewTitle2;
      TextView textViewTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle2 == null) {
        break missingId;
      }

      id = R.id.textViewTitle3;
      TextView textViewTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle3 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. Because this bind does no early cast, a
      // root that is not a LinearLayout fails only here, with ClassCastException.
      return new WidgetFavoritesPreviewBinding((LinearLayout) rootView, textViewAddress1,
          textViewAddress2, textViewAddress3, textViewPrice1, textViewPrice2, textViewPrice3,
          textViewPriceSuffix1, textViewPriceSuffix2, textViewPriceSuffix3, textViewTitle1,
          textViewTitle2, textViewTitle3);
    }
    // id still holds the lookup that broke out of the block; getResourceName converts it into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
