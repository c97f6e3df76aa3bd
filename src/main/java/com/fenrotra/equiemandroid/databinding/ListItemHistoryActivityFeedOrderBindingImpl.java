/*
 * Pushes one past order into a row's five views. setOrder stores the order, sets bit 0x1 and asks
 * for a rebind. executeBindings later snapshots and clears the mask under the instance lock, reads
 * the order's fields and hands them to the image, text, status and price adapters. The creation
 * date is turned into text with the date_format string resource before it reaches the date view.
 * The constructor starts the row with a full rebind pending, so the views are set once even if no
 * order is ever bound.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one past Order. Bit 0x1 marks a new order and 0x2 a full rebind.
 */
public class ListItemHistoryActivityFeedOrderBindingImpl extends ListItemHistoryActivityFeedOrderBinding {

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

    public ListItemHistoryActivityFeedOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array: slot 0 is the root, and slots 1 to 5 are the image,
        // title, status, date and price views, which the private constructor casts for the base
        // class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemHistoryActivityFeedOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its views in its own parameter order (date, hero image,
        // price, status, title), which is why the slot indexes here are not ascending.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderHeroImageView.setTag(null);
        this.titleTextView.setTag(null);
        this.statusTextView.setTag(null);
        this.dateTextView.setTag(null);
        this.priceTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit alone, which executeBindings
            // handles the same way as a new order.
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
        // Id 54 is the id setOrder notifies with; any other id returns false, so the caller knows
        // this layout has no such variable.
        if (54 == variableId) {
            setOrder((com.fenrotra.equiemandroid.module.persistence.model.order.Order) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrder(@Nullable com.fenrotra.equiemandroid.module.persistence.model.order.Order Order) {
        this.mOrder = Order;
        synchronized (this) {
            // ORs so a pending full rebind is kept: 0x2 after construction becomes 0x3 here, and
            // one pass handles both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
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
            // Taking and clearing the mask in one locked step means a setOrder during the pass
            // raises a fresh bit and triggers another pass rather than being lost.
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.order.Order order = mOrder;
        java.lang.String orderImageUrl = null;
        java.lang.String orderVendorName = null;
        com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus orderStatus = null;
        java.util.Date orderCreatedAt = null;
        // Stays 0 when no order is bound, so displayPrice then receives 0 with a null currency
        // code.
        int orderIncTaxTotal = 0;
        java.lang.String orderCurrencyCode = null;
        java.lang.String stringFormatDateFormatOrderCreatedAt = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if (order != null) {
                // read order.imageUrl
                orderImageUrl = order.getImageUrl();
                // read order.vendorName
                orderVendorName = order.getVendorName();
                // read order.status
                orderStatus = order.getStatus();
                // read order.createdAt
                orderCreatedAt = order.getCreatedAt();
                // read order.incTaxTotal
                orderIncTaxTotal = order.getIncTaxTotal();
                // read order.currencyCode
                orderCurrencyCode = order.getCurrencyCode();
            }
            // The date string is built only from a real date; a null order or a null createdAt
            // leaves it null, and the date view then receives that null.
            if (orderCreatedAt != null) {
                // getString fills the format arguments of date_format with the Date object itself,
                // so the resource decides how the date is rendered.
                stringFormatDateFormatOrderCreatedAt = this.dateTextView.getResources().getString(com.fenrotra.equiemandroid.R.string.date_format, orderCreatedAt);
            }

            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.orderHeroImageView, orderImageUrl, null, null, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, orderVendorName);
            // The status adapter takes a non-null status, so it runs only once an order is bound.
            if (orderStatus != null) {
                com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayOrderStatus(this.statusTextView, orderStatus);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, stringFormatDateFormatOrderCreatedAt);
            // The last argument is null here, whereas the subscription row passes its billing
            // cycle in that slot.
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.priceTextView, orderIncTaxTotal, orderCurrencyCode, false, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
    flag mapping end*/
}
