/*
 * Holds typed references to the views of the fragment_profile_add_payment layout: the app bar and
 * toolbar, the card-number, CVC, expiry and description input layouts with their edit texts, a
 * card logo image, a save button, a scroll view and an included progress overlay binding. It also
 * holds a bindable ProfileAddPaymentViewModel. Concrete subclasses supply setViewModel and the
 * view lookup. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id,
 * and every bind overload ends in ViewDataBinding.bind. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout;
import com.fenrotra.equiemandroid.viewmodel.ProfileAddPaymentViewModel;
import com.fenrotra.equiemandroid.views.components.CardNumberEditText;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Base type that callers keep, while a subclass fills the fields and performs the bindings.
 */
public abstract class FragmentProfileAddPaymentBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CustomFontTextInputLayout cardNoInputLayout;
    @NonNull
    public final CardNumberEditText cardNoText;
    @NonNull
    public final ImageView creditCardLogo;
    @NonNull
    public final CustomFontTextInputLayout cvcInputLayout;
    @NonNull
    public final CustomFontTextInputEditText cvcText;
    @NonNull
    public final CustomFontTextInputLayout descriptionInputLayout;
    @NonNull
    public final CustomFontTextInputEditText descriptionText;
    @NonNull
    public final CustomFontTextInputLayout expiryDateInputLayout;
    @NonNull
    public final CustomFontTextInputEditText expiryDateText;
    @NonNull
    public final Toolbar mainToolbar;
    /**
     * Binding of the included overlay layout rather than a plain view, so it has its own variables
     * and pending work.
     */
    @NonNull
    public final ProgressOverlayBinding progressOverlay;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * Bindable backing field. It is written only by the subclass's setViewModel and read through
     * getViewModel.
     */
    @Bindable
    protected ProfileAddPaymentViewModel mViewModel;

    /**
     * Receives views that are already resolved and cast. _localFieldCount is the number of
     * observable fields that the subclass will track.
     */
    protected FragmentProfileAddPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout, CustomFontTextInputLayout cardNoInputLayout,
        CardNumberEditText cardNoText, ImageView creditCardLogo,
        CustomFontTextInputLayout cvcInputLayout, CustomFontTextInputEditText cvcText,
        CustomFontTextInputLayout descriptionInputLayout,
        CustomFontTextInputEditText descriptionText,
        CustomFontTextInputLayout expiryDateInputLayout,
        CustomFontTextInputEditText expiryDateText, Toolbar mainToolbar,
        ProgressOverlayBinding progressOverlay, Button saveButton, NestedScrollView scrollView,
        TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.cardNoInputLayout = cardNoInputLayout;
        this.cardNoText = cardNoText;
        this.creditCardLogo = creditCardLogo;
        this.cvcInputLayout = cvcInputLayout;
        this.cvcText = cvcText;
        this.descriptionInputLayout = descriptionInputLayout;
        this.descriptionText = descriptionText;
        this.expiryDateInputLayout = expiryDateInputLayout;
        this.expiryDateText = expiryDateText;
        this.mainToolbar = mainToolbar;
        this.progressOverlay = progressOverlay;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Implementations store the model and schedule a rebind of the dependent views.
     */
    public abstract void setViewModel(@Nullable ProfileAddPaymentViewModel viewModel);

    /**
     * Returns the last model set, or null before one is set.
     */
    @Nullable
    public ProfileAddPaymentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Follows LayoutInflater's rules: with attachToRoot true, the new view is added to root; root
     * also supplies layout parameters.
     */
    @NonNull
    public static FragmentProfileAddPaymentBinding inflate(@NonNull LayoutInflater inflater,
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
    public static FragmentProfileAddPaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // component may be null. It is passed on as the DataBindingComponent used for binding
        // adapters.
        return ViewDataBinding.<FragmentProfileAddPaymentBinding>inflateInternal(inflater, R.layout.fragment_profile_add_payment, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root's layout parameters are not resolved against a
     * container.
     */
    @NonNull
    public static FragmentProfileAddPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * @Deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static FragmentProfileAddPaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentProfileAddPaymentBinding>inflateInternal(inflater, R.layout.fragment_profile_add_payment, null, false, component);
    }

    /**
     * For a view already inflated from this layout, returns its binding using the default
     * component.
     */
    public static FragmentProfileAddPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * @Deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static FragmentProfileAddPaymentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_profile_add_payment.
        return (FragmentProfileAddPaymentBinding) bind(component, view, R.layout.fragment_profile_add_payment);
    }
}
