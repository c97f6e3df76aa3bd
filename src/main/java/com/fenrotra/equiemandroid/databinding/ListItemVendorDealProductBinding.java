/*
 * Declares the image view, the two text view fields and the bindable deal for the
 * list_item_vendor_deal_product layout, along with static inflate and bind entry points. A caller
 * gets an instance and then calls setDeal, which a layout-specific subclass implements to store
 * mDeal and schedule the view updates. getDeal just returns what was stored. The three views are
 * fixed in the constructor.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.Deal;

/**
 * Data-binding base for list_item_vendor_deal_product: one deal of a vendor, with its
 * image, name and short description.
 */
public abstract class ListItemVendorDealProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView dealDescriptionTextView;

  @NonNull
  public final ImageView dealImageView;

  @NonNull
  public final TextView dealTitleTextView;

  /**
   * Null until setDeal runs; the subclass writes it and getDeal reads it back unchanged.
   */
  @Bindable
  protected Deal mDeal;

  /**
   * Views are passed in the same alphabetical order as the fields. The two TextViews share a type,
   * so a swapped argument would compile but bind the wrong view.
   */
  protected ListItemVendorDealProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dealDescriptionTextView,
      ImageView dealImageView,
      TextView dealTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealDescriptionTextView = dealDescriptionTextView;
    this.dealImageView = dealImageView;
    this.dealTitleTextView = dealTitleTextView;
  }

  public abstract void setDeal(@Nullable Deal deal);

  @Nullable
  public Deal getDeal() {
    return mDeal;
  }

  @NonNull
  public static ListItemVendorDealProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default-component overloads all defer to the deprecated ones, so each path reaches
    // inflateInternal or bind with this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVendorDealProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListItemVendorDealProductBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_vendor_deal_product, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemVendorDealProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVendorDealProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the caller must place the returned root itself.
    return (ListItemVendorDealProductBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_vendor_deal_product, null, false, component);
  }

  @NonNull
  public static ListItemVendorDealProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVendorDealProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout.
    return (ListItemVendorDealProductBinding)bind(component, view, R.layout.list_item_vendor_deal_product);
  }
}
