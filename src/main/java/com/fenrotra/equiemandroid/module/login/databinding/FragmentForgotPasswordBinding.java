/*
 * inflate builds the layout without attaching it, adds the root to parent itself when asked, and
 * passes the tree to bind. bind finds the five children by id in a fixed order and only then
 * builds the holder, so every public field is set once and never null. getRoot gives back the same
 * LinearLayout that was bound.
 */
package com.fenrotra.equiemandroid.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrotra.equiemandroid.module.login.R;

/**
 * View binding for fragment_forgot_password. Every child view is required, and bind throws if one is
 * absent.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmationLabel;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ProgressBar forgotPasswordProgressBar;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final Button submitButton;

  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmationLabel, @NonNull EditText emailInput, @NonNull ProgressBar forgotPasswordProgressBar, @NonNull Toolbar mainToolbar, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.confirmationLabel = confirmationLabel;
    this.emailInput = emailInput;
    this.forgotPasswordProgressBar = forgotPasswordProgressBar;
    this.mainToolbar = mainToolbar;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated view rather than the parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the first missing view.
    missingId: {
      id = R.id.confirmationLabel;
      // findChildViewById searches the views below rootView, not rootView itself, and the result
      // is cast to the declared type.
      TextView confirmationLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmationLabel == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.forgotPasswordProgressBar;
      ProgressBar forgotPasswordProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordProgressBar == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here, or the cast throws ClassCastException.
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, confirmationLabel, emailInput, forgotPasswordProgressBar, mainToolbar, submitButton);
    }
    // getResourceName gives the id's full name, in the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

