/*
 * Declares the binding for one modifier line under a checkout product: a single name text view and
 * one bindable CartProductMod. setMod is abstract, so storing the mod and scheduling the rebind is
 * left to a subclass, and getMod returns whatever was last set, possibly null. The inflate and
 * bind factories use list_item_cart_checkout_product_mod and pass DataBindingUtil's default
 * component when none is given.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod;

public abstract class ListItemCartCheckoutProductModBinding extends ViewDataBinding {
  @NonNull
  public final TextView modNameTextView;

  @Bindable
  protected CartProductMod mMod;

  /**
   * Only the name view is resolved from the layout. _localFieldCount counts the observable fields
   * the subclass watches.
   */
  protected ListItemCartCheckoutProductModBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView modNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modNameTextView = modNameTextView;
  }

  public abstract void setMod(@Nullable CartProductMod mod);

  @Nullable
  public CartProductMod getMod() {
    return mMod;
  }

  @NonNull
  public static ListItemCartCheckoutProductModBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCartCheckoutProductModBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned view is not added
    // to it.
    return ViewDataBinding.<ListItemCartCheckoutProductModBinding>inflateInternal(inflater, R.layout.list_item_cart_checkout_product_mod, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCartCheckoutProductModBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCartCheckoutProductModBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemCartCheckoutProductModBinding>inflateInternal(inflater, R.layout.list_item_cart_checkout_product_mod, null, false, component);
  }

  public static ListItemCartCheckoutProductModBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCartCheckoutProductModBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (ListItemCartCheckoutProductModBinding)bind(component, view, R.layout.list_item_cart_checkout_product_mod);
  }
}
