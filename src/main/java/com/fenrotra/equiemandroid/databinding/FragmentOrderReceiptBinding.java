/*
 * Holds typed references to the views of the fragment_order_receipt layout and to the Order shown
 * in it. Callers get an instance from inflate, which builds the layout, or from bind, which wraps
 * a view already inflated from that layout. In both cases the concrete binding fills every view
 * field once, in the constructor. The receipt is refreshed by passing an Order to setOrder, after
 * which getOrder returns that same reference until the next call.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.order.Order;

/**
 * Abstract so that view lookup and refresh logic live in a concrete subclass. The view fields are
 * final and marked non-null, so each one is expected to exist in the layout.
 */
public abstract class FragmentOrderReceiptBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout amountCalcLayout;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView deliveryFeeLabel;

  @NonNull
  public final TextView deliveryFeeTextView;

  @NonNull
  public final TextView discountTotalLabel;

  @NonNull
  public final TextView discountTotalTextView;

  @NonNull
  public final RecyclerView fieldListView;

  @NonNull
  public final RecyclerView itemListView;

  @NonNull
  public final TextView orderAdditionalTextView;

  @NonNull
  public final TextView orderNoTextView;

  @NonNull
  public final TextView originalTotalLabel;

  @NonNull
  public final TextView originalTotalTextView;

  @NonNull
  public final TextView subTotalLabel;

  @NonNull
  public final TextView subTotalTextView;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView taxTextView;

  @NonNull
  public final TextView tipLabel;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalTextView;

  @NonNull
  public final TextView vendorNameTextView;

  /**
   * The last Order passed to setOrder, and null until then. Null is accepted, in which case the
   * receipt shows zero amounts and empty texts.
   */
  @Bindable
  protected Order mOrder;

  protected FragmentOrderReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout amountCalcLayout, TextView closeButton, TextView deliveryFeeLabel,
      TextView deliveryFeeTextView, TextView discountTotalLabel, TextView discountTotalTextView,
      RecyclerView fieldListView, RecyclerView itemListView, TextView orderAdditionalTextView,
      TextView orderNoTextView, TextView originalTotalLabel, TextView originalTotalTextView,
      TextView subTotalLabel, TextView subTotalTextView, TextView taxLabel, TextView taxTextView,
      TextView tipLabel, TextView tipTextView, TextView totalLabel, TextView totalTextView,
      TextView vendorNameTextView) {
    // _localFieldCount tells the base class how many observable fields this binding tracks; the
    // concrete receipt binding passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.amountCalcLayout = amountCalcLayout;
    this.closeButton = closeButton;
    this.deliveryFeeLabel = deliveryFeeLabel;
    this.deliveryFeeTextView = deliveryFeeTextView;
    this.discountTotalLabel = discountTotalLabel;
    this.discountTotalTextView = discountTotalTextView;
    this.fieldListView = fieldListView;
    this.itemListView = itemListView;
    this.orderAdditionalTextView = orderAdditionalTextView;
    this.orderNoTextView = orderNoTextView;
    this.originalTotalLabel = originalTotalLabel;
    this.originalTotalTextView = originalTotalTextView;
    this.subTotalLabel = subTotalLabel;
    this.subTotalTextView = subTotalTextView;
    this.taxLabel = taxLabel;
    this.taxTextView = taxTextView;
    this.tipLabel = tipLabel;
    this.tipTextView = tipTextView;
    this.totalLabel = totalLabel;
    this.totalTextView = totalTextView;
    this.vendorNameTextView = vendorNameTextView;
  }

  /**
   * The concrete binding stores the value in mOrder, marks it dirty and schedules a rebind;
   * passing null clears the shown data on the next pass.
   */
  public abstract void setOrder(@Nullable Order order);

  @Nullable
  public Order getOrder() {
    return mOrder;
  }

  @NonNull
  public static FragmentOrderReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload, supplying the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_order_receipt into root, attaching it only when
    // attachToRoot is true, and returns the binding built for its root view.
    return ViewDataBinding.<FragmentOrderReceiptBinding>inflateInternal(inflater, R.layout.fragment_order_receipt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same delegation as above, but for the overload that takes no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentOrderReceiptBinding>inflateInternal(inflater, R.layout.fragment_order_receipt, null, false, component);
  }

  public static FragmentOrderReceiptBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_order_receipt instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderReceiptBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for the view; the cast narrows the
    // general ViewDataBinding it returns.
    return (FragmentOrderReceiptBinding)bind(component, view, R.layout.fragment_order_receipt);
  }
}
