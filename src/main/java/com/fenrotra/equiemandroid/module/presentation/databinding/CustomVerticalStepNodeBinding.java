/*
 * Binds the vertical step node layout to typed fields: three CardView status children, a
 * ViewFlipper, a progress background view and a ProgressBar. inflate inflates
 * R.layout.custom_vertical_step_node without attaching, adds it to the parent only when asked,
 * then hands the view to bind. bind resolves the six children by id and constructs the instance
 * only when all are present, so every public field is non-null afterwards. The root is cast to
 * ConstraintLayout, so a layout whose root is another type throws ClassCastException.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.module.presentation.R;

public final class CustomVerticalStepNodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cancelStatus;

  @NonNull
  public final CardView completeStatus;

  @NonNull
  public final ViewFlipper currentStep;

  @NonNull
  public final CardView pendingStatus;

  @NonNull
  public final View progressBackground;

  @NonNull
  public final ProgressBar progressSpinner;

  private CustomVerticalStepNodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cancelStatus, @NonNull CardView completeStatus,
      @NonNull ViewFlipper currentStep, @NonNull CardView pendingStatus,
      @NonNull View progressBackground, @NonNull ProgressBar progressSpinner) {
    this.rootView = rootView;
    this.cancelStatus = cancelStatus;
    this.completeStatus = completeStatus;
    this.currentStep = currentStep;
    this.pendingStatus = pendingStatus;
    this.progressBackground = progressBackground;
    this.progressSpinner = progressSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVerticalStepNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: a null parent means no layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomVerticalStepNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned value is the node view, not the parent; attaching
    // is done manually below.
    View root = inflater.inflate(R.layout.custom_vertical_step_node, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomVerticalStepNodeBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // The lookups run in a fixed order, cancelStatus first and progressSpinner last; if several
    // views are missing, the exception names the earliest one in this order.
    missingId: {
      id = R.id.cancelStatus;
      CardView cancelStatus = ViewBindings.findChildViewById(rootView, id);
      if (cancelStatus == null) {
        break missingId;
      }

      id = R.id.completeStatus;
      CardView completeStatus = ViewBindings.findChildViewById(rootView, id);
      if (completeStatus == null) {
        break missingId;
      }

      id = R.id.currentStep;
      ViewFlipper currentStep = ViewBindings.findChildViewById(rootView, id);
      if (currentStep == null) {
        break missingId;
      }

      id = R.id.pendingStatus;
      CardView pendingStatus = ViewBindings.findChildViewById(rootView, id);
      if (pendingStatus == null) {
        break missingId;
      }

      id = R.id.progressBackground;
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new CustomVerticalStepNodeBinding((ConstraintLayout) rootView, cancelStatus,
          completeStatus, currentStep, pendingStatus, progressBackground, progressSpinner);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
