/*
 * Binds the list_item_checkout_profile_field layout to a ProfileField and a
 * ProfileFieldChangeCallback that its layout expressions read. The static inflate and bind methods
 * create an instance, either by inflating the layout or by wrapping an existing root view.
 * Overloads without a component argument pass DataBindingUtil's default component. The setters are
 * abstract, so a subclass stores each value and schedules the rebind, while the getters only
 * return the stored fields.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.common.ProfileFieldChangeCallback;
import com.fenrotra.equiemandroid.module.mapping.model.ProfileField;

public abstract class ListItemCheckoutProfileFieldBinding extends ViewDataBinding {
  @Bindable
  protected ProfileFieldChangeCallback mCallback;

  @Bindable
  protected ProfileField mField;

  /**
   * _localFieldCount tells the base class how many observable local fields it may track for this
   * layout.
   */
  protected ListItemCheckoutProfileFieldBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the implementing subclass can mark the value dirty and request a rebind;
   * getCallback returns whatever was last stored, or null before any set.
   */
  public abstract void setCallback(ProfileFieldChangeCallback callback);

  public ProfileFieldChangeCallback getCallback() {
    return mCallback;
  }

  public abstract void setField(ProfileField field);

  public ProfileField getField() {
    return mField;
  }

  /**
   * Passing attachToRoot true adds the inflated view to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ListItemCheckoutProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCheckoutProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ListItemCheckoutProfileFieldBinding)inflateInternal(inflater, R.layout.list_item_checkout_profile_field, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout parameters until a
   * container adopts it.
   */
  @NonNull
  public static ListItemCheckoutProfileFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCheckoutProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ListItemCheckoutProfileFieldBinding)inflateInternal(inflater, R.layout.list_item_checkout_profile_field, null, false, bindingComponent);
  }

  /**
   * Wraps an already inflated root of this layout instead of inflating a new one.
   */
  public static ListItemCheckoutProfileFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCheckoutProfileFieldBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the binding registered for this layout id is a subclass of this type.
    return (ListItemCheckoutProfileFieldBinding)bind(bindingComponent, view, R.layout.list_item_checkout_profile_field);
  }
}
