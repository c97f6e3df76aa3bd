/*
 * Binds one subscription product row to three inputs: a currency code, a product and a vendor-open
 * flag. Each setter stores its value, sets one bit in a dirty-flag mask and asks for a rebind.
 * executeBindings later takes a snapshot of the mask, clears it, and updates only the views whose
 * inputs changed. Product fields drive the texts, the image, the sold-out and unavailable labels
 * and the image overlay. The vendor-open flag combined with the product's canOrder picks the three
 * text colours, and the price text uses the unit price, the billing cycle and the currency code.
 * Bit 0x8 marks a full refresh, and the mask is read and written only under this object's lock.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class ListItemVendorSubscriptionProductBindingImpl extends ListItemVendorSubscriptionProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the indicator image is found by id, at index 7. Indices 0–6 are the root and the
        // bound views, located through their layout tags; together they make the 8 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.subscriptionIndicatorImageView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemVendorSubscriptionProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 8 views, indexed as in the casts of
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemVendorSubscriptionProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of locally observed fields: none of the inputs is observed, which
        // matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the tags once mapping is done leaves the views' tag slots free; the root keeps
        // its tag through setRootTag instead.
        this.descriptionTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceTextView.setTag(null);
        this.productImageView.setTag(null);
        this.soldOutLabel.setTag(null);
        this.titleTextView.setTag(null);
        this.unavailableLabel.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass fills every view even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, and every mask tested in executeBindings (0xb, 0xa, 0xe) contains
                // it, so a full refresh runs every branch.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that no binding pass has
            // applied yet.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Routes by variable id: 18 to currency, 61 to product, 46 to vendor-open. Any other id
     * returns false and stores nothing. A wrong value type throws ClassCastException, and a null
     * Boolean throws NullPointerException when it is unboxed for setIsVendorOpen.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setCurrencyCode((java.lang.String) variable);
        }
        else if (61 == variableId) {
            setProduct((com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct) variable);
        }
        else if (46 == variableId) {
            setIsVendorOpen((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrencyCode(@Nullable java.lang.String CurrencyCode) {
        this.mCurrencyCode = CurrencyCode;
        synchronized(this) {
            // Bit 0x1 appears only in mask 0xb, so a new currency re-reads price data and redraws
            // just the price text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x2 is in masks 0xb, 0xa and 0xe, so a new product refreshes the texts, image,
            // labels, colours and price.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setIsVendorOpen(boolean IsVendorOpen) {
        this.mIsVendorOpen = IsVendorOpen;
        synchronized(this) {
            // Bit 0x4 is only in mask 0xe, so toggling it recolours the three texts without
            // reloading the image or the texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock. A setter called later in this
        // pass sets a fresh bit and requests another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final java.lang.String currencyCode = mCurrencyCode;
        final com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct product = mProduct;
        final boolean isVendorOpen = mIsVendorOpen;
        com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle productBillingCycle = null;
        int ifTrue = 0;
        java.lang.String productShortDescription = null;
        boolean productOutOfStock = false;
        java.lang.String productName = null;
        java.lang.String productImageUrl = null;
        boolean productCanOrder = false;
        int descriptionTextViewJavaLangObjectNullGrayGetAndroidContentResColorsNobel = 0;
        int productUnitPrice = 0;
        int titleTextViewJavaLangObjectNullMineShaftGetAndroidContentResColorsNobel = 0;
        boolean productUnavailable = false;
        boolean vendorProductIsAvailable = false;
        int priceTextViewJavaLangObjectNullMineShaftGetAndroidContentResColorsNobel = 0;

        // 0xb covers a currency change, a product change or a full refresh; all of these need the
        // price inputs read below.
        if ((dirtyFlags & 0xbL) != 0) {

            if ((dirtyFlags & 0xaL) != 0) {

                // With a null product the defaults stay: null texts and image URL, false flags,
                // zero price and null cycle. canOrder false then selects the black_alpha_50
                // overlay.
                if (product != null) {
                    // read product.shortDescription
                    productShortDescription = product.getShortDescription();
                    // read product.name
                    productName = product.getName();
                    // read product.canOrder
                    productCanOrder = product.getCanOrder();
                    // read product.outOfStock
                    productOutOfStock = product.getOutOfStock();
                    // read product.unavailable
                    productUnavailable = product.isUnavailable();
                    // read product.imageUrl
                    productImageUrl = product.getImageUrl();
                }

                    // read (product.canOrder) ? @android:color/transparent : @color/black_alpha_50
                    ifTrue = (productCanOrder) ?
                        (getColorFromResource(productImageView, android.R.color.transparent)) :
                        (getColorFromResource(productImageView, R.color.black_alpha_50));
            }

                // This also runs when only the currency changed, so displayPrice always receives
                // the current unit price and billing cycle.
                if (product != null) {
                    // read product.unitPrice
                    productUnitPrice = product.getUnitPrice();
                    // read product.billingCycle
                    productBillingCycle = product.getBillingCycle();
                }
        }
        // Example: vendor open and canOrder true gives mine_shaft, gray and mine_shaft for title,
        // description and price. A closed vendor, a null product or canOrder false gives nobel for
        // all three.
        if ((dirtyFlags & 0xeL) != 0) {

                    // read isVendorOpen ? product.canOrder : false
                    vendorProductIsAvailable = isVendorOpen ? ((product != null) ? product.getCanOrder() : false) : false;

                    // read vendorProductIsAvailable ? @color/mine_shaft : @color/nobel
                    titleTextViewJavaLangObjectNullMineShaftGetAndroidContentResColorsNobel = vendorProductIsAvailable ? getColorFromResource(titleTextView, R.color.mine_shaft) : getColorFromResource(titleTextView, R.color.nobel);
                    // read vendorProductIsAvailable ? @color/gray : @color/nobel
                    descriptionTextViewJavaLangObjectNullGrayGetAndroidContentResColorsNobel = vendorProductIsAvailable ? getColorFromResource(descriptionTextView, R.color.gray) : getColorFromResource(descriptionTextView, R.color.nobel);
                    // read vendorProductIsAvailable ? @color/mine_shaft : @color/nobel
                    priceTextViewJavaLangObjectNullMineShaftGetAndroidContentResColorsNobel = vendorProductIsAvailable ? getColorFromResource(priceTextView, R.color.mine_shaft) : getColorFromResource(priceTextView, R.color.nobel);
        }
        // These views depend only on the product; a currency or vendor-open change alone skips
        // them.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, productShortDescription);
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.productImageView, productImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.productImageView.getContext(), R.drawable.ic_image_placeholder), this.productImageView.getResources().getDimension(R.dimen.error_image_small_size), false, null);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.soldOutLabel, productOutOfStock);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, productName);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.unavailableLabel, productUnavailable);
            // View.setForeground exists on all views only from API 23, so older builds show no
            // overlay.
            if(getBuildSdkInt() >= 23) {
                this.productImageView.setForeground(androidx.databinding.adapters.Converters.convertColorToDrawable(ifTrue));
            }
        }
        // Applies the colours worked out from vendor-open and canOrder.
        if ((dirtyFlags & 0xeL) != 0) {

            this.descriptionTextView.setTextColor(descriptionTextViewJavaLangObjectNullGrayGetAndroidContentResColorsNobel);
            this.priceTextView.setTextColor(priceTextViewJavaLangObjectNullMineShaftGetAndroidContentResColorsNobel);
            this.titleTextView.setTextColor(titleTextViewJavaLangObjectNullMineShaftGetAndroidContentResColorsNobel);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null product passes a zero unit price and a null billing cycle.
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.priceTextView, productUnitPrice, currencyCode, false, productBillingCycle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currencyCode
        flag 1 (0x2L): product
        flag 2 (0x4L): isVendorOpen
        flag 3 (0x8L): null
    flag mapping end*/
}
