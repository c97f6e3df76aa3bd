/*
 * Gives fragment_log_in's seven child views typed fields. inflate inflates unattached, attaches to
 * parent only if asked, then calls bind, which resolves each child by id and builds the holder
 * only when all seven are found. A missing id ends bind with a NullPointerException naming that
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.module.login.R;

/**
 * View binding for fragment_log_in. Every child view is required, and bind throws if one is
 * absent.
 */
public final class FragmentLogInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailInput;

  /**
   * Typed as TextView although named as a button, so a Button or a plain TextView with this id
   * both fit.
   */
  @NonNull
  public final TextView forgotPasswordButton;

  @NonNull
  public final Button logInButton;

  @NonNull
  public final ProgressBar logInProgressBar;

  @NonNull
  public final TextView logInTitle;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView signUpButton;

  private FragmentLogInBinding(@NonNull LinearLayout rootView, @NonNull EditText emailInput,
      @NonNull TextView forgotPasswordButton, @NonNull Button logInButton,
      @NonNull ProgressBar logInProgressBar, @NonNull TextView logInTitle,
      @NonNull EditText passwordInput, @NonNull TextView signUpButton) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.forgotPasswordButton = forgotPasswordButton;
    this.logInButton = logInButton;
    this.logInProgressBar = logInProgressBar;
    this.logInTitle = logInTitle;
    this.passwordInput = passwordInput;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so no parent LayoutParams and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here; attaching is done by addView below, so root stays the inflated view.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_log_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogInBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so the code after it can still read the last id tried.
    int id;
    // Each lookup sets id first, so after a break id names the first missing view.
    missingId: {
      id = R.id.emailInput;
      // Returns null if no descendant of rootView has this id; a view of another type fails the
      // cast with ClassCastException.
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.logInButton;
      Button logInButton = ViewBindings.findChildViewById(rootView, id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.logInProgressBar;
      ProgressBar logInProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (logInProgressBar == null) {
        break missingId;
      }

      id = R.id.logInTitle;
      TextView logInTitle = ViewBindings.findChildViewById(rootView, id);
      if (logInTitle == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      TextView signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires a LinearLayout root.
      return new FragmentLogInBinding((LinearLayout) rootView, emailInput, forgotPasswordButton,
          logInButton, logInProgressBar, logInTitle, passwordInput, signUpButton);
    }
    // Example: with logInTitle absent, id still holds R.id.logInTitle, so the message names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
