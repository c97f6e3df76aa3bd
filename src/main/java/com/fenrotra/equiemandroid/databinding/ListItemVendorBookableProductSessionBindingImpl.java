/*
 * Holds the concrete binding for one booking-session row. Three setters store allowAttendees,
 * currencyCode and session; each ORs its own bit into mDirtyFlags under the instance lock and
 * requests a rebind. executeBindings then takes and clears that word and runs up to three
 * independent groups of view updates, each guarded by a mask of the bits that feed it, so changing
 * only the currency touches only the price view. Because the constructor ends with invalidateAll,
 * the first pass has bit 0x8 set and every group runs.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one BookingSession: name, price (or fully booked), whether it is selected and, for
 * a selected session that allows attendees, the attendee count. Bit 0x1 marks a new
 * allowAttendees, 0x2 a new currencyCode, 0x4 a new session and 0x8 a full rebind.
 */
public class ListItemVendorBookableProductSessionBindingImpl extends ListItemVendorBookableProductSessionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The two attendees labels get fixed indices 6 and 7 by view id, so mapBindings finds them
        // by id while slots 0 to 5 come from the bound views.
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.attendeesTitleTextView, 6);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.attendeesHintTextView, 7);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemVendorBookableProductSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7. The private constructor casts each slot to the type its field
        // expects, so a layout whose view at an index has another type fails there with a
        // ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ListItemVendorBookableProductSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.QuantitySelector) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]);
        // Only the six views at indices 0 to 5 have their tags cleared; the labels at 6 and 7 were
        // located by id.
        this.itemContainer.setTag(null);
        this.sessionCheckBox.setTag(null);
        this.sessionTitleTextView.setTag(null);
        this.sessionPriceTextView.setTag(null);
        this.attendeesGroup.setTag(null);
        this.attendeesNumbersSelector.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are dropped; 0x8 is in all three
            // masks, so every group still runs.
            mDirtyFlags = 0x8L;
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
        // Ids 1, 18 and 68 route to the three setters, and an unknown id returns false. Each cast
        // throws if the object has the wrong type for its id.
        if (1 == variableId) {
            setAllowAttendees((java.lang.Boolean) variable);
        } else if (18 == variableId) {
            setCurrencyCode((java.lang.String) variable);
        } else if (68 == variableId) {
            setSession((com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAllowAttendees(@Nullable java.lang.Boolean AllowAttendees) {
        this.mAllowAttendees = AllowAttendees;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id as setVariable. The view update waits for the scheduled rebind rather
        // than happening here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setCurrencyCode(@Nullable java.lang.String CurrencyCode) {
        this.mCurrencyCode = CurrencyCode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setSession(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession Session) {
        this.mSession = Session;
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean allowAttendees = mAllowAttendees;
        java.lang.String currencyCode = mCurrencyCode;
        com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession session = mSession;
        java.lang.String sessionDisplayName = null;
        // These defaults stand for a missing session: price 0, no capacity, not selected and zero
        // attendees.
        int sessionUnitPrice = 0;
        boolean sessionHasCapacity = false;
        boolean sessionUserSelected = false;
        int sessionAttendeesNumbers = 0;
        boolean allowAttendeesAndUserSelected = false;

        // The session is read on every pass, since the attendees row depends on it as well as on
        // allowAttendees.
        if (session != null) {
            // read session.displayName
            sessionDisplayName = session.getDisplayName();
            // read session.unitPrice
            sessionUnitPrice = session.getUnitPrice();
            // read session.hasCapacity
            sessionHasCapacity = session.getHasCapacity();
            // read session.userSelected
            sessionUserSelected = session.getUserSelected();
            // read session.attendeesNumbers
            sessionAttendeesNumbers = session.getAttendeesNumbers();
        }
        // 0xc is session (0x4) plus full rebind (0x8), because the checkbox, title and attendee
        // selector depend only on the session.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sessionCheckBox, sessionUserSelected);
            // A session with no capacity left cannot be picked.
            this.sessionCheckBox.setEnabled(sessionHasCapacity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sessionTitleTextView, sessionDisplayName);
            com.fenrotra.equiemandroid.module.presentation.binding.QuantitySelectorBindingAdapterKt.setMinMaxValue(this.attendeesNumbersSelector, null, null, sessionAttendeesNumbers);
        }
        // 0xe adds the currency bit 0x2, since the price text uses the unit price, currency code
        // and capacity. Worked case: setCurrencyCode alone gives 0x2; 0x2 & 0xc and 0x2 & 0xd are
        // both 0, but 0x2 & 0xe is 2, so only the price view is rebound.
        if ((dirtyFlags & 0xeL) != 0) {
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.displayBookingSessionPrice(this.sessionPriceTextView, sessionUnitPrice, currencyCode, sessionHasCapacity);
        }
        // 0xd is allowAttendees (0x1) plus session and full rebind. For example,
        // setAllowAttendees(true) alone yields 0x1, so only this group reruns, and with a selected
        // session the group is shown.
        if ((dirtyFlags & 0xdL) != 0) {
            // The attendees row shows only for a selected session; a null allowAttendees hides it.
            allowAttendeesAndUserSelected = androidx.databinding.ViewDataBinding.safeUnbox(allowAttendees) && sessionUserSelected;
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.attendeesGroup, allowAttendeesAndUserSelected);
        }
    }
    /* flag mapping
        flag 0 (0x1L): allowAttendees
        flag 1 (0x2L): currencyCode
        flag 2 (0x4L): session
        flag 3 (0x8L): null
    flag mapping end*/
}
