/*
 * Holds typed references to the views of the activity_setup layout: a LinearLayout root, an OK
 * button, five animation image views, three fuel radio buttons and a text view. Callers either use
 * one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up every required child by id and builds an instance only when all
 * ten are found, so each public field is non-null for the life of the object. A missing child
 * stops construction with a NullPointerException naming that view's resource.
 */
package com.talrovan.fuelprice.frontend.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.fuelprice.frontend.ui.R;

public final class ActivitySetupBinding implements ViewBinding {
  /**
   * The layout's root, the same view that bind received, kept private and returned by getRoot with
   * its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSetupOk;

  @NonNull
  public final ImageView imageViewAnimationBackgroundHigh1;

  @NonNull
  public final ImageView imageViewAnimationBackgroundHigh2;

  @NonNull
  public final ImageView imageViewAnimationBackgroundLow1;

  @NonNull
  public final ImageView imageViewAnimationBackgroundLow2;

  @NonNull
  public final ImageView imageViewAnimationForeground;

  @NonNull
  public final RadioButton radioButtonFuelDiesel;

  @NonNull
  public final RadioButton radioButtonFuelPetrolE10;

  @NonNull
  public final RadioButton radioButtonFuelPetrolE5;

  @NonNull
  public final TextView textViewMissingTypes;

  /**
   * Private, so bind is the only way to build an instance, and it passes in only views it has
   * already checked for null.
   */
  private ActivitySetupBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSetupOk,
      @NonNull ImageView imageViewAnimationBackgroundHigh1,
      @NonNull ImageView imageViewAnimationBackgroundHigh2,
      @NonNull ImageView imageViewAnimationBackgroundLow1,
      @NonNull ImageView imageViewAnimationBackgroundLow2,
      @NonNull ImageView imageViewAnimationForeground, @NonNull RadioButton radioButtonFuelDiesel,
      @NonNull RadioButton radioButtonFuelPetrolE10, @NonNull RadioButton radioButtonFuelPetrolE5,
      @NonNull TextView textViewMissingTypes) {
    this.rootView = rootView;
    this.buttonSetupOk = buttonSetupOk;
    this.imageViewAnimationBackgroundHigh1 = imageViewAnimationBackgroundHigh1;
    this.imageViewAnimationBackgroundHigh2 = imageViewAnimationBackgroundHigh2;
    this.imageViewAnimationBackgroundLow1 = imageViewAnimationBackgroundLow1;
    this.imageViewAnimationBackgroundLow2 = imageViewAnimationBackgroundLow2;
    this.imageViewAnimationForeground = imageViewAnimationForeground;
    this.radioButtonFuelDiesel = radioButtonFuelDiesel;
    this.radioButtonFuelPetrolE10 = radioButtonFuelPetrolE10;
    this.radioButtonFuelPetrolE5 = radioButtonFuelPetrolE5;
    this.textViewMissingTypes = textViewMissingTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is set: with true, LayoutInflater
    // returns the parent instead of the inflated root, and bind would then search the wrong view.
    // A given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    // Attaching is done by hand after inflating; with attachToParent true the parent must not be
    // null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout whose subtree holds every id below; the cast at
   * construction throws ClassCastException for any other root type.
   */
  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, on a break, id still names the view that was
      // not found. For example, if only the Low1 image is absent, the first four lookups succeed,
      // id holds R.id.imageViewAnimationBackgroundLow1, and the remaining lookups never run.
      id = R.id.buttonSetupOk;
      // findChildViewById has a generic return type, so the assignment casts the result; a child
      // with this id but a different class throws ClassCastException here instead of producing
      // null.
      Button buttonSetupOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetupOk == null) {
        break missingId;
      }

      id = R.id.imageViewAnimationBackgroundHigh1;
      ImageView imageViewAnimationBackgroundHigh1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAnimationBackgroundHigh1 == null) {
        break missingId;
      }

      id = R.id.imageViewAnimationBackgroundHigh2;
      ImageView imageViewAnimationBackgroundHigh2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAnimationBackgroundHigh2 == null) {
        break missingId;
      }

      id = R.id.imageViewAnimationBackgroundLow1;
      ImageView imageViewAnimationBackgroundLow1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAnimationBackgroundLow1 == null) {
        break missingId;
      }

      id = R.id.imageViewAnimationBackgroundLow2;
      ImageView imageViewAnimationBackgroundLow2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAnimationBackgroundLow2 == null) {
        break missingId;
      }

      id = R.id.imageViewAnimationForeground;
      ImageView imageViewAnimationForeground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAnimationForeground == null) {
        break missingId;
      }

      id = R.id.radioButtonFuelDiesel;
      RadioButton radioButtonFuelDiesel = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFuelDiesel == null) {
        break missingId;
      }

      id = R.id.radioButtonFuelPetrolE10;
      RadioButton radioButtonFuelPetrolE10 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFuelPetrolE10 == null) {
        break missingId;
      }

      id = R.id.radioButtonFuelPetrolE5;
      RadioButton radioButtonFuelPetrolE5 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFuelPetrolE5 == null) {
        break missingId;
      }

      id = R.id.textViewMissingTypes;
      TextView textViewMissingTypes = ViewBindings.findChildViewById(rootView, id);
      if (textViewMissingTypes == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views.
      return new ActivitySetupBinding((LinearLayout) rootView, buttonSetupOk,
          imageViewAnimationBackgroundHigh1, imageViewAnimationBackgroundHigh2,
          imageViewAnimationBackgroundLow1, imageViewAnimationBackgroundLow2,
          imageViewAnimationForeground, radioButtonFuelDiesel, radioButtonFuelPetrolE10,
          radioButtonFuelPetrolE5, textViewMissingTypes);
    }
    // Turns the numeric id into its full resource name so the message is readable; only the first
    // missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
