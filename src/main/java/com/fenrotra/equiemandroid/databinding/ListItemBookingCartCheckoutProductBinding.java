/*
 * Exposes the three text views of a checkout row and three bindable values: currency code, product
 * name and session. A concrete binding supplies the setters for these values. Callers get an
 * instance from an inflate or bind factory and then set the values, and the getters only read back
 * the stored fields.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession;

/**
 * Base binding for `list_item_booking_cart_checkout_product`, one session of a booking checkout:
 * the product name (with the attendees when more than one), the session and its total price.
 */
public abstract class ListItemBookingCartCheckoutProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView sessionTextView;

  /**
   * Kept apart from the session; the concrete binding passes it with the session's total to format
   * the price.
   */
  @Bindable
  protected String mCurrencyCode;

  /**
   * Supplied separately from the session; the concrete binding combines it with the session's
   * attendee count to build the name text.
   */
  @Bindable
  protected String mProductName;

  /**
   * Supplies the display name, attendee count and total price; getSession returns it as stored.
   */
  @Bindable
  protected BookingSession mSession;

  /**
   * The local field count comes from the concrete binding. The views arrive already mapped and are
   * kept as final fields.
   */
  protected ListItemBookingCartCheckoutProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountTextView,
      TextView nameTextView,
      TextView sessionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountTextView = amountTextView;
    this.nameTextView = nameTextView;
    this.sessionTextView = sessionTextView;
  }

  public abstract void setCurrencyCode(@Nullable String currencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public abstract void setProductName(@Nullable String productName);

  @Nullable
  public String getProductName() {
    return mProductName;
  }

  public abstract void setSession(@Nullable BookingSession session);

  @Nullable
  public BookingSession getSession() {
    return mSession;
  }

  /**
   * Uses the default binding component. Root may be null, and attachToRoot decides whether the row
   * is added to it.
   */
  @NonNull
  public static ListItemBookingCartCheckoutProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBookingCartCheckoutProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemBookingCartCheckoutProductBinding>inflateInternal(inflater, R.layout.list_item_booking_cart_checkout_product, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and the caller attaches the
   * row itself.
   */
  @NonNull
  public static ListItemBookingCartCheckoutProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBookingCartCheckoutProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemBookingCartCheckoutProductBinding>inflateInternal(inflater, R.layout.list_item_booking_cart_checkout_product, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes it came from
   * list_item_booking_cart_checkout_product.
   */
  public static ListItemBookingCartCheckoutProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemBookingCartCheckoutProductBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemBookingCartCheckoutProductBinding)bind(component, view, R.layout.list_item_booking_cart_checkout_product);
  }
}
