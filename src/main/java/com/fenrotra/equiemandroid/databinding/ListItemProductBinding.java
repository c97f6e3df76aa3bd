/*
 * Binding for the list_item_product layout: it exposes ten views of one product row as final
 * fields and holds one bindable Product. The constructor only stores the views it is handed, in
 * parameter order, so a subclass must pass each view in its matching slot or the fields point at
 * the wrong widgets. setProduct is left to a subclass, and getProduct reads mProduct back. The
 * static inflate and bind factories create or attach a binding for list_item_product and return it
 * as this type.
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
import com.fenrotra.equiemandroid.module.persistence.model.product.Product;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionContent;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionLayout;

public abstract class ListItemProductBinding extends ViewDataBinding {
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

  @NonNull
  public final TextView unavailableTextView;

  /**
   * Holds the product last passed to the subclass setter; it is null until one is set, and
   * getProduct returns it unchanged.
   */
  @Bindable
  protected Product mProduct;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to size its table of observed
   * fields.
   */
  protected ListItemProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attributesTextView, ImageView closedImageView, ImageView heroImageView,
      FloatingActionLayout orderButton, FloatingActionContent orderButtonContent,
      TextView outOfStockTextView, ImageView productLimitedImageView, TextView supplierTextView,
      TextView titleTextView, TextView unavailableTextView) {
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
    this.unavailableTextView = unavailableTextView;
  }

  public abstract void setProduct(@Nullable Product product);

  @Nullable
  public Product getProduct() {
    return mProduct;
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemProductBinding>inflateInternal(inflater, R.layout.list_item_product, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemProductBinding>inflateInternal(inflater, R.layout.list_item_product, null, false, component);
  }

  @NonNull
  public static ListItemProductBinding bind(@NonNull View view) {
    // Reuses a view already inflated from list_item_product instead of creating one; the cast
    // assumes the binding found for that layout is of this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProductBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemProductBinding)bind(component, view, R.layout.list_item_product);
  }
}
