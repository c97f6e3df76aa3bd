/*
 * Holds direct references to the views of the custom_transition_icon_button layout, with no data
 * binding or observable state. inflate creates the layout and then bind looks up each required
 * child by id, failing with an exception naming the first id it cannot find. The root
 * ConstraintLayout is exposed both as getRoot() and as transitionButtonLayout.
 */
package com.fenrotra.equiemandroid.databinding;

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

import com.fenrotra.equiemandroid.R;

/**
 * A ViewBinding only caches view references; it stores no values and performs no updates after
 * bind returns.
 */
public final class CustomTransitionIconButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeImageView;

  @NonNull
  public final TextView iconTextView;

  @NonNull
  public final ImageView inactiveImageView;

  /**
   * Refers to the same object as the root view, since bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout transitionButtonLayout;

  private CustomTransitionIconButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activeImageView, @NonNull TextView iconTextView,
      @NonNull ImageView inactiveImageView, @NonNull ConstraintLayout transitionButtonLayout) {
    this.rootView = rootView;
    this.activeImageView = activeImageView;
    this.iconTextView = iconTextView;
    this.inactiveImageView = inactiveImageView;
    this.transitionButtonLayout = transitionButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the views without a parent, so layout parameters from the root element are not
   * resolved against any container.
   */
  @NonNull
  public static CustomTransitionIconButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTransitionIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches manually below, so bind runs on the inflated root itself;
    // with attachToParent true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_transition_icon_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTransitionIconButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break out of the block leaves id pointing
    // at the view that was missing.
    missingId: {
      id = R.id.activeImageView;
      ImageView activeImageView = ViewBindings.findChildViewById(rootView, id);
      if (activeImageView == null) {
        break missingId;
      }

      id = R.id.iconTextView;
      TextView iconTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      id = R.id.inactiveImageView;
      ImageView inactiveImageView = ViewBindings.findChildViewById(rootView, id);
      if (inactiveImageView == null) {
        break missingId;
      }

      // Assumes the root of the inflated layout is a ConstraintLayout; any other root type fails
      // with ClassCastException.
      ConstraintLayout transitionButtonLayout = (ConstraintLayout) rootView;

      return new CustomTransitionIconButtonBinding((ConstraintLayout) rootView, activeImageView,
          iconTextView, inactiveImageView, transitionButtonLayout);
    }
    // Reached only through a break, and turns the recorded id into its resource name so the error
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
