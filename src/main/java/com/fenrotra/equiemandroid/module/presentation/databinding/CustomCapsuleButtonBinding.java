/*
 * Wraps the custom_capsule_button layout, whose ConstraintLayout root is also exposed as
 * capsuleButtonLayout next to the labelText child. inflate builds the tree without attaching and
 * attaches by hand if asked. bind then looks up the child and builds the object.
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

public final class CustomCapsuleButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout capsuleButtonLayout;

  @NonNull
  public final TextView labelText;

  private CustomCapsuleButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout capsuleButtonLayout, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.capsuleButtonLayout = capsuleButtonLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCapsuleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCapsuleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_capsule_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCapsuleButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    missingId: {
      // The root itself is the capsule layout, so it needs no lookup and no ID check; the cast
      // fails with ClassCastException if the root is another type.
      ConstraintLayout capsuleButtonLayout = (ConstraintLayout) rootView;

      // labelText is the only child that can be missing, so it is the only ID the error message
      // can name.
      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new CustomCapsuleButtonBinding(capsuleButtonLayout, capsuleButtonLayout, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
