/*
 * Declares the data binding for fragment_signup_status: the toolbar, the status label and the
 * message string that a subclass writes into that label. The inflate and bind overloads that take
 * no component fill in DataBindingUtil.getDefaultComponent(). They forward to the deprecated
 * overloads, which give ViewDataBinding the layout id. The object returned is the concrete
 * subclass typed as this class.
 */
package com.fenrotra.equiemandroid.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.login.R;

/**
 * Holds the views of fragment_signup_status and the message variable the status label shows.
 */
public abstract class FragmentSignupStatusBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView signUpStatusLabel;

  @Bindable
  protected String mMessage;

  /**
   * The subclass passes the toolbar and label in this order, taken from its binding slots.
   */
  protected FragmentSignupStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar mainToolbar, TextView signUpStatusLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainToolbar = mainToolbar;
    this.signUpStatusLabel = signUpStatusLabel;
  }

  /**
   * Abstract because setting the message must also mark the binding dirty and request a rebind;
   * assigning mMessage alone would not update the label.
   */
  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static FragmentSignupStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root; the
    // binding still wraps the layout's own root view.
    return ViewDataBinding.<FragmentSignupStatusBinding>inflateInternal(inflater, R.layout.fragment_signup_status, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignupStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignupStatusBinding>inflateInternal(inflater, R.layout.fragment_signup_status, null, false, component);
  }

  public static FragmentSignupStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignupStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a plain ViewDataBinding, so the result is cast down to this type.
    return (FragmentSignupStatusBinding)bind(component, view, R.layout.fragment_signup_status);
  }
}
