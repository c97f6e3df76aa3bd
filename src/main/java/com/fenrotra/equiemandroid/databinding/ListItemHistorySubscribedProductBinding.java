/*
 * Declares the row binding for a subscribed product in the history list. The layout's four views
 * are exposed as final fields, the bound SubscribedProduct is held in mSubscription, and static
 * inflate and bind methods return the concrete binding for list_item_history_subscribed_product.
 * The overloads without a component forward the default component from DataBindingUtil to the
 * deprecated ones, which call into ViewDataBinding. setSubscription is abstract, so a subclass
 * flags the change and schedules a rebind.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct;

/**
 * Data-binding base for list_item_history_subscribed_product: one subscription in the
 * activity history.
 */
public abstract class ListItemHistorySubscribedProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView vendorNameTextView;

  @Bindable
  protected SubscribedProduct mSubscription;

  /**
   * Receives views already found in the inflated layout; the local field count is how many
   * observable fields the subclass tracks.
   */
  protected ListItemHistorySubscribedProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceTextView,
      ImageView productImageView,
      TextView titleTextView,
      TextView vendorNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceTextView = priceTextView;
    this.productImageView = productImageView;
    this.titleTextView = titleTextView;
    this.vendorNameTextView = vendorNameTextView;
  }

  public abstract void setSubscription(@Nullable SubscribedProduct subscription);

  @Nullable
  public SubscribedProduct getSubscription() {
    return mSubscription;
  }

  @NonNull
  public static ListItemHistorySubscribedProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root is used only for layout parameters and the returned root
    // view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHistorySubscribedProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListItemHistorySubscribedProductBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_history_subscribed_product, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemHistorySubscribedProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHistorySubscribedProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller adds the binding's root view to a hierarchy itself.
    return (ListItemHistorySubscribedProductBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_history_subscribed_product, null, false, component);
  }

  @NonNull
  public static ListItemHistorySubscribedProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHistorySubscribedProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from list_item_history_subscribed_product, because the
    // binding class is chosen by that layout id before the cast.
    return (ListItemHistorySubscribedProductBinding)bind(component, view, R.layout.list_item_history_subscribed_product);
  }
}
