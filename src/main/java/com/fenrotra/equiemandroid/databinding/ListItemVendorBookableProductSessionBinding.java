/*
 * Declares the binding for one booking session row. It has eight views, among them a checkbox,
 * price and title texts, a QuantitySelector for the attendee count and a ConstraintLayout Group.
 * It also has three bindable variables: allowAttendees, currencyCode and session. The setters are
 * abstract and supplied by a subclass, and the getters return the stored fields. The static
 * inflate and bind methods build or attach the binding for
 * list_item_vendor_bookable_product_session, and the overloads without a component use
 * DataBindingUtil's default.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession;
import com.fenrotra.equiemandroid.module.presentation.views.components.QuantitySelector;

public abstract class ListItemVendorBookableProductSessionBinding extends ViewDataBinding {

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so the attendee
     * views can be shown or hidden together.
     */
    @NonNull
    public final Group attendeesGroup;
    @NonNull
    public final TextView attendeesHintTextView;
    /**
     * Custom component from the presentation views package; the binding only holds its reference.
     */
    @NonNull
    public final QuantitySelector attendeesNumbersSelector;
    @NonNull
    public final TextView attendeesTitleTextView;
    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final CheckBox sessionCheckBox;
    @NonNull
    public final TextView sessionPriceTextView;
    @NonNull
    public final TextView sessionTitleTextView;

    @Bindable
    protected Boolean mAllowAttendees;
    @Bindable
    protected String mCurrencyCode;
    @Bindable
    protected BookingSession mSession;

    /**
     * The subclass passes the views it found after mapping; each is assigned once to a final field
     * and stays fixed for the binding's life.
     */
    protected ListItemVendorBookableProductSessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Group attendeesGroup, TextView attendeesHintTextView, QuantitySelector attendeesNumbersSelector,
        TextView attendeesTitleTextView, ConstraintLayout itemContainer, CheckBox sessionCheckBox,
        TextView sessionPriceTextView, TextView sessionTitleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attendeesGroup = attendeesGroup;
        this.attendeesHintTextView = attendeesHintTextView;
        this.attendeesNumbersSelector = attendeesNumbersSelector;
        this.attendeesTitleTextView = attendeesTitleTextView;
        this.itemContainer = itemContainer;
        this.sessionCheckBox = sessionCheckBox;
        this.sessionPriceTextView = sessionPriceTextView;
        this.sessionTitleTextView = sessionTitleTextView;
    }

    /**
     * The subclass implementation is expected to store the value in mAllowAttendees so the getter
     * below reflects it.
     */
    public abstract void setAllowAttendees(@Nullable Boolean allowAttendees);
    @Nullable
    public Boolean getAllowAttendees() {
        return mAllowAttendees;
    }
    public abstract void setCurrencyCode(@Nullable String currencyCode);
    @Nullable
    public String getCurrencyCode() {
        return mCurrencyCode;
    }
    public abstract void setSession(@Nullable BookingSession session);
    @Nullable
    public BookingSession getSession() {
        return mSession;
    }

    @NonNull
    public static ListItemVendorBookableProductSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorBookableProductSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemVendorBookableProductSessionBinding>inflateInternal(inflater, R.layout.list_item_vendor_bookable_product_session, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemVendorBookableProductSessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorBookableProductSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ListItemVendorBookableProductSessionBinding>inflateInternal(inflater, R.layout.list_item_vendor_bookable_product_session, null, false, component);
    }
    @NonNull
    public static ListItemVendorBookableProductSessionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorBookableProductSessionBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the layout id passed here must be the session layout
        // this binding belongs to.
        return (ListItemVendorBookableProductSessionBinding)bind(component, view, R.layout.list_item_vendor_bookable_product_session);
    }
}
