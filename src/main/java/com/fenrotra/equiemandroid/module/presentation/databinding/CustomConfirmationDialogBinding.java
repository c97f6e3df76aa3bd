/*
 * Wraps the custom_confirmation_dialog layout, giving typed access to its title and description
 * texts and its positive and negative AppCompatButtons under a ConstraintLayout root. Each inflate
 * path ends in bind. bind checks the four children in a fixed order and either returns a filled
 * object or throws a NullPointerException naming the first absent ID.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.module.presentation.R;

public final class CustomConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final AppCompatButton negativeButton;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind and therefore holds four non-null children.
   */
  private CustomConfirmationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText, @NonNull AppCompatButton negativeButton,
      @NonNull AppCompatButton positiveButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned View is the
    // layout root and not the parent; addView below does the attaching.
    View root = inflater.inflate(R.layout.custom_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomConfirmationDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    // Lookups run description, negative, positive, then title. If, say, both buttons were absent,
    // id would hold R.id.negativeButton at the break and the message would name negativeButton
    // only.
    missingId: {
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CustomConfirmationDialogBinding((ConstraintLayout) rootView, descriptionText,
          negativeButton, positiveButton, titleText);
    }
    // Only the break above reaches here, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
