/*
 * Fills one product row. setProduct stores the Product and flags a change, and the scheduled
 * executeBindings pass reads the product's name, vendor, image URL and state flags and pushes them
 * into the views through binding adapters. In-stock, available, can-order-item, limited,
 * vendor-open and update-in-progress each drive one view's visibility or state, while canOrder
 * alone picks the image placeholder and a dimming foreground. mDirtyFlags is shared between the
 * setters and executeBindings and is only touched under the object lock.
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
import com.fenrotra.equiemandroid.module.persistence.model.product.Product;
import com.fenrotra.equiemandroid.module.presentation.binding.FloatingActionBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionContent;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionLayout;

public class ListItemProductBindingImpl extends ListItemProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are found by id and land in slots 9 and 10;
        // they are never rebound, so attributesTextView and orderButtonContent keep whatever the
        // layout or caller gives them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attributesTextView, 9);
        sViewsWithIds.put(R.id.orderButtonContent, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots: slot 0 is the root ConstraintLayout, slots 1 to 8 are the bound
        // views, and slots 9 and 10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ListItemProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (FloatingActionLayout) bindings[8]
            , (FloatingActionContent) bindings[10]
            , (TextView) bindings[3]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        // Clears the tags by which mapBindings located these views; the views in slots 9 and 10
        // had none to clear.
        this.closedImageView.setTag(null);
        this.heroImageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderButton.setTag(null);
        this.outOfStockTextView.setTag(null);
        this.productLimitedImageView.setTag(null);
        this.supplierTextView.setTag(null);
        this.titleTextView.setTag(null);
        this.unavailableTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind, and any bit within 0x3 makes executeBindings refresh
                // every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 61 is the generated id of the "product" variable
        if (61 == variableId) {
            setProduct((Product) variable);
        }
        else {
            // Any other id is left to the caller, which sees false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            // 0x1 records that the product changed, and OR-ing keeps a pending 0x2 from
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 61, the same id that setVariable routes here, before
        // scheduling the rebind.
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setProduct arriving during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String productVendorName = null;
        Drawable productHeroPlaceholder = null;
        boolean productCanOrderItem = false;
        String productName = null;
        boolean productIsUpdateInProgress = false;
        boolean productOutOfStock = false;
        boolean productIsVendorOpen = false;
        boolean productIsLimitedAvailable = false;
        boolean productUnavailable = false;
        Product product = mProduct;
        String productImageUrl = null;
        int heroImageViewForegroundColor = 0;

        // With product null, every value keeps its default. inStock and available stay false, so
        // outOfStock and unavailable become true. canOrder is false, so the placeholder is null
        // and the foreground uses black_alpha_50. canOrderItem false goes to the order button's
        // visibility.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean productInStock = false;
                boolean productCanOrder = false;
                boolean productAvailable = false;

                if (product != null) {
                    productCanOrderItem = product.getCanOrderItem();
                    productInStock = product.getInStock();
                    productName = product.getName();
                    productCanOrder = product.getCanOrder();
                    productIsUpdateInProgress = product.isUpdateInProgress();
                    productIsLimitedAvailable = product.isLimitedAvailable();
                    productVendorName = product.getVendorName();
                    productIsVendorOpen = product.isVendorOpen();
                    productImageUrl = product.getImageUrl();
                    productAvailable = product.getAvailable();
                }

                productInStock = ViewDataBinding.safeUnbox(productInStock);
                productCanOrder = ViewDataBinding.safeUnbox(productCanOrder);
                productIsLimitedAvailable = ViewDataBinding.safeUnbox(productIsLimitedAvailable);
                productIsVendorOpen = ViewDataBinding.safeUnbox(productIsVendorOpen);
                productAvailable = ViewDataBinding.safeUnbox(productAvailable);

                if((dirtyFlags & 0x3L) != 0) {
                    if(productCanOrder) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                    }
                }

                productOutOfStock = !productInStock;
                // Supplies a placeholder drawable only when the product can be ordered; otherwise
                // loadImage gets null for it.
                productHeroPlaceholder = productCanOrder ? AppCompatResources.getDrawable(heroImageView.getContext(), R.drawable.ic_image_placeholder) : null;
                // Transparent foreground for orderable products and black_alpha_50 for the rest,
                // later drawn over the hero image.
                heroImageViewForegroundColor = getColorFromResource(heroImageView, productCanOrder ? android.R.color.transparent : R.color.black_alpha_50);
                productUnavailable = !productAvailable;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewVisibilityBindingAdapterKt.setGone(this.closedImageView, productIsVendorOpen);
            ImageViewBindingAdapterKt.loadImage(this.heroImageView, productImageUrl, productHeroPlaceholder, null, false, null);
            // Both order-button adapters receive the same isUpdateInProgress value.
            FloatingActionBindingAdapterKt.setOnOrOff(this.orderButton, productIsUpdateInProgress);
            FloatingActionBindingAdapterKt.setUpdateInProgress(this.orderButton, productIsUpdateInProgress);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.orderButton, productCanOrderItem);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.outOfStockTextView, productOutOfStock);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.productLimitedImageView, productIsLimitedAvailable);
            TextViewBindingAdapter.setText(this.supplierTextView, productVendorName);
            TextViewBindingAdapter.setText(this.titleTextView, productName);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.unavailableTextView, productUnavailable);
            // View.setForeground exists only from API 23, so older devices skip the dimming
            // overlay.
            if(getBuildSdkInt() >= 23) {
                this.heroImageView.setForeground(Converters.convertColorToDrawable(heroImageViewForegroundColor));
            }
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
