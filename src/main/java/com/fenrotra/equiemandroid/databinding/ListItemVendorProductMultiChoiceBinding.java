/*
 * Declares the binding for one multi-choice option row: three bindable inputs (currency code, a
 * VendorProductModChoice and a checked state) plus the checkbox and the price and title text
 * views. It supplies getters for the stored inputs, abstract setters for subclasses, and static
 * factories for list_item_vendor_product_multi_choice. The inflate and bind overloads without a
 * component pass DataBindingUtil's default to those that take one. Those call
 * ViewDataBinding.inflateInternal or bind and cast the result to this type.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice;

public abstract class ListItemVendorProductMultiChoiceBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected String mCurrencyCode;
    @Bindable
    protected VendorProductModChoice mModChoice;
    /**
     * This is a boxed Boolean, so it may be null as well as true or false. Code that reads it
     * through getIsChecked must handle null.
     */
    @Bindable
    protected Boolean mIsChecked;
    /**
     * The three views are fixed at construction in the order the constructor receives them.
     */
    @NonNull
    public final android.widget.CheckBox choiceCheckBox;
    @NonNull
    public final android.widget.TextView choicePriceTextView;
    @NonNull
    public final android.widget.TextView choiceTitleTextView;

    /**
     * _localFieldCount is handed to ViewDataBinding and sets how many observable fields the
     * subclass can register.
     */
    protected ListItemVendorProductMultiChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox choiceCheckBox, android.widget.TextView choicePriceTextView, android.widget.TextView choiceTitleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.choiceCheckBox = choiceCheckBox;
        this.choicePriceTextView = choicePriceTextView;
        this.choiceTitleTextView = choiceTitleTextView;
    }
    /**
     * An implementation must store mCurrencyCode and schedule a rebind. The getter only returns
     * the stored value and does no formatting.
     */
    public abstract void setCurrencyCode(@Nullable java.lang.String currencyCode);
    @Nullable
    public java.lang.String getCurrencyCode() {
        return mCurrencyCode;
    }
    /**
     * An implementation must store mModChoice and schedule a rebind. The stored choice may be
     * null.
     */
    public abstract void setModChoice(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice modChoice);
    @Nullable
    public com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice getModChoice() {
        return mModChoice;
    }
    /**
     * An implementation must store mIsChecked and schedule a rebind. The value is boxed, so null
     * passes through to the field.
     */
    public abstract void setIsChecked(@Nullable java.lang.Boolean isChecked);
    @Nullable
    public java.lang.Boolean getIsChecked() {
        return mIsChecked;
    }
    @NonNull
    public static ListItemVendorProductMultiChoiceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorProductMultiChoiceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // With attachToRoot true the row is added to root right away; root may be null.
        return (ListItemVendorProductMultiChoiceBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_vendor_product_multi_choice, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemVendorProductMultiChoiceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorProductMultiChoiceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must place the row.
        return (ListItemVendorProductMultiChoiceBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_vendor_product_multi_choice, null, false, bindingComponent);
    }
    public static ListItemVendorProductMultiChoiceBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemVendorProductMultiChoiceBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of list_item_vendor_product_multi_choice for the cast to this
        // type to hold.
        return (ListItemVendorProductMultiChoiceBinding)bind(bindingComponent, view, R.layout.list_item_vendor_product_multi_choice);
    }
}
