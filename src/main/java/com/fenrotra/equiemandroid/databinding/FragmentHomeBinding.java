/*
 * Declares the views and two bindable variables of the fragment_home layout. The variable setters
 * are left abstract, so a subclass such as FragmentHomeBindingImpl stores the model, marks it
 * dirty and schedules a rebind. The getters only read the protected fields, so they return
 * whatever the last setter stored, or null before any call. All static inflate and bind overloads
 * end in inflateInternal or the base bind with R.layout.fragment_home, and they pass the default
 * component when none is given.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding;
import com.fenrotra.equiemandroid.module.presentation.views.components.SmoothNestedScrollView;
import com.fenrotra.equiemandroid.viewmodel.HomeViewModel;
import com.fenrotra.equiemandroid.viewmodel.SearchViewModel;
import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageView heroImageView;
    @NonNull
    public final LinearLayout homeFeedContainer;
    @NonNull
    public final Toolbar mainToolbar;
    @NonNull
    public final SmoothNestedScrollView scrollView;
    /**
     * Nested binding for the included search bar. The subclass registers it as a child, so
     * invalidation, the lifecycle owner and binding passes reach it.
     */
    @NonNull
    public final SearchBarBinding searchBar;
    @NonNull
    public final SearchOverlayBinding searchOverlay;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final ConstraintLayout toolbarContentLayout;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * Written by the subclass's setViewModel, which also calls notifyPropertyChanged for it; the
     * searchViewModel field below is handled the same way.
     */
    @Bindable
    protected HomeViewModel mViewModel;
    @Bindable
    protected SearchViewModel mSearchViewModel;

    /**
     * Receives views already cast by the subclass, in this parameter order; _localFieldCount is
     * passed to the base class unchanged.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBarLayout, ImageView heroImageView, LinearLayout homeFeedContainer,
            Toolbar mainToolbar, SmoothNestedScrollView scrollView, SearchBarBinding searchBar,
            SearchOverlayBinding searchOverlay, SwipeRefreshLayout swipeRefreshLayout,
            ConstraintLayout toolbarContentLayout, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.heroImageView = heroImageView;
        this.homeFeedContainer = homeFeedContainer;
        this.mainToolbar = mainToolbar;
        this.scrollView = scrollView;
        this.searchBar = searchBar;
        this.searchOverlay = searchOverlay;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbarContentLayout = toolbarContentLayout;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * The implementation stores the model and requests a rebind, so the views update on the next
     * binding pass rather than at once.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        // Reads the stored model without touching any view; null until setViewModel is called.
        return mViewModel;
    }

    public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

    @Nullable
    public SearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the caller owns adding the root view to a container.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view already inflated from fragment_home; the base result is cast to this type.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
