/*
 * Declares the seven view fields and three bindable values (currency code, plain product and
 * vendor-open flag) for the list_item_vendor_product layout, together with static inflate and bind
 * entry points. Callers get an instance through one of those and then call the abstract setters.
 * The layout-specific subclass implements those setters to store each value and schedule view
 * updates, and the getters return what was last stored. Compared with the bookable-product
 * binding, it adds a soldOutLabel view.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct;
import java.lang.String;

/**
 * Binding base for list_item_vendor_product: one plain product of a vendor, with its image,
 * title, description, price in the vendor's currency and sold-out state.
 */
public abstract class ListItemVendorProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final ImageView productLimitedImageView;

  @NonNull
  public final TextView soldOutLabel;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView unavailableLabel;

  /**
   * Null until setCurrencyCode is called; the getter returns it as stored.
   */
  @Bindable
  protected String mCurrencyCode;

  @Bindable
  protected PlainProduct mProduct;

  /**
   * Because it is a primitive, it reads false until setIsVendorOpen runs.
   */
  @Bindable
  protected boolean mIsVendorOpen;

  /**
   * The seven views arrive in alphabetical field order. Five of them are TextViews, so a
   * misordered argument among those compiles but points a field at the wrong view.
   */
  protected ListItemVendorProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionTextView,
      TextView priceTextView,
      ImageView productImageView,
      ImageView productLimitedImageView,
      TextView soldOutLabel,
      TextView titleTextView,
      TextView unavailableLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextView = descriptionTextView;
    this.priceTextView = priceTextView;
    this.productImageView = productImageView;
    this.productLimitedImageView = productLimitedImageView;
    this.soldOutLabel = soldOutLabel;
    this.titleTextView = titleTextView;
    this.unavailableLabel = unavailableLabel;
  }

  public abstract void setCurrencyCode(@Nullable String currencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public abstract void setProduct(@Nullable PlainProduct product);

  @Nullable
  public PlainProduct getProduct() {
    return mProduct;
  }

  public abstract void setIsVendorOpen(boolean isVendorOpen);

  public boolean getIsVendorOpen() {
    return mIsVendorOpen;
  }

  @NonNull
  public static ListItemVendorProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and calls the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVendorProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root; with false, root is used only during
    // inflation.
    return ViewDataBinding.<ListItemVendorProductBinding>inflateInternal(inflater, R.layout.list_item_vendor_product, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemVendorProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVendorProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and no attach, so the caller must place the returned root itself.
    return ViewDataBinding.<ListItemVendorProductBinding>inflateInternal(inflater, R.layout.list_item_vendor_product, null, false, component);
  }

  @NonNull
  public static ListItemVendorProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVendorProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; no new views are created.
    return (ListItemVendorProductBinding)bind(component, view, R.layout.list_item_vendor_product);
  }
}
