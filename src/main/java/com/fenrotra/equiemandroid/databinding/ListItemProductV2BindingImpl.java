/*
 * Binds one product value onto a list row's views: a title, supplier, modifier summary, hero
 * image, status icons, an out-of-stock label and an order button. setProduct stores the value,
 * sets bit 0x1 in mDirtyFlags and asks for a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings later takes and clears those bits under the lock and reads each product property
 * once. It then derives visibility and styling from canOrder and inStock and pushes the results to
 * the views through binding adapters. The constructor needs the ten-slot bindings array from
 * mapBindings before it can reach any view, and it ends with invalidateAll so that the first pass
 * binds everything.
 */
package com.fenrotra.equiemandroid.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod;

import java.util.List;

public class ListItemProductV2BindingImpl extends ListItemProductV2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // orderButtonContent has an id but no expression, so it is listed here to make mapBindings
        // put it in slot 9 of the bindings array. That is the slot the super constructor casts to
        // FloatingActionContent.
        sViewsWithIds.put(R.id.orderButtonContent, 9);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means the product changed and 0x2 means a full rebind was asked for. Reads and
     * writes happen under this object's lock, so setters on other threads do not lose bits.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemProductV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the size of the bindings array: slots 0 to 8 hold the tagged views and
        // slot 9 holds the id-only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ListItemProductV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot index must match the view order the parent constructor expects; a wrong index
        // gives a ClassCastException or a view bound to the wrong data.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionLayout) bindings[8]
                , (com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionContent) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        // Clearing the tags removes the binding markers left on the views by mapBindings once the
        // views are held in fields.
        this.attributesTextView.setTag(null);
        this.closedImageView.setTag(null);
        this.heroImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderButton.setTag(null);
        this.outOfStockTextView.setTag(null);
        this.productLimitedImageView.setTag(null);
        this.supplierTextView.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit so the first executeBindings pass writes every view, even before
        // setProduct is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits, because 0x2 already falls
            // within the 0x3 mask that drives every view update.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 61 is the id setProduct reports through notifyPropertyChanged. Any other id returns
        // false, so the caller knows this layout has no such variable.
        if (61 == variableId) {
            setProduct((com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProduct(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct Product) {
        this.mProduct = Product;
        synchronized (this) {
            // OR keeps any bits already pending from earlier calls until the next pass clears
            // them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so outside changes to the product's properties do not
        // trigger a rebind; setProduct must be called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a setter that runs during this pass
        // leaves its bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productVendorName = null;
        com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct product = mProduct;
        boolean productIsVendorOpen = false;
        boolean productIsUpdateInProgress = false;
        boolean productInStock = false;
        List<CartProductMod> productMods = null;
        boolean productInStockValue = false;
        boolean productCanOrder = false;
        java.lang.String productProductImageUrl = null;
        java.lang.String productProductName = null;
        boolean canOrderBoolean = false;
        boolean productIsUpdateInProgressIsUpdateInProgressValue = false;
        boolean productLimitedAvailable = false;
        boolean inStockInStockValue = false;
        Drawable heroImageViewPlaceholder = null;
        int heroImageViewForegroundColor = 0;
        // Nonzero when either a new product or a full rebind is pending; all the work below
        // depends on this one test.
        long be = 0x3L & dirtyFlags;
        if (be != 0) {

            // With a null product every local keeps its default: the strings and mods stay null
            // and every flag stays false.
            if (product != null) {
                // get product.inStock
                productInStock = product.getInStock();
                // get product.canOrder
                productCanOrder = product.getCanOrder();
                // get product.productImageUrl
                productProductImageUrl = product.getProductImageUrl();
                // get product.isUpdateInProgress()
                productIsUpdateInProgress = product.isUpdateInProgress();
                // get product.isLimitedAvailable()
                productLimitedAvailable = product.isLimitedAvailable();
                // get product.vendorName
                productVendorName = product.getVendorName();
                // get product.vendorOpen
                productIsVendorOpen = product.isVendorOpen();
                // get product.productName
                productProductName = product.getProductName();
                // get product.mods
                productMods = product.getMods();
            }
            productInStockValue = ViewDataBinding.safeUnbox(productInStock);
            canOrderBoolean = ViewDataBinding.safeUnbox(productCanOrder);
            productIsUpdateInProgressIsUpdateInProgressValue = ViewDataBinding.safeUnbox(productIsUpdateInProgress);
            if ((dirtyFlags & 0x3L) != 0) {
                if (canOrderBoolean) {
                    dirtyFlags |= 0x8L | 0x20L;
                } else {
                    dirtyFlags |= 0x4L | 0x10L;
                }
            }
            // Inverted so the out-of-stock label shows when the product is not in stock. With a
            // null product inStock is false, so the label is visible.
            inStockInStockValue = !productInStockValue;
            // orderable products get a placeholder image and no overlay, the rest are dimmed
            heroImageViewPlaceholder = canOrderBoolean
                    ? AppCompatResources.getDrawable(heroImageView.getContext(), R.drawable.ic_image_placeholder)
                    : null;
            // Example: canOrder false gives a black_alpha_50 overlay and a null placeholder, while
            // canOrder true gives a transparent overlay.
            heroImageViewForegroundColor = canOrderBoolean
                    ? getColorFromResource(heroImageView, android.R.color.transparent)
                    : getColorFromResource(heroImageView, R.color.black_alpha_50);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // This still runs with a null product, passing nulls and false to each adapter, so a
            // reused row is reset rather than keeping its old values.
            TextViewBindingAdapterKt.displayModChoices(this.attributesTextView, productMods);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.closedImageView, productIsVendorOpen);
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.heroImageView, productProductImageUrl, heroImageViewPlaceholder, null, false, null);
            // Both orderButton calls receive the same isUpdateInProgress value.
            com.fenrotra.equiemandroid.module.presentation.binding.FloatingActionBindingAdapterKt.setOnOrOff(this.orderButton, productIsUpdateInProgressIsUpdateInProgressValue);
            com.fenrotra.equiemandroid.module.presentation.binding.FloatingActionBindingAdapterKt.setUpdateInProgress(this.orderButton, productIsUpdateInProgressIsUpdateInProgressValue);
            // orderButton shows only when canOrder is true, whereas the closed icon follows
            // isVendorOpen through setGone.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.orderButton, canOrderBoolean);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.outOfStockTextView, inStockInStockValue);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.productLimitedImageView, productLimitedAvailable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.supplierTextView, productVendorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, productProductName);
            // View.setForeground exists only from API 23, so below that level the dimming overlay
            // is not applied.
            if (getBuildSdkInt() >= 23) {
                this.heroImageView.setForeground(Converters.convertColorToDrawable(heroImageViewForegroundColor));
            }
        }
    }

}
