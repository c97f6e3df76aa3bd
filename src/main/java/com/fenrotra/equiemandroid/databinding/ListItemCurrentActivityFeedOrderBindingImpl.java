/*
 * Holds the concrete binding for one current-order card. setOrder stores the order and sets bit
 * 0x1. On the next pass executeBindings reads nine values from the order once, formats the eta
 * with the date_format_time resource, and hands the values to text and image adapters, some of
 * which combine two inputs into one piece of text. The typeIcon view is mapped into slot 8 by its
 * id, but no value is bound to it. Dirty bits are read, cleared and set under the binding's lock.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one current Order: vendor, status, the expected time of delivery or pickup, where
 * it goes and the receipt total. Bit 0x1 marks a new order and 0x2 a full rebind.
 */
public class ListItemCurrentActivityFeedOrderBindingImpl extends ListItemCurrentActivityFeedOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with an id but no binding expression are listed here, so mapBindings can find
        // them; typeIcon lands in slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.typeIcon, 8);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemCurrentActivityFeedOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slot 0 is the root layout, slots 1 to 7 are the bound views, and slot 8 is
        // typeIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ListItemCurrentActivityFeedOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]);
        // The root is held only so its tag can be cleared; no value is bound to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderHeroImageView.setTag(null);
        this.titleTextView.setTag(null);
        this.subtitleTextView.setTag(null);
        this.deliveryTimeLabel.setTag(null);
        this.deliveryTimeTextView.setTag(null);
        this.additionalInfoTextView.setTag(null);
        this.orderReceiptTextView.setTag(null);
        setRootTag(root);
        // Starting with the full-rebind bit makes the first pass push default values to every
        // adapter before any order is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment leaves only bit 0x2, which the 0x3 mask below still matches.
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
        // 54 is the id for the order variable; any other id returns false and changes nothing.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        // Scheduling only; the card is rewritten on the next binding pass.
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
            // Clearing under the lock lets a setOrder that runs mid-pass schedule another pass.
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.order.Order order = mOrder;
        java.lang.String orderImageUrl = null;
        java.lang.String orderVendorName = null;
        com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus orderStatus = null;
        java.util.Date orderEta = null;
        // False when no order is bound, and it is passed to the eta adapter as is.
        boolean orderIsDelivery = false;
        com.fenrotra.equiemandroid.module.persistence.model.order.OrderDeliveryMethod orderDeliveryMethod = null;
        java.lang.String orderFulfilmentLocation = null;
        // A primitive defaulting to 0, so with no order displayReceiptPrice gets 0 and a null
        // currency code.
        int orderIncTaxTotal = 0;
        java.lang.String orderCurrencyCode = null;
        java.lang.String stringFormatDateFormatTimeOrderEta = null;

        // Mask 0x3 passes for a new order (0x1) or a full rebind (0x2); every view below is
        // written only inside this branch.
        if ((dirtyFlags & 0x3L) != 0) {

            if (order != null) {
                // read order.imageUrl
                orderImageUrl = order.getImageUrl();
                // read order.vendorName
                orderVendorName = order.getVendorName();
                // read order.status
                orderStatus = order.getStatus();
                // read order.eta
                orderEta = order.getEta();
                // read order.isDelivery
                orderIsDelivery = order.isDelivery();
                // read order.deliveryMethod
                orderDeliveryMethod = order.getDeliveryMethod();
                // read order.fulfilmentLocation
                orderFulfilmentLocation = order.getFulfilmentLocation();
                // read order.incTaxTotal
                orderIncTaxTotal = order.getIncTaxTotal();
                // read order.currencyCode
                orderCurrencyCode = order.getCurrencyCode();
            }
            // An order with no eta shows no time.
            if (orderEta != null) {
                // getString with an argument formats the date_format_time resource with the Date
                // through the text view's resources.
                stringFormatDateFormatTimeOrderEta = this.deliveryTimeTextView.getResources().getString(com.fenrotra.equiemandroid.R.string.date_format_time, orderEta);
            }

            // A null order gives a null URL here, with the other arguments fixed as in the
            // building info row.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.orderHeroImageView, orderImageUrl, null, null, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, orderVendorName);
            // The status adapter takes a non-null status, so it runs only once an order is bound.
            if (orderStatus != null) {
                // When the status is null, the subtitle keeps its previous text, for example from
                // an order bound earlier.
                com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayOrderStatus(this.subtitleTextView, orderStatus);
            }
            // Unlike the status, the eta goes to its adapter even when null, together with the
            // delivery flag.
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.orderEtaAndDeliveryToString(this.deliveryTimeLabel, orderEta, orderIsDelivery);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryTimeTextView, stringFormatDateFormatTimeOrderEta);
            // Method and location are passed together and are both null when no order is bound.
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.fulfilmentDescription(this.additionalInfoTextView, orderDeliveryMethod, orderFulfilmentLocation);
            // Total and currency are passed unformatted; the adapter builds the price text from
            // both.
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.displayReceiptPrice(this.orderReceiptTextView, orderIncTaxTotal, orderCurrencyCode);
        }
    }
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
    flag mapping end*/
}
