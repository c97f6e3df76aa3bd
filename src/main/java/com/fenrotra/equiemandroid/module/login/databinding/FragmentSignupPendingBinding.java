/*
 * Inflates fragment_signup_pending, or wraps a view already inflated from it, and holds its
 * ConstraintLayout root with the mainToolbar and signUpDescriptionLabel children. Both inflate
 * overloads go through bind, which looks the children up in a fixed order, mainToolbar first, and
 * builds the binding only when both are found. The private constructor is reached only from bind,
 * so a binding always holds both views.
 */
package com.fenrotra.equiemandroid.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.module.login.R;

/**
 * View binding for fragment_signup_pending. Both child views are required, and bind throws if
 * either is absent.
 */
public final class FragmentSignupPendingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView signUpDescriptionLabel;

  private FragmentSignupPendingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar mainToolbar, @NonNull TextView signUpDescriptionLabel) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.signUpDescriptionLabel = signUpDescriptionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the returned view the layout root and lets parent generate
    // its layout params, while attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_signup_pending, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupPendingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the first missing view.
    missingId: {
      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.signUpDescriptionLabel;
      TextView signUpDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (signUpDescriptionLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSignupPendingBinding((ConstraintLayout) rootView, mainToolbar,
          signUpDescriptionLabel);
    }
    // For example, with mainToolbar present and the label absent, id holds
    // R.id.signUpDescriptionLabel, and the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
