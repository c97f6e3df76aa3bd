/*
 * Holds typed references to the views of the fragment_profile_attributes layout: an app bar and
 * toolbar, a description text, two chip groups, a save button, a scroll view and an included
 * progress overlay binding. It also holds two bindable variables, a showLoading flag and a
 * ProfileAttributeModel. Subclasses implement both setters and resolve the views. The inflate and
 * bind overloads all pass this layout id to ViewDataBinding, with the default component when the
 * caller gives none.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.viewmodel.ProfileAttributeModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

/**
 * Base type for callers, while a subclass does the binding work.
 */
public abstract class FragmentProfileAttributesBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final TextView interestDescription;
    @NonNull
    public final Toolbar mainToolbar;
    @NonNull
    public final ProgressOverlayBinding progressOverlay;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * One of the two chip groups; this one and userSelectedAttributeGroup are plain views with no
     * binding logic of their own here.
     */
    @NonNull
    public final ChipGroup siteAttributeGroup;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final ChipGroup userSelectedAttributeGroup;
    /**
     * A primitive boolean, so it reads false until setShowLoading is called.
     */
    @Bindable
    protected boolean mShowLoading;
    @Bindable
    protected ProfileAttributeModel mViewModel;

    /**
     * Stores each resolved view. The superclass gets the component, the root and the number of
     * observed fields.
     */
    protected FragmentProfileAttributesBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppBarLayout appBarLayout, TextView interestDescription,
        Toolbar mainToolbar, ProgressOverlayBinding progressOverlay, Button saveButton,
        NestedScrollView scrollView, ChipGroup siteAttributeGroup, TextView toolbarTitle,
        ChipGroup userSelectedAttributeGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.interestDescription = interestDescription;
        this.mainToolbar = mainToolbar;
        this.progressOverlay = progressOverlay;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.siteAttributeGroup = siteAttributeGroup;
        this.toolbarTitle = toolbarTitle;
        this.userSelectedAttributeGroup = userSelectedAttributeGroup;
    }

    /**
     * Implementations record the flag and request a rebind.
     */
    public abstract void setShowLoading(boolean showLoading);

    public boolean getShowLoading() {
        return mShowLoading;
    }

    /**
     * A null model is allowed. Bound views then fall back to their default values.
     */
    public abstract void setViewModel(@Nullable ProfileAttributeModel viewModel);

    @Nullable
    public ProfileAttributeModel getViewModel() {
        return mViewModel;
    }

    /**
     * attachToRoot decides whether the inflated view is added to root, as with LayoutInflater.
     */
    @NonNull
    public static FragmentProfileAttributesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static FragmentProfileAttributesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_profile_attributes with the given component, which may be null.
        return ViewDataBinding.<FragmentProfileAttributesBinding>inflateInternal(inflater, R.layout.fragment_profile_attributes, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent container and the default component.
     */
    @NonNull
    public static FragmentProfileAttributesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * @Deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static FragmentProfileAttributesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentProfileAttributesBinding>inflateInternal(inflater, R.layout.fragment_profile_attributes, null, false, component);
    }

    /**
     * Used when the view already exists, for example after inflating it another way.
     */
    public static FragmentProfileAttributesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * @Deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static FragmentProfileAttributesBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast is valid only for a view whose layout is fragment_profile_attributes.
        return (FragmentProfileAttributesBinding) bind(component, view, R.layout.fragment_profile_attributes);
    }
}
