/*
 * Binds the list_item_current_activity_feed_order layout to one nullable Order and exposes eight
 * of its views: title, subtitle, additional info, delivery time label and value, receipt text, a
 * hero image and a type icon. The abstract setOrder leaves storing the Order and scheduling a
 * rebind to an implementing subclass, while getOrder returns the stored value. Static inflate and
 * bind methods create the binding either by inflating this layout afresh or by wrapping an
 * existing root view.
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

public abstract class ListItemCurrentActivityFeedOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final TextView deliveryTimeLabel;

  @NonNull
  public final TextView deliveryTimeTextView;

  @NonNull
  public final ImageView orderHeroImageView;

  @NonNull
  public final TextView orderReceiptTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView typeIcon;

  /**
   * Null until setOrder is called, and setOrder may store null again.
   */
  @Bindable
  protected Order mOrder;

  /**
   * All eight views are stored once in non-null final fields, so callers use them directly instead
   * of searching the view tree.
   */
  protected ListItemCurrentActivityFeedOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView additionalInfoTextView, TextView deliveryTimeLabel,
      TextView deliveryTimeTextView, ImageView orderHeroImageView, TextView orderReceiptTextView,
      TextView subtitleTextView, TextView titleTextView, ImageView typeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalInfoTextView = additionalInfoTextView;
    this.deliveryTimeLabel = deliveryTimeLabel;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.orderHeroImageView = orderHeroImageView;
    this.orderReceiptTextView = orderReceiptTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.typeIcon = typeIcon;
  }

  /**
   * Accepts null, so code reading getOrder must handle a missing Order.
   */
  public abstract void setOrder(@Nullable Order order);

  @Nullable
  public Order getOrder() {
    return mOrder;
  }

  /**
   * attachToRoot true also adds the view to root; false uses root only for layout parameters.
   */
  @NonNull
  public static ListItemCurrentActivityFeedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCurrentActivityFeedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ListItemCurrentActivityFeedOrderBinding)inflateInternal(inflater, R.layout.list_item_current_activity_feed_order, root, attachToRoot, bindingComponent);
  }

  /**
   * Uses a null parent and no attachment, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static ListItemCurrentActivityFeedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCurrentActivityFeedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ListItemCurrentActivityFeedOrderBinding)inflateInternal(inflater, R.layout.list_item_current_activity_feed_order, null, false, bindingComponent);
  }

  /**
   * Wraps a root view already inflated from this layout rather than creating a new one.
   */
  public static ListItemCurrentActivityFeedOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if the view's layout maps to this binding type or a subclass.
   */
  @Deprecated
  public static ListItemCurrentActivityFeedOrderBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ListItemCurrentActivityFeedOrderBinding)bind(bindingComponent, view, R.layout.list_item_current_activity_feed_order);
  }
}
