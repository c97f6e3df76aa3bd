/*
 * Declares the binding for one product modifier row: a bindable VendorProductMod plus the choices
 * RecyclerView and the title and description text views. The inflate overloads and bind overloads
 * work the same way: those without a component pass DataBindingUtil's default to those with one.
 * Those call ViewDataBinding.inflateInternal or bind with list_item_vendor_product_mod and cast
 * the result to this type. Subclasses implement setMod, and getMod returns the last stored
 * modifier, which may be null.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod;

public abstract class ListItemVendorProductModBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected VendorProductMod mMod;
    /**
     * No binding expression writes this list. The implementation finds it by id, so its adapter
     * and items must be set by the code that owns the row.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView choicesListView;
    @NonNull
    public final android.widget.TextView modDescriptionTextView;
    @NonNull
    public final android.widget.TextView modTitleTextView;

    protected ListItemVendorProductModBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView choicesListView, android.widget.TextView modDescriptionTextView, android.widget.TextView modTitleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.choicesListView = choicesListView;
        this.modDescriptionTextView = modDescriptionTextView;
        this.modTitleTextView = modTitleTextView;
    }
    /**
     * An implementation must store mMod and schedule a rebind; the title and description are
     * derived from the stored modifier.
     */
    public abstract void setMod(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod mod);
    @Nullable
    public com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod getMod() {
        return mMod;
    }
    @NonNull
    public static ListItemVendorProductModBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorProductModBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // With attachToRoot true the row is added to root right away; root may be null.
        return (ListItemVendorProductModBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_vendor_product_mod, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemVendorProductModBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorProductModBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Inflates without a parent, so the caller must attach the row itself.
        return (ListItemVendorProductModBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_vendor_product_mod, null, false, bindingComponent);
    }
    public static ListItemVendorProductModBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemVendorProductModBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The view must be the root of list_item_vendor_product_mod for the cast to this type to
        // hold.
        return (ListItemVendorProductModBinding)bind(bindingComponent, view, R.layout.list_item_vendor_product_mod);
    }
}
