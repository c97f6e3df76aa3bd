/*
 * Declares the view fields and three bindable values (currency code, bookable product and
 * vendor-open flag) for the list_item_vendor_bookable_product layout, plus its static inflate and
 * bind entry points. Callers get an instance through inflate or bind and then call the three
 * abstract setters. A layout-specific subclass implements those setters to store each value and
 * schedule the view updates, and the getters return only what was last stored. The six view
 * references are set once in the constructor and never reassigned.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct;
import java.lang.String;

/**
 * Binding base for list_item_vendor_bookable_product: one bookable product of a vendor, with
 * its image, title, description and price in the vendor's currency.
 */
public abstract class ListItemVendorBookableProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final ImageView productLimitedImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView unavailableLabel;

  /**
   * Null until setCurrencyCode runs; getCurrencyCode returns it exactly as stored.
   */
  @Bindable
  protected String mCurrencyCode;

  @Bindable
  protected BookableProduct mProduct;

  /**
   * Because it is a primitive, it reads false until setIsVendorOpen is called, whereas the two
   * reference values start null.
   */
  @Bindable
  protected boolean mIsVendorOpen;

  /**
   * Parameters follow the alphabetical order of the field declarations, so a subclass must pass
   * the views in that order. Swapping two TextViews would compile but bind a field to the wrong
   * view.
   */
  protected ListItemVendorBookableProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionTextView,
      TextView priceTextView,
      ImageView productImageView,
      ImageView productLimitedImageView,
      TextView titleTextView,
      TextView unavailableLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextView = descriptionTextView;
    this.priceTextView = priceTextView;
    this.productImageView = productImageView;
    this.productLimitedImageView = productLimitedImageView;
    this.titleTextView = titleTextView;
    this.unavailableLabel = unavailableLabel;
  }

  public abstract void setCurrencyCode(@Nullable String currencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public abstract void setProduct(@Nullable BookableProduct product);

  @Nullable
  public BookableProduct getProduct() {
    return mProduct;
  }

  public abstract void setIsVendorOpen(boolean isVendorOpen);

  public boolean getIsVendorOpen() {
    return mIsVendorOpen;
  }

  @NonNull
  public static ListItemVendorBookableProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVendorBookableProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument on inflateInternal stands in for a cast. With attachToRoot true, the
    // inflated root is added to root.
    return ViewDataBinding.<ListItemVendorBookableProductBinding>inflateInternal(inflater, R.layout.list_item_vendor_bookable_product, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemVendorBookableProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVendorBookableProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root is returned unattached for the caller to place.
    return ViewDataBinding.<ListItemVendorBookableProductBinding>inflateInternal(inflater, R.layout.list_item_vendor_bookable_product, null, false, component);
  }

  @NonNull
  public static ListItemVendorBookableProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVendorBookableProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating one.
    return (ListItemVendorBookableProductBinding)bind(component, view, R.layout.list_item_vendor_bookable_product);
  }
}
