/*
 * Binds the fragment_favorite_group_edit_bottom_sheet layout: a LinearLayout root with a delete
 * button, a save button and a Material text input field for the title. bind checks the three
 * children in that order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException that names the first missing ID.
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

import com.google.android.material.textfield.TextInputEditText;
import com.talrovan.fuelprice.frontend.ui.R;

public final class FragmentFavoriteGroupEditBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonSave;

  /**
   * A view with this ID that is not a TextInputEditText fails with ClassCastException when bind
   * assigns it.
   */
  @NonNull
  public final TextInputEditText editTextTitle;

  private FragmentFavoriteGroupEditBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDelete, @NonNull Button buttonSave, @NonNull TextInputEditText editTextTitle) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.editTextTitle = editTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteGroupEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteGroupEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only. The view is attached by addView below when
    // attachToParent is true, never by the inflater.
    View root = inflater.inflate(R.layout.fragment_favorite_group_edit_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteGroupEditBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block skips the constructor call, so the code after the block
    // runs only on a failed lookup.
    missingId: {
      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editTextTitle;
      TextInputEditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another type throws ClassCastException.
      return new FragmentFavoriteGroupEditBottomSheetBinding((LinearLayout) rootView, buttonDelete, buttonSave, editTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
