/*
 * Declares the binding for the profile detail layout, which holds final references to its input
 * layouts and edit texts for first name, last name, email and mobile number, a country code
 * picker, email-verification texts and button, communication-preference checkboxes, a field list,
 * a save button and an included progress overlay binding. Two bindable variables, a
 * CustomEditTextListener and a ProfileDetailViewModel, are written by the subclass's setters and
 * read by the getters here. The static inflate and bind methods create or attach instances for
 * R.layout.fragment_profile_detail, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout;
import com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.hbb20.CountryCodePicker;

public abstract class FragmentProfileDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Country code picker from the com.hbb20 library, placed beside the mobile number input.
   */
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final TextView communicationPreferencesTitle;

  @NonNull
  public final TextView emailHint;

  /**
   * Each CustomFontTextInputLayout field pairs with the CustomFontTextInputEditText of the same
   * prefix: email, firstname, lastname and mobileNumber.
   */
  @NonNull
  public final CustomFontTextInputLayout emailInputLayout;

  @NonNull
  public final CustomFontTextInputEditText emailText;

  /**
   * Separate list that sits alongside the fixed name, email and phone inputs.
   */
  @NonNull
  public final RecyclerView fieldListView;

  @NonNull
  public final CustomFontTextInputLayout firstnameInputLayout;

  @NonNull
  public final CustomFontTextInputEditText firstnameText;

  @NonNull
  public final CustomFontTextInputLayout lastnameInputLayout;

  @NonNull
  public final CustomFontTextInputEditText lastnameText;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final CustomFontTextInputLayout mobileNumberInputLayout;

  @NonNull
  public final TextView mobileNumberInputTitle;

  @NonNull
  public final CustomFontTextInputEditText mobileNumberText;

  @NonNull
  public final TextView pendingEmailVerifcationTextView;

  /**
   * A nested binding for an included layout rather than a View, so its own views are reached
   * through it.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * subscribedToEmail and subscribedToNotification are ConstraintLayout rows, each holding a
   * CheckBox and a title TextView of the same prefix.
   */
  @NonNull
  public final ConstraintLayout subscribedToEmail;

  @NonNull
  public final CheckBox subscribedToEmailCheckBox;

  @NonNull
  public final TextView subscribedToEmailTitleTextView;

  @NonNull
  public final ConstraintLayout subscribedToNotification;

  @NonNull
  public final CheckBox subscribedToNotificationCheckBox;

  @NonNull
  public final TextView subscribedToNotificationTitleTextView;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView verifiedEmailText;

  @NonNull
  public final Button verifyEmailButton;

  /**
   * Second bindable variable; it is set separately from the view model through setListener and is
   * null until set.
   */
  @Bindable
  protected CustomEditTextListener mListener;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it, null until one is set.
   */
  @Bindable
  protected ProfileDetailViewModel mViewModel;

  protected FragmentProfileDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, CountryCodePicker ccp,
      TextView communicationPreferencesTitle, TextView emailHint,
      CustomFontTextInputLayout emailInputLayout, CustomFontTextInputEditText emailText,
      RecyclerView fieldListView, CustomFontTextInputLayout firstnameInputLayout,
      CustomFontTextInputEditText firstnameText, CustomFontTextInputLayout lastnameInputLayout,
      CustomFontTextInputEditText lastnameText, Toolbar mainToolbar,
      CustomFontTextInputLayout mobileNumberInputLayout, TextView mobileNumberInputTitle,
      CustomFontTextInputEditText mobileNumberText, TextView pendingEmailVerifcationTextView,
      ProgressOverlayBinding progressOverlay, Button saveButton, NestedScrollView scrollView,
      ConstraintLayout subscribedToEmail, CheckBox subscribedToEmailCheckBox,
      TextView subscribedToEmailTitleTextView, ConstraintLayout subscribedToNotification,
      CheckBox subscribedToNotificationCheckBox,
      TextView subscribedToNotificationTitleTextView, TextView toolbarTitle,
      TextView verifiedEmailText, Button verifyEmailButton) {
    // _localFieldCount tells the base class how many observable fields the subclass will register;
    // the remaining arguments are stored one to one in the final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.ccp = ccp;
    this.communicationPreferencesTitle = communicationPreferencesTitle;
    this.emailHint = emailHint;
    this.emailInputLayout = emailInputLayout;
    this.emailText = emailText;
    this.fieldListView = fieldListView;
    this.firstnameInputLayout = firstnameInputLayout;
    this.firstnameText = firstnameText;
    this.lastnameInputLayout = lastnameInputLayout;
    this.lastnameText = lastnameText;
    this.mainToolbar = mainToolbar;
    this.mobileNumberInputLayout = mobileNumberInputLayout;
    this.mobileNumberInputTitle = mobileNumberInputTitle;
    this.mobileNumberText = mobileNumberText;
    this.pendingEmailVerifcationTextView = pendingEmailVerifcationTextView;
    this.progressOverlay = progressOverlay;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.subscribedToEmail = subscribedToEmail;
    this.subscribedToEmailCheckBox = subscribedToEmailCheckBox;
    this.subscribedToEmailTitleTextView = subscribedToEmailTitleTextView;
    this.subscribedToNotification = subscribedToNotification;
    this.subscribedToNotificationCheckBox = subscribedToNotificationCheckBox;
    this.subscribedToNotificationTitleTextView = subscribedToNotificationTitleTextView;
    this.toolbarTitle = toolbarTitle;
    this.verifiedEmailText = verifiedEmailText;
    this.verifyEmailButton = verifyEmailButton;
  }

  /**
   * Subclasses store the listener and schedule a rebind; this class only declares the setter.
   */
  public abstract void setListener(@Nullable CustomEditTextListener listener);

  @Nullable
  public CustomEditTextListener getListener() {
    return mListener;
  }

  public abstract void setViewModel(@Nullable ProfileDetailViewModel viewModel);

  @Nullable
  public ProfileDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<FragmentProfileDetailBinding>inflateInternal(inflater, R.layout.fragment_profile_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the views get no parent layout parameters and are not attached
    // anywhere.
    return ViewDataBinding.<FragmentProfileDetailBinding>inflateInternal(inflater, R.layout.fragment_profile_detail, null, false, component);
  }

  public static FragmentProfileDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast holds only for views of
    // fragment_profile_detail.
    return (FragmentProfileDetailBinding)bind(component, view, R.layout.fragment_profile_detail);
  }
}
