/*
 * Declares the binding for a product group row, which holds a title TextView, a RecyclerView for
 * sessions and a bindable GroupedBookingSession. The static inflate and bind methods resolve the
 * list_item_vendor_bookable_product_group layout through ViewDataBinding. The overloads without a
 * component delegate to DataBindingUtil's default component. setGroup is abstract and left to a
 * subclass.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession;

public abstract class ListItemVendorBookableProductGroupBinding extends ViewDataBinding {

    @NonNull
    public final TextView groupSessionTitleTextView;
    @NonNull
    public final RecyclerView sessionListView;

    @Bindable
    protected GroupedBookingSession mGroup;

    /**
     * Stores the view references the subclass found; _localFieldCount is the number of observable
     * fields the binding tracks.
     */
    protected ListItemVendorBookableProductGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView groupSessionTitleTextView, RecyclerView sessionListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupSessionTitleTextView = groupSessionTitleTextView;
        this.sessionListView = sessionListView;
    }

    public abstract void setGroup(@Nullable GroupedBookingSession group);
    @Nullable
    public GroupedBookingSession getGroup() {
        return mGroup;
    }

    /**
     * With attachToRoot true the row is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ListItemVendorBookableProductGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorBookableProductGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemVendorBookableProductGroupBinding>inflateInternal(inflater, R.layout.list_item_vendor_bookable_product_group, root, attachToRoot, component);
    }
    /**
     * With no parent, the layout's root layout parameters are not applied, so rows placed in a
     * list are better inflated with a parent.
     */
    @NonNull
    public static ListItemVendorBookableProductGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorBookableProductGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ListItemVendorBookableProductGroupBinding>inflateInternal(inflater, R.layout.list_item_vendor_bookable_product_group, null, false, component);
    }
    /**
     * The view must be the root of a view inflated from list_item_vendor_bookable_product_group.
     */
    @NonNull
    public static ListItemVendorBookableProductGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemVendorBookableProductGroupBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemVendorBookableProductGroupBinding)bind(component, view, R.layout.list_item_vendor_bookable_product_group);
    }
}
