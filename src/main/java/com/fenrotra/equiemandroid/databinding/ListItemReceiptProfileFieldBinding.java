/*
 * Declares a list row with a title TextView and a subtitle TextView, whose bound text is held in
 * two @Bindable String fields. Subclasses implement the setters, which store a value and schedule
 * a rebind. The static inflate overloads build the row from the list_item_receipt_profile_field
 * layout, and the bind overloads wrap a view already inflated from it. Each overload without a
 * component argument passes DataBindingUtil's default component to its deprecated sibling.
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

import com.fenrotra.equiemandroid.R;

public abstract class ListItemReceiptProfileFieldBinding extends ViewDataBinding {


    public final TextView subtitleTextView;
    public final TextView titleTextView;
    /**
     * The getters return these fields directly, so a value passed to a subclass setter is readable
     * at once, even before the views are rebound.
     */
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mSubtitle;

    protected ListItemReceiptProfileFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView subtitleTextView, TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    public abstract void setTitle(@Nullable String Title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setSubtitle(@Nullable String Subtitle);

    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    //region Inflation

    @NonNull
    public static ListItemReceiptProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters and, when attachToRoot is true, receives the inflated
        // row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemReceiptProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListItemReceiptProfileFieldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_receipt_profile_field, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemReceiptProfileFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemReceiptProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the binding's root
        // view to a container itself.
        return (ListItemReceiptProfileFieldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_receipt_profile_field, null, false, component);
    }

    public static ListItemReceiptProfileFieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemReceiptProfileFieldBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this same layout.
        return (ListItemReceiptProfileFieldBinding) bind(component, view, R.layout.list_item_receipt_profile_field);
    }

    //endregion
}
