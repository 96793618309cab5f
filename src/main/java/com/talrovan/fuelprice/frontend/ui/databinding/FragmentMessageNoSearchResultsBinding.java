/*
 * Binds the layout for a search with no results: a LinearLayout root, exposed both through getRoot
 * and as messageBlock, holding one button. bind looks up only that button and throws a
 * NullPointerException naming its id if it is absent.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentMessageNoSearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonIncreaseRadius;

  /**
   * The same object as rootView; bind takes it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout messageBlock;

  private FragmentMessageNoSearchResultsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonIncreaseRadius, @NonNull LinearLayout messageBlock) {
    this.rootView = rootView;
    this.buttonIncreaseRadius = buttonIncreaseRadius;
    this.messageBlock = messageBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageNoSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageNoSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent with a null parent throws in
    // addView below.
    View root = inflater.inflate(R.layout.fragment_message_no_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageNoSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonIncreaseRadius;
      Button buttonIncreaseRadius = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncreaseRadius == null) {
        break missingId;
      }

      // The root itself serves as messageBlock, so no lookup or null check is done; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout messageBlock = (LinearLayout) rootView;

      return new FragmentMessageNoSearchResultsBinding((LinearLayout) rootView, buttonIncreaseRadius,
          messageBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // buttonIncreaseRadius is the only lookup that can break out, so the message always names its
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
