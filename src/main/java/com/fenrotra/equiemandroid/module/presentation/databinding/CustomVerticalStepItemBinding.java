/*
 * Holds typed references to the six child views of the vertical step item layout, so callers can
 * reach them without looking each one up by id. Both inflate overloads inflate the layout and pass
 * it to bind, and bind is also usable on a view that was inflated elsewhere; the private
 * constructor is reached only from bind. bind fails rather than returning a partial instance, so
 * every public field is non-null once an instance exists. The root view is cast to
 * ConstraintLayout, so a layout with another root type fails with ClassCastException.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.module.presentation.R;
import com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView;
import com.fenrotra.equiemandroid.module.presentation.views.components.stepper.StepperNode;

public final class CustomVerticalStepItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UnderlineTextView cancelBtn;

  @NonNull
  public final TextView details;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final StepperNode stepperNode;

  @NonNull
  public final TextView title;

  private CustomVerticalStepItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnderlineTextView cancelBtn, @NonNull TextView details, @NonNull View lineBottom,
      @NonNull View lineTop, @NonNull StepperNode stepperNode, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.details = details;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.stepperNode = stepperNode;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVerticalStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomVerticalStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attachToParent is true, so the parent only supplies layout
    // params; LayoutInflater returns the parent instead of the new view when asked to attach, and
    // bind needs the inflated view itself.
    View root = inflater.inflate(R.layout.custom_vertical_step_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomVerticalStepItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding exactly the
    // view that was not found; falling off the end of the block only happens when a return was
    // skipped, which cannot occur.
    missingId: {
      id = R.id.cancelBtn;
      UnderlineTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.stepperNode;
      StepperNode stepperNode = ViewBindings.findChildViewById(rootView, id);
      if (stepperNode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomVerticalStepItemBinding((ConstraintLayout) rootView, cancelBtn, details,
          lineBottom, lineTop, stepperNode, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the full resource name, for example
    // the entry name of the title id when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
