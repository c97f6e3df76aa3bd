/*
 * Holds typed references to the email verification screen's views and its
 * EmailVerificationViewModel, and supplies static factories that inflate or bind the
 * fragment_email_verification layout into this type. Callers get an instance from inflate or bind,
 * set the view model through the abstract setViewModel, and reach views through the public final
 * fields. Because the class is abstract, a concrete subclass supplies the binding logic.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.viewmodel.EmailVerificationViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Each view field is final and assigned once in the constructor, so it keeps referring to the view
 * found when the layout was mapped.
 */
public abstract class FragmentEmailVerificationBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ContentLoadingProgressBar confirmedEmailProgressBar;

  @NonNull
  public final TextView emailConfirmedButton;

  @NonNull
  public final TextView emailVerificationHint;

  @NonNull
  public final ImageView emailVerificationIcon;

  @NonNull
  public final TextView emailVerificationTitle;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ContentLoadingProgressBar sendEmailProgressBar;

  @NonNull
  public final Button sendNewEmailButton;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected EmailVerificationViewModel mViewModel;

  protected FragmentEmailVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ContentLoadingProgressBar confirmedEmailProgressBar,
      TextView emailConfirmedButton, TextView emailVerificationHint, ImageView emailVerificationIcon,
      TextView emailVerificationTitle, Guideline guideline2, Guideline guideline3,
      Guideline guideline4, Guideline guideline5, TextView logoutButton, Toolbar mainToolbar,
      ContentLoadingProgressBar sendEmailProgressBar, Button sendNewEmailButton,
      TextView toolbarTitle) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.confirmedEmailProgressBar = confirmedEmailProgressBar;
    this.emailConfirmedButton = emailConfirmedButton;
    this.emailVerificationHint = emailVerificationHint;
    this.emailVerificationIcon = emailVerificationIcon;
    this.emailVerificationTitle = emailVerificationTitle;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.logoutButton = logoutButton;
    this.mainToolbar = mainToolbar;
    this.sendEmailProgressBar = sendEmailProgressBar;
    this.sendNewEmailButton = sendNewEmailButton;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * The subclass implements this; getViewModel returns whatever that implementation stores in
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable EmailVerificationViewModel viewModel);

  @Nullable
  public EmailVerificationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which is null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns its binding as this type;
    // with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentEmailVerificationBinding>inflateInternal(inflater, R.layout.fragment_email_verification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the returned root view is detached and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<FragmentEmailVerificationBinding>inflateInternal(inflater, R.layout.fragment_email_verification, null, false, component);
  }

  public static FragmentEmailVerificationBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmailVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_email_verification.
    return (FragmentEmailVerificationBinding)bind(component, view, R.layout.fragment_email_verification);
  }
}
