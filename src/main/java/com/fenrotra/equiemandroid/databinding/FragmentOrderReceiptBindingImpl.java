/*
 * Concrete receipt binding that copies an Order's amounts, codes, names and ETA onto the receipt
 * views. The constructor locates views by tag or id, clears those tags and calls invalidateAll,
 * which schedules the first executeBindings. setOrder and invalidateAll set bits in mDirtyFlags
 * under a lock and request a rebind. executeBindings later takes and clears those bits, reads each
 * Order getter once, derives texts, visibility, padding and background, and pushes them to the
 * views. A null Order is allowed: the reads are skipped, so amounts stay 0, conditions false and
 * strings null.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class FragmentOrderReceiptBindingImpl extends FragmentOrderReceiptBinding  {

    /**
     * No included layouts exist here, so no nested binding slots are reserved.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that carry no expressions but
        // still need a field. These take slots 11 to 21, after the root at 0 and the ten bound
        // views at 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fieldListView, 11);
        sViewsWithIds.put(R.id.itemListView, 12);
        sViewsWithIds.put(R.id.amountCalcLayout, 13);
        sViewsWithIds.put(R.id.subTotalLabel, 14);
        sViewsWithIds.put(R.id.deliveryFeeLabel, 15);
        sViewsWithIds.put(R.id.deliveryFeeTextView, 16);
        sViewsWithIds.put(R.id.taxLabel, 17);
        sViewsWithIds.put(R.id.tipLabel, 18);
        sViewsWithIds.put(R.id.tipTextView, 19);
        sViewsWithIds.put(R.id.totalLabel, 20);
        sViewsWithIds.put(R.id.closeButton, 21);
    }
    /**
     * The root ConstraintLayout from slot 0, kept so its binding tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOrderReceiptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count: the root at 0, ten bound views at 1 to 10 and eleven id-mapped
        // views at 11 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentOrderReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast into the superclass parameter at the matching position; for example,
        // bindings[13] becomes amountCalcLayout, as registered in sViewsWithIds. Reordering either
        // side would hand views to the wrong fields or fail the cast. A local field count of 0
        // means no observable fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings read to find the ten bound views, so they no longer
        // carry binding tags.
        this.discountTotalLabel.setTag(null);
        this.discountTotalTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderAdditionalTextView.setTag(null);
        this.orderNoTextView.setTag(null);
        this.originalTotalLabel.setTag(null);
        this.originalTotalTextView.setTag(null);
        this.subTotalTextView.setTag(null);
        this.taxTextView.setTag(null);
        this.totalTextView.setTag(null);
        this.vendorNameTextView.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first full bind; without it the views keep their layout defaults until
        // setOrder is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single invalidate bit 0x2.
                // executeBindings tests 0x3, so either this bit or the order bit 0x1 triggers a
                // full recompute.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, between a setter or invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 54 is the same id that setOrder reports through notifyPropertyChanged. Any other id
        // returns false, so the caller knows the variable does not belong to this layout. A
        // non-Order value passed under id 54 fails the cast with ClassCastException.
        if (54 == variableId) {
            setOrder((com.fenrotra.equiemandroid.module.persistence.model.order.Order) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(@Nullable com.fenrotra.equiemandroid.module.persistence.model.order.Order order) {
        // The field is written before the flag, so executeBindings, which reads mOrder after
        // taking the flags, sees the new Order.
        this.mOrder = order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that the Order variable has changed.
        notifyPropertyChanged(54);
        // Schedules executeBindings. Several setOrder calls made before it runs collapse into one
        // pass, because their bits are ORed together.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags inside the lock, so a change made while binding runs sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when order is null: zero amounts, false conditions and null
        // strings.
        int orderPreDiscountTotal = 0;
        int orderIncTaxTotal = 0;
        int orderExTaxTotal = 0;
        boolean orderHasDiscountApplied = false;
        boolean orderIsEtaToday = false;
        int orderDiscountTotal = 0;
        int orderTax = 0;
        boolean orderIsParkingProduct = false;
        com.fenrotra.equiemandroid.module.persistence.model.order.Order order = mOrder;
        java.lang.String orderReferenceId = null;
        java.lang.String javaLangStringOrderDiscountCode = null;
        java.lang.String orderCurrencyCode = null;
        java.lang.String orderVendorName = null;
        java.util.Date orderEta = null;
        java.lang.String orderEtaDateString = null;
        java.lang.String orderEtaTimeString = null;
        java.lang.String orderReceiptDetailText = null;
        java.lang.String discountTotalLabelText = null;
        float orderNoPaddingBottom = 0.0f;
        android.graphics.drawable.Drawable orderNoBackground = null;
        boolean orderAdditionalVisible = false;
        java.lang.String etaDescriptionText = null;

        // Bit 0x1 (new Order) or bit 0x2 (invalidateAll) means every value derived from the Order
        // must be recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is read once here and the local copy is reused below.
                if (order != null) {
                    // read order.getPreDiscountTotal()
                    orderPreDiscountTotal = order.getPreDiscountTotal();
                    // read order.getIncTaxTotal()
                    orderIncTaxTotal = order.getIncTaxTotal();
                    // read order.getExTaxTotal()
                    orderExTaxTotal = order.getExTaxTotal();
                    // read order.getHasDiscountApplied()
                    orderHasDiscountApplied = order.getHasDiscountApplied();
                    // read order.isEtaToday()
                    orderIsEtaToday = order.isEtaToday();
                    // read order.getDiscountTotal()
                    orderDiscountTotal = order.getDiscountTotal();
                    // read order.getTax()
                    orderTax = order.getTax();
                    // read order.isParkingProduct()
                    orderIsParkingProduct = order.isParkingProduct();
                    // read order.getReferenceId()
                    orderReferenceId = order.getReferenceId();
                    // read order.getDiscountCode()
                    javaLangStringOrderDiscountCode = order.getDiscountCode();
                    // read order.getCurrencyCode()
                    orderCurrencyCode = order.getCurrencyCode();
                    // read order.getVendorName()
                    orderVendorName = order.getVendorName();
                }


                // Adds bit 0x8 when the ETA is today and 0x4 otherwise, so the 0xc block formats
                // only the ETA string that will be shown. For example, an ETA of today sets 0x8,
                // and only date_format_time is read.
                if((dirtyFlags & 0x3L) != 0) {
                    if(orderIsEtaToday) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                        // read safeUnbox(order.getPreDiscountTotal())
                        orderPreDiscountTotal = androidx.databinding.ViewDataBinding.safeUnbox(orderPreDiscountTotal);
                        // read safeUnbox(order.getHasDiscountApplied())
                        orderHasDiscountApplied = androidx.databinding.ViewDataBinding.safeUnbox(orderHasDiscountApplied);
                        // read safeUnbox(order.getDiscountTotal())
                        orderDiscountTotal = androidx.databinding.ViewDataBinding.safeUnbox(orderDiscountTotal);
                        // read safeUnbox(order.isParkingProduct())
                        orderIsParkingProduct = androidx.databinding.ViewDataBinding.safeUnbox(orderIsParkingProduct);
                    // read @string/order_receipt_detail_text
                    orderReceiptDetailText = orderNoTextView.getResources().getString(R.string.order_receipt_detail_text, orderReferenceId);
                    // read @string/cart_checkout_discount_total_label
                    discountTotalLabelText = discountTotalLabel.getResources().getString(R.string.cart_checkout_discount_total_label, javaLangStringOrderDiscountCode);
                if((dirtyFlags & 0x3L) != 0) {
                    if(orderIsParkingProduct) {
                            dirtyFlags |= 0x20L;
                                                    dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                                                    dirtyFlags |= 0x40L;
                    }
                }


                    // read orderIsParkingProduct ? @dimen/activity_vertical_margin : @dimen/zero_dp
                    orderNoPaddingBottom = orderNoTextView.getResources().getDimension((orderIsParkingProduct) ? (R.dimen.activity_vertical_margin) : (R.dimen.zero_dp));
                    // read orderIsParkingProduct ? @drawable/bottom_border_background_grey : null
                    orderNoBackground = (orderIsParkingProduct) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(orderNoTextView.getContext(), R.drawable.bottom_border_background_grey)) : (null);
                    // the ETA line is hidden for parking products
                    orderAdditionalVisible = !orderIsParkingProduct;
        }
        // Runs only when one of the ETA bits was added above, which happens only inside the 0x3
        // block.
        if ((dirtyFlags & 0xcL) != 0) {

                    // getEta is read here rather than with the other getters. With a null Order,
                    // orderEta stays null and the format call receives null.
                    if (order != null) {
                            // read order.getEta()
                            orderEta = order.getEta();
                    }
                    if ((dirtyFlags & 0x4L) != 0) {

                            // read @string/date_format
                            orderEtaDateString = orderAdditionalTextView.getResources().getString(R.string.date_format, orderEta);
                    }
                    if ((dirtyFlags & 0x8L) != 0) {

                            // read @string/date_format_time
                            orderEtaTimeString = orderAdditionalTextView.getResources().getString(R.string.date_format_time, orderEta);
                    }
        }
        // Same condition as the first block. It picks the time or date string according to
        // isEtaToday and wraps it in order_receipt_eta_description_text; for example, an ETA of
        // today yields the time-only string inside that description.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read order.isEtaToday() ? @string/date_format_time : @string/date_format
                    java.lang.String orderEtaText = (orderIsEtaToday) ? (orderEtaTimeString) : (orderEtaDateString);
                    // read @string/order_receipt_eta_description_text
                    etaDescriptionText = orderAdditionalTextView.getResources().getString(R.string.order_receipt_eta_description_text, orderEtaText);




                // The discount label text embeds the Order's discount code.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountTotalLabel, discountTotalLabelText);

                    // The discount label and amount are both driven by hasDiscountApplied, so they
                    // appear or disappear together.
                    com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.discountTotalLabel, orderHasDiscountApplied);
                com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.discountTotalTextView, orderHasDiscountApplied);
            // Each price view receives its integer amount and the Order's currency code; the last
            // two arguments are the same constants for every price.
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.discountTotalTextView, orderDiscountTotal, orderCurrencyCode, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderAdditionalTextView, etaDescriptionText);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.orderAdditionalTextView, orderAdditionalVisible);
            // Parking products get the grey bottom-border drawable behind the order number; other
            // orders get a null background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.orderNoTextView, orderNoBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.orderNoTextView, orderNoPaddingBottom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderNoTextView, orderReceiptDetailText);

                    // The pre-discount total follows the same hasDiscountApplied switch, so the
                    // original and discounted figures are shown together.
                    com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.originalTotalLabel, orderHasDiscountApplied);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.originalTotalTextView, orderHasDiscountApplied);
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.originalTotalTextView, orderPreDiscountTotal, orderCurrencyCode, false, null);
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.subTotalTextView, orderExTaxTotal, orderCurrencyCode, false, null);
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.taxTextView, orderTax, orderCurrencyCode, false, null);
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.totalTextView, orderIncTaxTotal, orderCurrencyCode, false, null);
            // The vendor name is set unchanged, and is null when the Order is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vendorNameTextView, orderVendorName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
        flag 2 (0x4L): order.isEtaToday() is false
        flag 3 (0x8L): order.isEtaToday() is true
        flag 4 (0x10L): order.isParkingProduct() is false
        flag 5 (0x20L): order.isParkingProduct() is true
        flag 6 (0x40L): order.isParkingProduct() is false
        flag 7 (0x80L): order.isParkingProduct() is true
    flag mapping end*/
}
