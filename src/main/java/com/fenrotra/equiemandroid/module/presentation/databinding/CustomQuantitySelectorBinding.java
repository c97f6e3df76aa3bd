/*
 * Wraps the custom_quantity_selector layout: a count TextView between decrement and increment
 * ImageViews under a ConstraintLayout root. Both inflate methods end in bind. bind looks the three
 * children up by ID, in the order count, decrement, increment, and throws a NullPointerException
 * naming the first one not found.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.module.presentation.R;

public final class CustomQuantitySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference; the count value itself is not held in this class.
   */
  @NonNull
  public final TextView countTextView;

  @NonNull
  public final ImageView decrementButton;

  @NonNull
  public final ImageView incrementButton;

  private CustomQuantitySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countTextView, @NonNull ImageView decrementButton,
      @NonNull ImageView incrementButton) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.decrementButton = decrementButton;
    this.incrementButton = incrementButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuantitySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the returned root is detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuantitySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_quantity_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuantitySelectorBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      // Reached only if countTextView was found; each later check likewise runs only after every
      // earlier one passed.
      id = R.id.decrementButton;
      ImageView decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.incrementButton;
      ImageView incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      // Built only when all three lookups succeeded, so no field is ever null.
      return new CustomQuantitySelectorBinding((ConstraintLayout) rootView, countTextView,
          decrementButton, incrementButton);
    }
    // id names whichever lookup failed; with decrementButton and incrementButton both missing, for
    // example, only decrementButton appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
