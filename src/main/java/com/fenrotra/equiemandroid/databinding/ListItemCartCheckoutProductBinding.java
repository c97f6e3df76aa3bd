/*
 * Declares the binding for the cart checkout product row. It holds the row's name, amount and mods
 * list views and two bindable variables, a currency code and a cart. The setters are abstract:
 * ListItemCartCheckoutProductBindingImpl stores each value, marks it dirty and schedules a rebind,
 * and the getters return the stored field. The static inflate and bind methods build an instance
 * either by inflating list_item_cart_checkout_product or by wrapping a view already inflated from
 * it. The overloads without a component pass DataBindingUtil's default component to the deprecated
 * ones.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart;

public abstract class ListItemCartCheckoutProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final RecyclerView modListView;

  @NonNull
  public final TextView nameTextView;

  @Bindable
  protected String mCurrencyCode;

  @Bindable
  protected Cart mCart;

  /**
   * The views arrive already resolved from the inflated layout. _localFieldCount is the number of
   * observable fields watched, which the Impl passes as 0.
   */
  protected ListItemCartCheckoutProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView amountTextView, RecyclerView modListView, TextView nameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountTextView = amountTextView;
    this.modListView = modListView;
    this.nameTextView = nameTextView;
  }

  public abstract void setCurrencyCode(@Nullable String currencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public abstract void setCart(@Nullable Cart cart);

  @Nullable
  public Cart getCart() {
    return mCart;
  }

  @NonNull
  public static ListItemCartCheckoutProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCartCheckoutProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemCartCheckoutProductBinding>inflateInternal(inflater, R.layout.list_item_cart_checkout_product, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCartCheckoutProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCartCheckoutProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached and gets no parent layout params.
    return ViewDataBinding.<ListItemCartCheckoutProductBinding>inflateInternal(inflater, R.layout.list_item_cart_checkout_product, null, false, component);
  }

  public static ListItemCartCheckoutProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCartCheckoutProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemCartCheckoutProductBinding)bind(component, view, R.layout.list_item_cart_checkout_product);
  }
}
