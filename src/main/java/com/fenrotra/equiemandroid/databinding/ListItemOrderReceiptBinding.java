/*
 * Declares the bound views and the three bindable variables for the order receipt row. The setters
 * are left abstract, so a subclass decides how a new value leads to a rebind. Every static inflate
 * and bind overload ends in the library's inflateInternal or bind with the list_item_order_receipt
 * layout. The overloads without a component argument pass the default binding component. The
 * getters return only the stored field, so they report the last value set, not what is currently
 * drawn.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItem;

public abstract class ListItemOrderReceiptBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ConstraintLayout viewForeground;

  /**
   * Null until set. The subclass passes it, along with the line item total, when it formats the
   * amount.
   */
  @Bindable
  protected String mCurrencyCode;

  /**
   * Boxed so it can be null. The subclass turns null into false before using it.
   */
  @Bindable
  protected Boolean mIsParkingProduct;

  /**
   * Null until set. The subclass reads its total for the amount and passes the item itself to the
   * description.
   */
  @Bindable
  protected OrderLineItem mOrderLineItem;

  protected ListItemOrderReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountTextView, TextView descriptionTextView, ConstraintLayout viewForeground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountTextView = amountTextView;
    this.descriptionTextView = descriptionTextView;
    this.viewForeground = viewForeground;
  }

  /**
   * Implementations store the value and request a rebind, so the views change on the next binding
   * pass, not inside this call.
   */
  public abstract void setCurrencyCode(@Nullable String currencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public abstract void setIsParkingProduct(@Nullable Boolean isParkingProduct);

  @Nullable
  public Boolean getIsParkingProduct() {
    return mIsParkingProduct;
  }

  public abstract void setOrderLineItem(@Nullable OrderLineItem orderLineItem);

  @Nullable
  public OrderLineItem getOrderLineItem() {
    return mOrderLineItem;
  }

  @NonNull
  public static ListItemOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which binding class to build for
    // it.
    return ViewDataBinding.<ListItemOrderReceiptBinding>inflateInternal(inflater, R.layout.list_item_order_receipt, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemOrderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemOrderReceiptBinding>inflateInternal(inflater, R.layout.list_item_order_receipt, null, false, component);
  }

  @NonNull
  public static ListItemOrderReceiptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemOrderReceiptBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from list_item_order_receipt, because the library
    // picks the binding class from that layout id.
    return (ListItemOrderReceiptBinding)bind(component, view, R.layout.list_item_order_receipt);
  }
}
