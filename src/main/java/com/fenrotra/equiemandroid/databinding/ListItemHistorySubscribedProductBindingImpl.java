/*
 * Fills a subscription row. setSubscription stores the product, raises bit 0x1 and requests a
 * rebind. executeBindings later takes and clears the mask under the instance lock, reads six
 * fields and feeds them to the image, text and price adapters. Unlike the order row, it also
 * passes the billing cycle to the price adapter. A full rebind is pending from construction, so
 * the views are set once even before a subscription arrives.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one SubscribedProduct: image, name, vendor and the price per billing cycle. Bit
 * 0x1 marks a new subscription and 0x2 a full rebind.
 */
public class ListItemHistorySubscribedProductBindingImpl extends ListItemHistorySubscribedProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemHistorySubscribedProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 holds the root ConstraintLayout, and 1 to 4 hold the image, title, vendor
        // name and price views, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemHistorySubscribedProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order (price, image, title, vendor
        // name), so the slot indexes are not ascending.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productImageView.setTag(null);
        this.titleTextView.setTag(null);
        this.vendorNameTextView.setTag(null);
        this.priceTextView.setTag(null);
        setRootTag(root);
        // Leaves exactly bit 0x2 pending, so the first binding pass sets every view even with no
        // subscription.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask with the full-rebind bit; because executeBindings masks with
            // 0x3, this reaches the same branch as a new subscription.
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
        // Id 82 matches the id setSubscription notifies with; other ids return false, which tells
        // the caller this layout lacks that variable.
        if (82 == variableId) {
            setSubscription((com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSubscription(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct Subscription) {
        this.mSubscription = Subscription;
        synchronized (this) {
            // ORing keeps a pending full rebind: 0x2 after construction plus 0x1 gives 0x3, which
            // a single pass serves.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one locked block keeps a concurrent setSubscription from
            // being erased; its bit survives into the next pass.
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct subscription = mSubscription;
        java.lang.String subscriptionImageUrl = null;
        java.lang.String subscriptionName = null;
        java.lang.String subscriptionVendorName = null;
        // Defaults to 0, so with no subscription displayPrice gets 0, a null currency code and a
        // null billing cycle.
        int subscriptionIncTaxTotal = 0;
        java.lang.String subscriptionCurrencyCode = null;
        com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle subscriptionBillingCycle = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null subscription leaves every local at its default, and the adapters below still
            // run with those defaults.
            if (subscription != null) {
                // read subscription.imageUrl
                subscriptionImageUrl = subscription.getImageUrl();
                // read subscription.name
                subscriptionName = subscription.getName();
                // read subscription.vendorName
                subscriptionVendorName = subscription.getVendorName();
                // read subscription.incTaxTotal
                subscriptionIncTaxTotal = subscription.getIncTaxTotal();
                // read subscription.currencyCode
                subscriptionCurrencyCode = subscription.getCurrencyCode();
                // read subscription.billingCycle
                subscriptionBillingCycle = subscription.getBillingCycle();
            }

            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.productImageView, subscriptionImageUrl, null, null, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, subscriptionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vendorNameTextView, subscriptionVendorName);
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.priceTextView, subscriptionIncTaxTotal, subscriptionCurrencyCode, false, subscriptionBillingCycle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): subscription
        flag 1 (0x2L): null
    flag mapping end*/
}
