/*
 * Declares the data binding for fragment_signup_select_permission_type: the three sign-up buttons,
 * the title, and the SignUpViewModel variable. The inflate and bind overloads that take no
 * component fill in DataBindingUtil.getDefaultComponent(). They then forward to the deprecated
 * overloads, which give ViewDataBinding the layout id. It returns a subclass instance whose
 * setViewModel stores the model and schedules a rebind. Until a model is set, getViewModel returns
 * null and the buttons are not filled.
 */
package com.fenrotra.equiemandroid.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.login.R;
import com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModel;

/**
 * Holds the views of fragment_signup_select_permission_type and the SignUpViewModel variable,
 * whose destination gives each type's button its call to action and whether it shows.
 */
public abstract class FragmentSignupSelectPermissionTypeBinding extends ViewDataBinding {
  @NonNull
  public final Button commercialButton;

  @NonNull
  public final Button residentialButton;

  @NonNull
  public final TextView selectPermissionTypeTitle;

  @NonNull
  public final Button visitorButton;

  @Bindable
  protected SignUpViewModel mViewModel;

  /**
   * The views arrive already found, in the order commercial, residential, title, visitor;
   * _localFieldCount goes straight to ViewDataBinding and sizes its tracking of observable fields.
   */
  protected FragmentSignupSelectPermissionTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button commercialButton, Button residentialButton,
      TextView selectPermissionTypeTitle, Button visitorButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commercialButton = commercialButton;
    this.residentialButton = residentialButton;
    this.selectPermissionTypeTitle = selectPermissionTypeTitle;
    this.visitorButton = visitorButton;
  }

  /**
   * Abstract because setting the model must also mark the binding dirty and request a rebind;
   * writing mViewModel directly would leave the buttons unchanged.
   */
  public abstract void setViewModel(@Nullable SignUpViewModel viewModel);

  @Nullable
  public SignUpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSignupSelectPermissionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupSelectPermissionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and binds it through the data-binding mapper, so the
    // object returned is the concrete subclass typed as this class.
    return ViewDataBinding.<FragmentSignupSelectPermissionTypeBinding>inflateInternal(inflater, R.layout.fragment_signup_select_permission_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignupSelectPermissionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupSelectPermissionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignupSelectPermissionTypeBinding>inflateInternal(inflater, R.layout.fragment_signup_select_permission_type, null, false, component);
  }

  public static FragmentSignupSelectPermissionTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignupSelectPermissionTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind(component, view, layoutId) returns a plain ViewDataBinding, so the result
    // is cast down to this type.
    return (FragmentSignupSelectPermissionTypeBinding)bind(component, view, R.layout.fragment_signup_select_permission_type);
  }
}
