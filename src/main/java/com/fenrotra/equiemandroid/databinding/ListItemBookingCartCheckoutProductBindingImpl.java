/*
 * Copies the checkout row's currency code, product name and session into its three text views.
 * Each setter stores its value, sets one dirty bit and requests a rebind. executeBindings then
 * reads and clears the bits, updating the price only when its inputs changed and the name and
 * session texts only when theirs changed. No observable fields are registered, so values change
 * only through the setters.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

/**
 * Dirty bits: 0x1 currencyCode, 0x2 productName, 0x4 session, 0x8 full rebind. The name reads
 * "Yoga X 2" for two attendees and just "Yoga" for one; the price is the session's totalPrice.
 */
public class ListItemBookingCartCheckoutProductBindingImpl extends ListItemBookingCartCheckoutProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no views found only by id, so every slot comes from a binding
        // tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemBookingCartCheckoutProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the name, 2 the session and 3 the amount text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemBookingCartCheckoutProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        this.sessionTextView.setTag(null);
        this.amountTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone satisfies both masks in executeBindings, so every view is rewritten.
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
        // 18, 62 and 68 are the generated ids for currencyCode, productName and session. Any other
        // id returns false.
        if (18 == variableId) {
            setCurrencyCode((java.lang.String) variable);
        }
        else if (62 == variableId) {
            setProductName((java.lang.String) variable);
        }
        else if (68 == variableId) {
            setSession((com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCurrencyCode(@Nullable java.lang.String CurrencyCode) {
        this.mCurrencyCode = CurrencyCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setProductName(@Nullable java.lang.String ProductName) {
        this.mProductName = ProductName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setSession(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession Session) {
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currencyCode = mCurrencyCode;
        java.lang.String productName = mProductName;
        com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession session = mSession;
        int sessionAttendeesNumbers = 0;
        int sessionTotalPrice = 0;
        java.lang.String sessionDisplayName = null;
        java.lang.String nameText = null;

        // 0xd covers currencyCode, session or a full rebind, the inputs of the price. A null
        // session leaves the total at 0, and that 0 is still passed to displayPrice.
        if ((dirtyFlags & 0xdL) != 0) {
            if (session != null) {
                // read session.totalPrice
                sessionTotalPrice = session.getTotalPrice();
            }
        }
        // 0xe covers productName, session or a full rebind, the inputs of the name and session
        // texts.
        if ((dirtyFlags & 0xeL) != 0) {
            if (session != null) {
                // read session.attendeesNumbers
                sessionAttendeesNumbers = session.getAttendeesNumbers();
                // read session.displayName
                sessionDisplayName = session.getDisplayName();
            }
            // read session.attendeesNumbers > 1 ? productName + " X " + attendeesNumbers : productName
            nameText = sessionAttendeesNumbers > 1 ? productName + " X " + java.lang.String.valueOf(sessionAttendeesNumbers) : productName;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Changing only productName skips this call, since the price does not depend on it.
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.amountTextView, sessionTotalPrice, currencyCode, false, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Changing only currencyCode skips both texts, since neither uses it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, nameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sessionTextView, sessionDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currencyCode
        flag 1 (0x2L): productName
        flag 2 (0x4L): session
        flag 3 (0x8L): null
    flag mapping end*/
}
