/*
 * Binds a ChargeLineItem, a CreditCard and a failure message string onto the charge receipt row.
 * Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind. Then
 * executeBindings takes and clears the bits under lock and recomputes and applies only the view
 * groups whose inputs changed: line item values under mask 0x9, card values under 0xa and the
 * failure text under 0xc. Each mask also includes the 0x8 bit set by invalidateAll, so a full
 * invalidation refreshes every view.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;

import java.util.Date;

public class ListItemChargeReceiptBindingImpl extends ListItemChargeReceiptBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // chargeItem has an id but no bound expressions, so it fills slot 10 by id and is never
        // touched in executeBindings.
        sViewsWithIds.put(R.id.chargeItem, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The unnamed View in slot 4, shown or hidden together with selectPayment.
     */
    @NonNull
    private final android.view.View mboundView4;

    public ListItemChargeReceiptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 11 slots, and the private constructor casts each slot to a fixed view
        // type, so the slot indices must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ListItemChargeReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        this.addPaymentMethod.setTag(null);
        this.amountTextView.setTag(null);
        this.cardName.setTag(null);
        this.cardNumber.setTag(null);
        this.changeCard.setTag(null);
        this.descriptionTextView.setTag(null);
        this.failureMessage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.selectPayment.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x8 bit is set, and because every mask in executeBindings includes it,
                // this is enough to refresh all views.
                mDirtyFlags = 0x8L;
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
        // Accepts only the three ids that its setters report to notifyPropertyChanged. Any other
        // id returns false and leaves the binding unchanged.
        if (13 == variableId) {
            setChargeLineItem((com.fenrotra.equiemandroid.module.persistence.model.order.ChargeLineItem) variable);
        }
        else if (17 == variableId) {
            setCreditCard((com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard) variable);
        }
        else if (30 == variableId) {
            setFailureMessageText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChargeLineItem(@Nullable com.fenrotra.equiemandroid.module.persistence.model.order.ChargeLineItem ChargeLineItem) {
        // Assigning before setting the bit ensures that the pending pass reads this value.
        this.mChargeLineItem = ChargeLineItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setCreditCard(@Nullable com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard CreditCard) {
        this.mCreditCard = CreditCard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setFailureMessageText(@Nullable java.lang.String FailureMessageText) {
        this.mFailureMessageText = FailureMessageText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes inside the line item or card only show
        // after a setter is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step lets setters called mid-pass schedule a new
            // pass without losing their bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.order.ChargeLineItem chargeLineItem = mChargeLineItem;
        com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard creditCard = mCreditCard;
        java.lang.String failureMessageText = mFailureMessageText;
        boolean chargeLineItemShouldHighLightFailureCharge = false;
        java.lang.String chargeLineItemCurrencyCode = null;
        boolean chargeLineItemShouldShowCreditCardInfo = false;
        boolean chargeLineItemSuccessfulCharge = false;
        int chargeLineItemIncTaxTotal = 0;
        Date chargeLineItemUpdated = null;
        int amountTextViewColorValue = 0;
        int descriptionTextViewColorValue = 0;
        int failureMessageTextViewColorValue = 0;
        boolean chargeLineItemSuccessfulCharge1 = false;
        java.lang.String descriptionTextViewText = null;
        java.lang.String creditCardDescription = null;
        java.lang.String creditCardLast4 = null;
        boolean creditCardNotNull = false;
        boolean creditCardIsNull = false;
        boolean creditCardDescriptionNull = false;
        java.lang.String cardNumberText = null;
        java.lang.String cardNameText = null;

        // Mask 0x9 means a new line item or a full invalidation. In this block one highlight flag
        // picks the same colour resource for the amount, description and failure message. The
        // success flag is inverted for the failure message's visibility, and the updated date
        // becomes the argument of subscription_charge_date.
        if ((dirtyFlags & 0x9L) != 0) {

                // With no line item, the flags stay false, the total is 0, and the currency code
                // and date are null.
                if (chargeLineItem != null) {
                    // read chargeLineItem.shouldHighLightFailureCharge
                    chargeLineItemShouldHighLightFailureCharge = chargeLineItem.getShouldHighLightFailureCharge();
                    // read chargeLineItem.currencyCode
                    chargeLineItemCurrencyCode = chargeLineItem.getCurrencyCode();
                    // read chargeLineItem.shouldShowCreditCardInfo
                    chargeLineItemShouldShowCreditCardInfo = chargeLineItem.getShouldShowCreditCardInfo();
                    // read chargeLineItem.successfulCharge
                    chargeLineItemSuccessfulCharge = chargeLineItem.getSuccessfulCharge();
                    // read chargeLineItem.incTaxTotal
                    chargeLineItemIncTaxTotal = chargeLineItem.getIncTaxTotal();
                    // read chargeLineItem.updated
                    chargeLineItemUpdated = chargeLineItem.getUpdated();
                }

                // read chargeLineItem.shouldHighLightFailureCharge ? @color/persimmon : @color/mine_shaft
                amountTextViewColorValue = chargeLineItemShouldHighLightFailureCharge ? getColorFromResource(amountTextView, R.color.persimmon) : getColorFromResource(amountTextView, R.color.mine_shaft);
                // read chargeLineItem.shouldHighLightFailureCharge ? @color/persimmon : @color/mine_shaft
                descriptionTextViewColorValue = chargeLineItemShouldHighLightFailureCharge ? getColorFromResource(descriptionTextView, R.color.persimmon) : getColorFromResource(descriptionTextView, R.color.mine_shaft);
                // read chargeLineItem.shouldHighLightFailureCharge ? @color/persimmon : @color/mine_shaft
                failureMessageTextViewColorValue = chargeLineItemShouldHighLightFailureCharge ? getColorFromResource(failureMessage, R.color.persimmon) : getColorFromResource(failureMessage, R.color.mine_shaft);

                // read !(chargeLineItem.successfulCharge)
                chargeLineItemSuccessfulCharge1 = !chargeLineItemSuccessfulCharge;

            // read descriptionTextView.getResources().getString(R.string.subscription_charge_date, chargeLineItem.updated)
            descriptionTextViewText = descriptionTextView.getResources().getString(R.string.subscription_charge_date, chargeLineItemUpdated);
        }
        // Mask 0xa means a new card or a full invalidation. The card number string is formatted
        // from last4 even when there is no card, but it is then hidden, and a null description
        // becomes an empty name.
        if ((dirtyFlags & 0xaL) != 0) {

                if (creditCard != null) {
                    // read creditCard.description
                    creditCardDescription = creditCard.getDescription();
                    // read creditCard.last4
                    creditCardLast4 = creditCard.getLast4();
                }

                // read creditCard != null
                creditCardNotNull = (creditCard) != (null);
                // read creditCard == null
                creditCardIsNull = (creditCard) == (null);
                // read creditCard.description == null
                creditCardDescriptionNull = (creditCardDescription) == (null);
                // read cardNumber.getResources().getString(R.string.credit_card_last4_format_text, creditCard.last4)
                cardNumberText = cardNumber.getResources().getString(R.string.credit_card_last4_format_text, creditCardLast4);
                // read creditCard.description == null ? "" : creditCard.description
                cardNameText = creditCardDescriptionNull ? "" : creditCardDescription;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // addPaymentMethod is shown only when there is no card, and the card name, number and
            // changeCard only when there is one, so exactly one of the two groups is visible.
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.addPaymentMethod, creditCardIsNull);
            TextViewBindingAdapter.setText(this.cardName, cardNameText);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.cardName, creditCardNotNull);
            TextViewBindingAdapter.setText(this.cardNumber, cardNumberText);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.cardNumber, creditCardNotNull);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.changeCard, creditCardNotNull);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.amountTextView.setTextColor(amountTextViewColorValue);
            // The total includes tax and is displayed with no billing cycle passed.
            TextViewBindingAdapterKt.displayPrice(this.amountTextView, chargeLineItemIncTaxTotal, chargeLineItemCurrencyCode, false, null);
            TextViewBindingAdapter.setText(this.descriptionTextView, descriptionTextViewText);
            this.descriptionTextView.setTextColor(descriptionTextViewColorValue);
            this.failureMessage.setTextColor(failureMessageTextViewColorValue);
            // Example: successfulCharge true hides the failure message; false shows it, tinted by
            // the highlight flag.
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.failureMessage, chargeLineItemSuccessfulCharge1);
            // Both the slot 4 view and the selectPayment container follow
            // shouldShowCreditCardInfo, while the card views inside follow the card state set in
            // the 0xa group.
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.mboundView4, chargeLineItemShouldShowCreditCardInfo);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.selectPayment, chargeLineItemShouldShowCreditCardInfo);
        }
        // Mask 0xc means a new failure text or a full invalidation, so changing only the text
        // never recolours or re-shows the message.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.failureMessage, failureMessageText);
        }
    }
    /**
     * Every bit starts set. The constructor's invalidateAll narrows this to 0x8 before the first
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chargeLineItem
        flag 1 (0x2L): creditCard
        flag 2 (0x4L): failureMessageText
        flag 3 (0x8L): null
    flag mapping end*/
}
