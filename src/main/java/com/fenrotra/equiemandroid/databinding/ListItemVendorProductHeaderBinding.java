/*
 * Declares the vendor product header binding: a bindable title plus the border view and header
 * text view, and static factories that inflate list_item_vendor_product_header or bind a view that
 * is already inflated. The short inflate and bind overloads pass DataBindingUtil's default
 * component to the overloads that take an explicit component. Those call
 * ViewDataBinding.inflateInternal or bind with the layout id and cast the result to this type.
 * Subclasses implement setTitle, and getTitle returns the last stored value.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public abstract class ListItemVendorProductHeaderBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected String mTitle;
    @NonNull
    public final android.view.View borderView;
    @NonNull
    public final android.widget.TextView headerTextView;

    protected ListItemVendorProductHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View borderView, android.widget.TextView headerTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.borderView = borderView;
        this.headerTextView = headerTextView;
    }
    /**
     * An implementation must store mTitle and schedule a rebind so the header text follows the new
     * value.
     */
    public abstract void setTitle(@Nullable java.lang.String title);
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }
    @NonNull
    public static ListItemVendorProductHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorProductHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // When attachToRoot is true the inflated row is added to root. root may be null, in which
        // case the layout gets no parent layout params.
        return (ListItemVendorProductHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_vendor_product_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemVendorProductHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorProductHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Inflates without a parent and without attaching, so the caller decides where the row
        // goes.
        return (ListItemVendorProductHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_vendor_product_header, null, false, bindingComponent);
    }
    public static ListItemVendorProductHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemVendorProductHeaderBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of list_item_vendor_product_header for the cast to this type
        // to hold.
        return (ListItemVendorProductHeaderBinding)bind(bindingComponent, view, R.layout.list_item_vendor_product_header);
    }
}
