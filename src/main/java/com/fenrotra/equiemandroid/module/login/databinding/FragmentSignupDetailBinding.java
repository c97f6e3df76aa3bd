/*
 * Holds the thirteen child views of fragment_signup_detail that SignUpDetailFragment reads and
 * writes. inflate inflates without attaching, adds the root to parent only when asked and calls
 * bind. bind resolves each child by id in alphabetical order of the ids and builds the holder only
 * when all are found, so no public field is ever null. getRoot returns the LinearLayout that bind
 * received.
 */
package com.fenrotra.equiemandroid.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * View binding for fragment_signup_detail. Every child view is required, and bind throws if one is
 * absent.
 */
public final class FragmentSignupDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailHintLabel;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText firstnameInput;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView selectionInput;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final ProgressBar signUpProgressBar;

  @NonNull
  public final TextView siteNameLabel;

  @NonNull
  public final CheckBox subscribeCheckBox;

  @NonNull
  public final EditText surnameInput;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final TextView termsErrorLabel;

  private FragmentSignupDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView emailHintLabel, @NonNull EditText emailInput, @NonNull EditText firstnameInput, @NonNull Toolbar mainToolbar, @NonNull EditText passwordInput, @NonNull TextView selectionInput, @NonNull Button signUpButton, @NonNull ProgressBar signUpProgressBar, @NonNull TextView siteNameLabel, @NonNull CheckBox subscribeCheckBox, @NonNull EditText surnameInput, @NonNull CheckBox termsCheckBox, @NonNull TextView termsErrorLabel) {
    this.rootView = rootView;
    this.emailHintLabel = emailHintLabel;
    this.emailInput = emailInput;
    this.firstnameInput = firstnameInput;
    this.mainToolbar = mainToolbar;
    this.passwordInput = passwordInput;
    this.selectionInput = selectionInput;
    this.signUpButton = signUpButton;
    this.signUpProgressBar = signUpProgressBar;
    this.siteNameLabel = siteNameLabel;
    this.subscribeCheckBox = subscribeCheckBox;
    this.surnameInput = surnameInput;
    this.termsCheckBox = termsCheckBox;
    this.termsErrorLabel = termsErrorLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so root is the inflated layout; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_signup_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupDetailBinding bind(@NonNull View rootView) {
    // Declared before the block, so it survives the break and tells the message which lookup
    // failed.
    int id;
    // Each lookup sets id first, so after a break id names the first missing view.
    missingId: {
      id = R.id.emailHintLabel;
      // Each lookup searches the descendants of rootView only and casts to the field's type; a
      // view of another type throws ClassCastException instead of breaking out.
      TextView emailHintLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailHintLabel == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.firstnameInput;
      EditText firstnameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstnameInput == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.selectionInput;
      TextView selectionInput = ViewBindings.findChildViewById(rootView, id);
      if (selectionInput == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.signUpProgressBar;
      ProgressBar signUpProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (signUpProgressBar == null) {
        break missingId;
      }

      id = R.id.siteNameLabel;
      TextView siteNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (siteNameLabel == null) {
        break missingId;
      }

      id = R.id.subscribeCheckBox;
      CheckBox subscribeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCheckBox == null) {
        break missingId;
      }

      id = R.id.surnameInput;
      EditText surnameInput = ViewBindings.findChildViewById(rootView, id);
      if (surnameInput == null) {
        break missingId;
      }

      id = R.id.termsCheckBox;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.termsErrorLabel;
      TextView termsErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsErrorLabel == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new FragmentSignupDetailBinding((LinearLayout) rootView, emailHintLabel, emailInput, firstnameInput, mainToolbar, passwordInput, selectionInput, signUpButton, signUpProgressBar, siteNameLabel, subscribeCheckBox, surnameInput, termsCheckBox, termsErrorLabel);
    }
    // Example: with surnameInput and termsErrorLabel both absent, the break happens at
    // surnameInput, so only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

