/*
 * Declares the row binding for a past order. It exposes the layout's five views as final fields,
 * holds the bound Order, and offers static inflate and bind entry points that return a concrete
 * binding for list_item_history_activity_feed_order. The overloads without a component pass the
 * default component from DataBindingUtil to their deprecated counterparts, which do the work
 * through ViewDataBinding. setOrder is left abstract, so a subclass marks the order dirty and
 * schedules a rebind when it changes.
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
import com.fenrotra.equiemandroid.module.persistence.model.order.Order;

/**
 * Data-binding base for list_item_history_activity_feed_order: one past order, with its
 * vendor, status, date and total.
 */
public abstract class ListItemHistoryActivityFeedOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView orderHeroImageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected Order mOrder;

  /**
   * Subclasses pass the views already located in the inflated layout; the local field count tells
   * the base class how many observable fields the subclass watches.
   */
  protected ListItemHistoryActivityFeedOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateTextView,
      ImageView orderHeroImageView,
      TextView priceTextView,
      TextView statusTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTextView = dateTextView;
    this.orderHeroImageView = orderHeroImageView;
    this.priceTextView = priceTextView;
    this.statusTextView = statusTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setOrder(@Nullable Order order);

  @Nullable
  public Order getOrder() {
    return mOrder;
  }

  @NonNull
  public static ListItemHistoryActivityFeedOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHistoryActivityFeedOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListItemHistoryActivityFeedOrderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_history_activity_feed_order, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemHistoryActivityFeedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHistoryActivityFeedOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // hierarchy itself.
    return (ListItemHistoryActivityFeedOrderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_history_activity_feed_order, null, false, component);
  }

  @NonNull
  public static ListItemHistoryActivityFeedOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHistoryActivityFeedOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from list_item_history_activity_feed_order,
    // because bind picks the binding class by that layout id.
    return (ListItemHistoryActivityFeedOrderBinding)bind(component, view, R.layout.list_item_history_activity_feed_order);
  }
}
