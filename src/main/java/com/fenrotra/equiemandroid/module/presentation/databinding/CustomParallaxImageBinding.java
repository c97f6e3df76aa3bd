/*
 * Wraps the custom_parallax_image layout, exposing its ImageView child beside the ConstraintLayout
 * root. inflate builds the tree unattached and adds it to the parent when asked. bind finds
 * parallaxImageView or throws a NullPointerException naming it.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.module.presentation.R;

public final class CustomParallaxImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null in every instance, since the only constructor is private and bind throws before
   * calling it with a missing view.
   */
  @NonNull
  public final ImageView parallaxImageView;

  private CustomParallaxImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView parallaxImageView) {
    this.rootView = rootView;
    this.parallaxImageView = parallaxImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomParallaxImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomParallaxImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated layout itself; with attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.custom_parallax_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomParallaxImageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.parallaxImageView;
      ImageView parallaxImageView = ViewBindings.findChildViewById(rootView, id);
      if (parallaxImageView == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top view is not a ConstraintLayout fails with
      // ClassCastException here.
      return new CustomParallaxImageBinding((ConstraintLayout) rootView, parallaxImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
