/*
 * Base binding for list_item_quick_link rows, holding the image and text views and the Quicklink
 * value that a subclass binds onto them. The subclass constructor passes in the views, which stay
 * fixed for the binding's life. The Quicklink is kept in a protected field that setQuicklink
 * updates. All static inflate and bind overloads call ViewDataBinding.inflateInternal or bind with
 * the layout id and cast the result to this type.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink;

public abstract class ListItemQuickLinkBinding extends ViewDataBinding {

    /**
     * Non-null final references taken from the inflated hierarchy in the constructor.
     */
    @NonNull
    public final android.widget.ImageView quicklinkImageView;
    @NonNull
    public final android.widget.TextView quicklinkTextView;
    /**
     * Stays null until setQuicklink runs; getQuicklink returns it as stored.
     */
    @Bindable
    protected Quicklink mQuicklink;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, and it is passed
     * straight to ViewDataBinding.
     */
    protected ListItemQuickLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView quicklinkImageView
        , android.widget.TextView quicklinkTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.quicklinkImageView = quicklinkImageView;
        this.quicklinkTextView = quicklinkTextView;
    }

    public abstract void setQuicklink(@Nullable com.fenrotra.equiemandroid.module.persistence.model.Quicklink Quicklink);

    @Nullable
    public com.fenrotra.equiemandroid.module.persistence.model.Quicklink getQuicklink() {
        return mQuicklink;
    }

    @NonNull
    public static ListItemQuickLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes whatever default component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemQuickLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ListItemQuickLinkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_quick_link, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemQuickLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemQuickLinkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent, so the caller attaches the root view itself.
        return (ListItemQuickLinkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_quick_link, null, false, component);
    }

    @NonNull
    public static ListItemQuickLinkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemQuickLinkBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Used when the row view already exists and only needs its binding object.
        return (ListItemQuickLinkBinding)bind(component, view, R.layout.list_item_quick_link);
    }
}
