/*
 * Declares the typed view fields of the change-password layout and the ways to obtain them. The
 * inflate overloads create the views from R.layout.fragment_change_password, and bind wraps an
 * existing view tree. A concrete subclass fills the fields through the constructor and implements
 * setViewModel, while getViewModel returns whatever model was last set, which may be null.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout;
import com.fenrotra.equiemandroid.viewmodel.ChangePasswordViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Typed view holder for the fragment_change_password layout: the current and new password fields
 * and the save button, bound to a ChangePasswordViewModel.
 */
public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CustomFontTextInputLayout currentPasswordInputLayout;

  @NonNull
  public final CustomFontTextInputEditText currentPasswordText;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final CustomFontTextInputLayout newPasswordInputLayout;

  @NonNull
  public final CustomFontTextInputEditText newPasswordText;

  /**
   * The included progress overlay is exposed as its own binding object, not as a plain view.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected ChangePasswordViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks; each view
   * argument is stored unchanged in its final field.
   */
  protected FragmentChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      CustomFontTextInputLayout currentPasswordInputLayout,
      CustomFontTextInputEditText currentPasswordText,
      Toolbar mainToolbar,
      CustomFontTextInputLayout newPasswordInputLayout,
      CustomFontTextInputEditText newPasswordText,
      ProgressOverlayBinding progressOverlay,
      Button saveButton,
      ScrollView scrollView,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.currentPasswordInputLayout = currentPasswordInputLayout;
    this.currentPasswordText = currentPasswordText;
    this.mainToolbar = mainToolbar;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.newPasswordText = newPasswordText;
    this.progressOverlay = progressOverlay;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable ChangePasswordViewModel viewModel);

  @Nullable
  public ChangePasswordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; when attachToRoot is true, the new views are added to
   * root.
   */
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, and the result is returned as this binding
    // type.
    return ViewDataBinding.<FragmentChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view's layout params are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_change_password, null, false, component);
  }

  /**
   * The view is expected to be the root of a fragment_change_password layout; the result is cast
   * to this type.
   */
  public static FragmentChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChangePasswordBinding)bind(component, view, R.layout.fragment_change_password);
  }
}
