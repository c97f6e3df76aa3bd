/*
 * Declares the typed view fields and the bindable vendor for the list_item_search_vendor layout,
 * plus the static entry points that produce a concrete binding for it. Callers get an instance
 * through an inflate or bind method, each ending in a ViewDataBinding call keyed on
 * R.layout.list_item_search_vendor. They then call setVendor, whose subclass implementation stores
 * mVendor and schedules the view updates. The view fields are set once in the constructor, so they
 * point at the same views for the binding's whole life.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor;

/**
 * Data-binding base for list_item_search_vendor: one vendor in a category, with its
 * image, name, short description and turnaround time. The adapter tints the image
 * background with the theme colour.
 */
public abstract class ListItemSearchVendorBinding extends ViewDataBinding {
  @NonNull
  public final TextView vendorDescriptionTextView;

  @NonNull
  public final ImageView vendorImageView;

  @NonNull
  public final TextView vendorNameTextView;

  @NonNull
  public final TextView vendorTurnAroundTextView;

  /**
   * Written by the subclass's setVendor and read back unchanged by getVendor; it is null until the
   * first set.
   */
  @Bindable
  protected Vendor mVendor;

  protected ListItemSearchVendorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView vendorDescriptionTextView,
      ImageView vendorImageView,
      TextView vendorNameTextView,
      TextView vendorTurnAroundTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vendorDescriptionTextView = vendorDescriptionTextView;
    this.vendorImageView = vendorImageView;
    this.vendorNameTextView = vendorNameTextView;
    this.vendorTurnAroundTextView = vendorTurnAroundTextView;
  }

  /**
   * Abstract so that the layout-specific subclass can mark the vendor dirty and request a rebind
   * as well as storing it.
   */
  public abstract void setVendor(@Nullable Vendor vendor);

  @Nullable
  public Vendor getVendor() {
    return mVendor;
  }

  @NonNull
  public static ListItemSearchVendorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated overloads supply DataBindingUtil.getDefaultComponent() and defer to the
    // deprecated ones, so every inflation path reaches inflateInternal with this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchVendorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListItemSearchVendorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_search_vendor, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSearchVendorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchVendorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root comes back unattached and the caller must add it
    // to a container.
    return (ListItemSearchVendorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_search_vendor, null, false, component);
  }

  @NonNull
  public static ListItemSearchVendorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchVendorBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout rather than inflating a new one.
    return (ListItemSearchVendorBinding)bind(component, view, R.layout.list_item_search_vendor);
  }
}
