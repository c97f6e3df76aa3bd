/*
 * Base binding type for the list_item_profile_field layout, holding a ProfileField and a
 * CustomEditTextListener for a subclass to bind. Its static inflate and bind methods all resolve
 * to ViewDataBinding.inflateInternal or bind with that layout id and cast the result. The object
 * returned is therefore whatever binding class the data binding registry maps to the layout.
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
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener;
import com.fenrotra.equiemandroid.module.storage.profile.model.ProfileField;

public abstract class ListItemProfileFieldBinding extends ViewDataBinding {

    /**
     * Set only through setListener in a subclass; getListener returns whatever was last set, or
     * null.
     */
    @Bindable
    protected CustomEditTextListener mListener;
    @Bindable
    protected ProfileField mField;

    protected ListItemProfileFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * A subclass stores the value in mField and schedules a rebind; getField then returns that
     * same reference.
     */
    public abstract void setField(@Nullable ProfileField Field);

    public abstract void setListener(@Nullable CustomEditTextListener Listener);

    @Nullable
    public CustomEditTextListener getListener() {
        return mListener;
    }

    @Nullable
    public ProfileField getField() {
        return mField;
    }

    @NonNull
    public static ListItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When root is non-null it also supplies the layout params for the inflated row.
        return (ListItemProfileFieldBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_profile_field, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the row is not attached and the caller must add it to a
        // container.
        return (ListItemProfileFieldBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_profile_field, null, false, component);
    }

    @NonNull
    public static ListItemProfileFieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemProfileFieldBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps a view already inflated from this layout; the layout id tells the registry which
        // binding class to create.
        return (ListItemProfileFieldBinding)bind(component, view, R.layout.list_item_profile_field);
    }
}
