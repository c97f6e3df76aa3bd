/*
 * Declares the binding for a subscription product row with seven views: title, description, price,
 * product image, a subscription indicator image, and sold-out and unavailable labels. Three
 * bindable inputs feed them: a currency code, a vendor-open flag and a SubscriptionProduct. A
 * subclass implements the setters that store these inputs and update the views. The static inflate
 * and bind overloads create or wrap the list_item_vendor_subscription_product layout, with the
 * shorter ones passing DataBindingUtil's default component.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct;

public abstract class ListItemVendorSubscriptionProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final TextView soldOutLabel;

  @NonNull
  public final ImageView subscriptionIndicatorImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView unavailableLabel;

  @Bindable
  protected String mCurrencyCode;

  /**
   * Unlike the other two inputs, this is a primitive boolean, so it is false until setIsVendorOpen
   * is called and can never be null.
   */
  @Bindable
  protected boolean mIsVendorOpen;

  @Bindable
  protected SubscriptionProduct mProduct;

  /**
   * The view parameters come in alphabetical order of field name, and a subclass must pass them in
   * that order.
   */
  protected ListItemVendorSubscriptionProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descriptionTextView, TextView priceTextView,
      ImageView productImageView, TextView soldOutLabel, ImageView subscriptionIndicatorImageView,
      TextView titleTextView, TextView unavailableLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextView = descriptionTextView;
    this.priceTextView = priceTextView;
    this.productImageView = productImageView;
    this.soldOutLabel = soldOutLabel;
    this.subscriptionIndicatorImageView = subscriptionIndicatorImageView;
    this.titleTextView = titleTextView;
    this.unavailableLabel = unavailableLabel;
  }

  public abstract void setCurrencyCode(@Nullable String currencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public abstract void setIsVendorOpen(boolean isVendorOpen);

  public boolean getIsVendorOpen() {
    return mIsVendorOpen;
  }

  public abstract void setProduct(@Nullable SubscriptionProduct product);

  @Nullable
  public SubscriptionProduct getProduct() {
    return mProduct;
  }

  @NonNull
  public static ListItemVendorSubscriptionProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemVendorSubscriptionProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemVendorSubscriptionProductBinding>inflateInternal(inflater, R.layout.list_item_vendor_subscription_product, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemVendorSubscriptionProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemVendorSubscriptionProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout parameters are not taken from any container.
    return ViewDataBinding.<ListItemVendorSubscriptionProductBinding>inflateInternal(inflater, R.layout.list_item_vendor_subscription_product, null, false, component);
  }

  public static ListItemVendorSubscriptionProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemVendorSubscriptionProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general binding found for the view to this type.
    return (ListItemVendorSubscriptionProductBinding)bind(component, view, R.layout.list_item_vendor_subscription_product);
  }
}
