/*
 * Holds typed references to the views of the fragment_profile layout: an app bar and toolbar,
 * avatar, background and edit-icon images, name and email texts, a tab layout with a
 * NonSwipeableViewPager, and a progress overlay. It also holds a bindable ProfileViewModel. Unlike
 * the other screens, the overlay here is a plain ConstraintLayout with its own
 * ContentLoadingProgressBar field, not an included binding. Subclasses implement setViewModel. The
 * static inflate and bind overloads pass the fragment_profile layout id to ViewDataBinding, and
 * use DataBindingUtil's default component when none is given.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.views.components.NonSwipeableViewPager;
import com.fenrotra.equiemandroid.viewmodel.ProfileViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract base type. Views and the view model are reached through its fields and accessors.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageView avatarImageView;
    @NonNull
    public final ImageView bgProfileImageView;
    @NonNull
    public final ImageView editProfileIcon;
    @NonNull
    public final Toolbar mainToolbar;
    @NonNull
    public final TextView profileEmailTextView;
    @NonNull
    public final TextView profileNameTextView;
    /**
     * A layout view, not a nested binding, so it has no variables or pending bindings of its own
     * to forward.
     */
    @NonNull
    public final ConstraintLayout progressOverlay;
    /**
     * The progress bar inside the overlay, exposed separately so it can be controlled directly.
     */
    @NonNull
    public final ContentLoadingProgressBar progressOverlayBar;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * Pager that holds the tab pages. The tabLayout field sits beside it.
     */
    @NonNull
    public final NonSwipeableViewPager tabViewPager;
    @NonNull
    public final ConstraintLayout toolbarContentLayout;
    /**
     * Set only through the subclass's setViewModel. It stays null until then.
     */
    @Bindable
    protected ProfileViewModel mViewModel;

    /**
     * Assigns each view resolved by the subclass. _localFieldCount goes to ViewDataBinding for
     * field observation.
     */
    protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout, ImageView avatarImageView, ImageView bgProfileImageView,
        ImageView editProfileIcon, Toolbar mainToolbar, TextView profileEmailTextView,
        TextView profileNameTextView, ConstraintLayout progressOverlay,
        ContentLoadingProgressBar progressOverlayBar, TabLayout tabLayout,
        NonSwipeableViewPager tabViewPager, ConstraintLayout toolbarContentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.avatarImageView = avatarImageView;
        this.bgProfileImageView = bgProfileImageView;
        this.editProfileIcon = editProfileIcon;
        this.mainToolbar = mainToolbar;
        this.profileEmailTextView = profileEmailTextView;
        this.profileNameTextView = profileNameTextView;
        this.progressOverlay = progressOverlay;
        this.progressOverlayBar = progressOverlayBar;
        this.tabLayout = tabLayout;
        this.tabViewPager = tabViewPager;
        this.toolbarContentLayout = toolbarContentLayout;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

    @Nullable
    public ProfileViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the view is not added to
     * it.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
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
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_profile with the given component, which may be null.
        return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and the default component. The caller attaches the view.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * @Deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
    }

    /**
     * Finds or creates the binding for an already inflated fragment_profile view.
     */
    public static FragmentProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * @Deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view comes from the fragment_profile layout.
        return (FragmentProfileBinding) bind(component, view, R.layout.fragment_profile);
    }
}
