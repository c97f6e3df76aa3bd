/*
 * Popular-product binding. setProduct stores the product, sets dirty bit 0x1 and requests a
 * rebind; invalidateAll sets bit 0x2; executeBindings consumes the flags under a lock. A change to
 * either bit (mask 0x3) reads every product property together. It then refreshes the two texts,
 * the visibility of the order button and of the closed, out-of-stock, limited and unavailable
 * markers, and the hero image with its foreground tint. Bit 0x2, which only invalidateAll sets,
 * also switches the order button off. That happens on the first pass and on each full
 * invalidation, but not on a plain product change.
 */
package com.fenrotra.equiemandroid.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed;
import com.fenrotra.equiemandroid.module.presentation.binding.FloatingActionBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionContent;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionLayout;

public class ListItemPopularProductV2BindingImpl extends ListItemPopularProductV2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.orderButtonContent, 9);
  }

  private long mDirtyFlags = -1L;

  /**
   * The root ConstraintLayout is held only so its tag can be cleared. No value is bound to it.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public ListItemPopularProductV2BindingImpl(
    @NonNull DataBindingComponent bindingComponent,
    @NonNull View root
  ) {
    // 10 is the slot count: the root, eight tagged views and the content view that has only an id.
    this(
      bindingComponent,
      root,
      mapBindings(
        bindingComponent,
        root,
        10,
        sIncludes,
        sViewsWithIds
      )
    );
  }

  private ListItemPopularProductV2BindingImpl(
    @NonNull DataBindingComponent bindingComponent,
    @NonNull View root,
    @NonNull Object[] bindings
  ) {
    super(
      bindingComponent,
      root,
      0,
      ((ImageView) bindings[2]),
      ((ImageView) bindings[1]),
      ((FloatingActionLayout) bindings[8]),
      ((FloatingActionContent) bindings[9]),
      ((TextView) bindings[3]),
      ((ImageView) bindings[4]),
      ((TextView) bindings[7]),
      ((TextView) bindings[6]),
      ((TextView) bindings[5])
    );

    // These tags served only for mapBindings lookup and are cleared once the fields hold the
    // views.
    closedImageView.setTag(null);
    heroImageView.setTag(null);
    mboundView0 = ((ConstraintLayout) bindings[0]);
    mboundView0.setTag(null);
    orderButton.setTag(null);
    outOfStockTextView.setTag(null);
    productLimitedImageView.setTag(null);
    supplierTextView.setTag(null);
    titleTextView.setTag(null);
    unavailableLabel.setTag(null);
    setRootTag(root);

    // Forces the first pass to run with bit 0x2, so the order button is switched off and every
    // product view is filled, even when the product is null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }

    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;

      // Only id 61 is handled. Any other id returns false so the caller knows this layout lacks
      // that variable.
      if(61 == variableId) {
      setProduct((VendorPopularProductFeed) variable);
    } else {
    variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setProduct(@Nullable VendorPopularProductFeed product) {
        this.mProduct = product;

    synchronized(this) {
      // The bit is set under the lock that executeBindings uses, so a product change made during a
      // pass schedules another pass.
      mDirtyFlags |= 0x1L;
    }

    notifyPropertyChanged(61);

    super.requestRebind();
  }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a later setProduct call is seen
        // by the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    boolean ProductVendorOpen = false;
    Drawable heroImageViewAndroidDrawableIcImagePlaceholderHeroImageViewContextKt = null;
    int heroImageViewR_color_transparentHeroImageViewR_color_black_alpha50 = 0;
    boolean ProductCanOrder = false;
    String ProductVendorName = null;
    String ProductName = null;
    boolean ProductOutOfStock = false;
    String ProductImageUrl = null;
    boolean ProductIsUnavailable = false;
    VendorPopularProductFeed product = mProduct;
    boolean productIsLimitedAvailable = false;
    boolean productVendorOpenSafeUnbox = false;
    boolean productCanOrderSafeUnbox = false;
    boolean productOutOfStockSafeUnbox = false;
    boolean productIsUnavailableSafeUnbox = false;

    // Field Initializers
    if ((dirtyFlags & 0x3L) != 0) {
        productIsLimitedAvailable = false;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null product, every boolean stays false and the vendor name, name and image
            // URL stay null. The texts get null, and each visibility adapter gets false.
            if (product != null) {
        // Product.VendorOpen
                ProductVendorOpen = product.isVendorOpen();
        // Product.CanOrder
                ProductCanOrder = product.getCanOrder();
        // Product.VendorName
                ProductVendorName = product.getVendorName();
        // Product.Name
                ProductName = product.getName();
        // Product.OutOfStock
                ProductOutOfStock = product.getOutOfStock();
        // Product.ImageUrl
                ProductImageUrl = product.getImageUrl();
        // Product.IsUnavailable
                ProductIsUnavailable = product.isUnavailable();
        // Product.IsLimitedAvailable
                productIsLimitedAvailable = product.isLimitedAvailable();
      }
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        productVendorOpenSafeUnbox = ViewDataBinding.safeUnbox(ProductVendorOpen);
        productCanOrderSafeUnbox = ViewDataBinding.safeUnbox(ProductCanOrder);
        productOutOfStockSafeUnbox = ViewDataBinding.safeUnbox(ProductOutOfStock);
        productIsUnavailableSafeUnbox = ViewDataBinding.safeUnbox(ProductIsUnavailable);

        if((dirtyFlags & 0x3L) != 0) {
            if(productCanOrderSafeUnbox) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }
        // Only an orderable product passes the ic_image_placeholder drawable to loadImage;
        // otherwise null is passed.
        heroImageViewAndroidDrawableIcImagePlaceholderHeroImageViewContextKt = productCanOrderSafeUnbox ? AppCompatResources.getDrawable(heroImageView.getContext(), R.drawable.ic_image_placeholder) : null;
        // Example: canOrder true gives a transparent foreground, and canOrder false gives the
        // black_alpha_50 color laid over the hero image.
        heroImageViewR_color_transparentHeroImageViewR_color_black_alpha50 = productCanOrderSafeUnbox ? getColorFromResource(heroImageView, android.R.color.transparent) : getColorFromResource(heroImageView, R.color.black_alpha_50);
    }

        // Bindings
    if ((dirtyFlags & 0x3L) != 0) {
      // API Calls
        ViewVisibilityBindingAdapterKt.setGone(this.closedImageView, productVendorOpenSafeUnbox);
        ImageViewBindingAdapterKt.loadImage(this.heroImageView, ProductImageUrl, heroImageViewAndroidDrawableIcImagePlaceholderHeroImageViewContextKt, null, false, null);
        ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.orderButton, productCanOrderSafeUnbox);
        ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.outOfStockTextView, productOutOfStockSafeUnbox);
        ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.productLimitedImageView, productIsLimitedAvailable);
        TextViewBindingAdapter.setText(this.supplierTextView, ProductVendorName);
        TextViewBindingAdapter.setText(this.titleTextView, ProductName);
        ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.unavailableLabel, productIsUnavailableSafeUnbox);
        // View.setForeground needs API 23
        if (getBuildSdkInt() >= 23) {
            this.heroImageView.setForeground(Converters.convertColorToDrawable(heroImageViewR_color_transparentHeroImageViewR_color_black_alpha50));
        }
    }
    // Bit 0x2 comes only from invalidateAll, so the button is reset to off at creation and after a
    // full invalidation, not after setProduct.
    if ((dirtyFlags & 0x2L) != 0) {
      // API Calls
        FloatingActionBindingAdapterKt.setOnOrOff(this.orderButton, false);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever calls for a rebind.
    return false;
  }
}
