/*
 * Binding for the list_item_product_v2 layout, a product row bound to a ReOrderableVendorProduct
 * instead of a Product. It exposes nine views as final fields, the same set as the
 * list_item_product binding without unavailableTextView. The constructor stores them exactly in
 * parameter order, so a subclass must pass each view in its own slot. setProduct is left to a
 * subclass, getProduct reads mProduct back, and the static inflate and bind factories work only
 * with list_item_product_v2.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionContent;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionLayout;

public abstract class ListItemProductV2Binding extends ViewDataBinding {
  @NonNull
  public final TextView attributesTextView;

  @NonNull
  public final ImageView closedImageView;

  @NonNull
  public final ImageView heroImageView;

  @NonNull
  public final FloatingActionLayout orderButton;

  @NonNull
  public final FloatingActionContent orderButtonContent;

  @NonNull
  public final TextView outOfStockTextView;

  @NonNull
  public final ImageView productLimitedImageView;

  @NonNull
  public final TextView supplierTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Null until the subclass setter stores a product; getProduct returns it as is.
   */
  @Bindable
  protected ReOrderableVendorProduct mProduct;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields; the nine views follow in
   * the same order as the fields.
   */
  protected ListItemProductV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attributesTextView, ImageView closedImageView, ImageView heroImageView,
      FloatingActionLayout orderButton, FloatingActionContent orderButtonContent,
      TextView outOfStockTextView, ImageView productLimitedImageView, TextView supplierTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributesTextView = attributesTextView;
    this.closedImageView = closedImageView;
    this.heroImageView = heroImageView;
    this.orderButton = orderButton;
    this.orderButtonContent = orderButtonContent;
    this.outOfStockTextView = outOfStockTextView;
    this.productLimitedImageView = productLimitedImageView;
    this.supplierTextView = supplierTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setProduct(@Nullable ReOrderableVendorProduct product);

  @Nullable
  public ReOrderableVendorProduct getProduct() {
    return mProduct;
  }

  @NonNull
  public static ListItemProductV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and delegates to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root immediately; false only takes root's layout
    // parameters.
    return ViewDataBinding.<ListItemProductV2Binding>inflateInternal(inflater, R.layout.list_item_product_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemProductV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the row to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemProductV2Binding>inflateInternal(inflater, R.layout.list_item_product_v2, null, false, component);
  }

  @NonNull
  public static ListItemProductV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding registered for list_item_product_v2 is of this type.
    return (ListItemProductV2Binding)bind(component, view, R.layout.list_item_product_v2);
  }
}
