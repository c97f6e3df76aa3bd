/*
 * Base binding for list_item_radio_check rows: a radio button and a text view driven by a label
 * string and a nullable Boolean checked state. The subclass passes the two views to the
 * constructor and implements the two setters, and the getters return the stored values. Static
 * inflate and bind overloads all go through ViewDataBinding with the list_item_radio_check layout
 * id and cast the result to this type.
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

public abstract class ListItemRadioCheckBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.RadioButton radioBox;
    @NonNull
    public final android.widget.TextView radioBoxTextView;
    /**
     * Null until setLabel runs; getLabel returns it as stored.
     */
    @Bindable
    protected String mLabel;
    /**
     * Boxed so it can be null; the subclass unboxes null to false, which leaves the radio button
     * unchecked.
     */
    @Bindable
    protected Boolean mIsChecked;

    /**
     * The two views come from the inflated hierarchy and stay fixed for this binding's life.
     */
    protected ListItemRadioCheckBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RadioButton radioBox
        , android.widget.TextView radioBoxTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioBox = radioBox;
        this.radioBoxTextView = radioBoxTextView;
    }

    public abstract void setLabel(@Nullable java.lang.String Label);

    @Nullable
    public java.lang.String getLabel() {
        return mLabel;
    }

    /**
     * Accepts null as well as true or false.
     */
    public abstract void setIsChecked(@Nullable java.lang.Boolean isChecked);

    @Nullable
    public java.lang.Boolean getIsChecked() {
        return mIsChecked;
    }

    @NonNull
    public static ListItemRadioCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes whatever default component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemRadioCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ListItemRadioCheckBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_radio_check, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemRadioCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemRadioCheckBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent, so the row is not attached to any container.
        return (ListItemRadioCheckBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_radio_check, null, false, component);
    }

    @NonNull
    public static ListItemRadioCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemRadioCheckBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps a view already inflated from this layout.
        return (ListItemRadioCheckBinding)bind(component, view, R.layout.list_item_radio_check);
    }
}
