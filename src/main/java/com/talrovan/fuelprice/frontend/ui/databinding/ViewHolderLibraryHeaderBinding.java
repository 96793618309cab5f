/*
 * Binds the library header layout, a LinearLayout root whose one exposed child is the
 * textViewAboutVersion text. inflate builds it from R.layout.view_holder_library_header and passes
 * it to bind. bind returns a binding only when that child is found below the root and otherwise
 * throws naming its id.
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

/**
 * ViewBinding for {@code view_holder_library_header.xml}.
 */
public final class ViewHolderLibraryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewAboutVersion;

  private ViewHolderLibraryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewAboutVersion) {
    this.rootView = rootView;
    this.textViewAboutVersion = textViewAboutVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderLibraryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderLibraryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, is returned because attach is false. Adding to parent
    // afterwards happens only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_holder_library_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderLibraryHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.textViewAboutVersion;
      TextView textViewAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewAboutVersion == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException even
      // with the child present.
      return new ViewHolderLibraryHeaderBinding((LinearLayout) rootView, textViewAboutVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
