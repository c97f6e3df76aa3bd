/*
 * Wraps the custom_fab_with_progress layout: an ImageView, a ProgressBar and a TextView inside a
 * ConstraintLayout root, which is also exposed as fabLayout. inflate creates the tree and hands it
 * to bind. bind finds each child by ID and throws a NullPointerException naming the first one
 * absent.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.module.presentation.R;

public final class CustomFabWithProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fabImageView;

  /**
   * Same object as rootView; it comes from casting the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout fabLayout;

  @NonNull
  public final ProgressBar fabProgressBar;

  @NonNull
  public final TextView fabTextView;

  private CustomFabWithProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fabImageView, @NonNull ConstraintLayout fabLayout,
      @NonNull ProgressBar fabProgressBar, @NonNull TextView fabTextView) {
    this.rootView = rootView;
    this.fabImageView = fabImageView;
    this.fabLayout = fabLayout;
    this.fabProgressBar = fabProgressBar;
    this.fabTextView = fabTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFabWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFabWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the layout's own top view, as bind requires; attaching
    // is done by hand below when asked.
    View root = inflater.inflate(R.layout.custom_fab_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFabWithProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.fabImageView;
      ImageView fabImageView = ViewBindings.findChildViewById(rootView, id);
      if (fabImageView == null) {
        break missingId;
      }

      // Placed between lookups but sets no id, so it cannot be what the error message names; a
      // root of another type fails here with ClassCastException instead.
      ConstraintLayout fabLayout = (ConstraintLayout) rootView;

      id = R.id.fabProgressBar;
      ProgressBar fabProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fabProgressBar == null) {
        break missingId;
      }

      id = R.id.fabTextView;
      TextView fabTextView = ViewBindings.findChildViewById(rootView, id);
      if (fabTextView == null) {
        break missingId;
      }

      // fabLayout is passed twice, filling both rootView and fabLayout with the one root view.
      return new CustomFabWithProgressBinding(fabLayout, fabImageView, fabLayout, fabProgressBar,
          fabTextView);
    }
    // id holds fabImageView, fabProgressBar or fabTextView, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
