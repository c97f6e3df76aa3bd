/*
 * Declares the nine views of the popular-product row and its single bindable product, with the
 * setter left abstract for a subclass that schedules rebinds. Callers get an instance from an
 * inflate overload, which inflates list_item_popular_product_v2, or from bind on a view already
 * inflated from that layout. The overloads without a component use the default binding component.
 * The public view fields let callers reach the views directly, while the subclass sets their
 * content from the product.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionContent;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionLayout;

public abstract class ListItemPopularProductV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView closedImageView;

  @NonNull
  public final ImageView heroImageView;

  @NonNull
  public final FloatingActionLayout orderButton;

  /**
   * No value is bound to this view. It is exposed so callers can reach it inside the order button.
   */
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
  public final TextView unavailableLabel;

  /**
   * Null until setProduct runs. A null product makes the subclass treat every flag as false and
   * pass null to both texts.
   */
  @Bindable
  protected VendorPopularProductFeed mProduct;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The subclass passes
   * 0.
   */
  protected ListItemPopularProductV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closedImageView, ImageView heroImageView,
      FloatingActionLayout orderButton, FloatingActionContent orderButtonContent,
      TextView outOfStockTextView, ImageView productLimitedImageView, TextView supplierTextView,
      TextView titleTextView, TextView unavailableLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closedImageView = closedImageView;
    this.heroImageView = heroImageView;
    this.orderButton = orderButton;
    this.orderButtonContent = orderButtonContent;
    this.outOfStockTextView = outOfStockTextView;
    this.productLimitedImageView = productLimitedImageView;
    this.supplierTextView = supplierTextView;
    this.titleTextView = titleTextView;
    this.unavailableLabel = unavailableLabel;
  }

  /**
   * Implementations store the product and request a rebind, so the views change on the next
   * binding pass.
   */
  public abstract void setProduct(@Nullable VendorPopularProductFeed product);

  @Nullable
  public VendorPopularProductFeed getProduct() {
    return mProduct;
  }

  @NonNull
  public static ListItemPopularProductV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPopularProductV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path uses the list_item_popular_product_v2 layout id, which the library uses
    // to choose the binding class.
    return ViewDataBinding.<ListItemPopularProductV2Binding>inflateInternal(inflater, R.layout.list_item_popular_product_v2, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemPopularProductV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPopularProductV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached, and the caller must add it to a
    // parent.
    return ViewDataBinding.<ListItemPopularProductV2Binding>inflateInternal(inflater, R.layout.list_item_popular_product_v2, null, false, component);
  }

  @NonNull
  public static ListItemPopularProductV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPopularProductV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from this layout.
    return (ListItemPopularProductV2Binding)bind(component, view, R.layout.list_item_popular_product_v2);
  }
}
