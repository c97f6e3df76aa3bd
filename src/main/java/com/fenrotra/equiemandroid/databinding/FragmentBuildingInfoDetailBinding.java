/*
 * Declares the views and bindable variables of the building-info detail layout, together with
 * static factories that inflate that layout or bind to an existing view. Subclasses implement the
 * three abstract setters and store values in mArticle, mBuildingInfoTitle and mInterceptor, which
 * the getters here return unchanged. The constructor receives the views its subclass has already
 * located and keeps them in public final fields for callers to use directly.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle;
import com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor;
import com.fenrotra.equiemandroid.module.utils.Resource;

public abstract class FragmentBuildingInfoDetailBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final WebView bodyWebView;
    @NonNull
    public final TextView headerSubtitleTextView;
    @NonNull
    public final TextView headerTitleTextView;
    @NonNull
    public final com.fenrotra.equiemandroid.module.presentation.views.components.VerticalScrollParallaxImageView heroImageView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar mainToolbar;
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView relatedInfoList;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final TextView titleTextView;
    /**
     * Holds the LiveData itself rather than its current value, so a subclass can observe it and
     * rebind when it emits.
     */
    @Bindable
    protected LiveData<Resource<BuildingInfoArticle>> mArticle;
    @Bindable
    protected String mBuildingInfoTitle;
    /**
     * Handed to the web view together with the article body; see setInterceptor.
     */
    @Bindable
    protected WebViewLinkInterceptor mInterceptor;

    /**
     * _localFieldCount is the number of observable slots the subclass uses; each view argument is
     * stored as given.
     */
    protected FragmentBuildingInfoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                com.google.android.material.appbar.AppBarLayout appBarLayout,
                                                WebView bodyWebView,
                                                TextView headerSubtitleTextView,
                                                TextView headerTitleTextView,
                                                com.fenrotra.equiemandroid.module.presentation.views.components.VerticalScrollParallaxImageView heroImageView,
                                                androidx.appcompat.widget.Toolbar mainToolbar,
                                                androidx.core.widget.ContentLoadingProgressBar progressBar,
                                                androidx.recyclerview.widget.RecyclerView relatedInfoList,
                                                androidx.core.widget.NestedScrollView scrollView,
                                                TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bodyWebView = bodyWebView;
        this.headerSubtitleTextView = headerSubtitleTextView;
        this.headerTitleTextView = headerTitleTextView;
        this.heroImageView = heroImageView;
        this.mainToolbar = mainToolbar;
        this.progressBar = progressBar;
        this.relatedInfoList = relatedInfoList;
        this.scrollView = scrollView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public static FragmentBuildingInfoDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default binding component and inflates without a parent, so the result is not
        // attached to any view group.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBuildingInfoDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Casts the result of inflating fragment_building_info_detail; the cast holds only because
        // that layout maps to this binding type.
        return (FragmentBuildingInfoDetailBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_building_info_detail, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentBuildingInfoDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the deprecated overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBuildingInfoDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentBuildingInfoDetailBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_building_info_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * view must be the root of an inflated fragment_building_info_detail layout, because bind
     * looks up the binding for that layout id.
     */
    public static FragmentBuildingInfoDetailBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBuildingInfoDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentBuildingInfoDetailBinding)bind(bindingComponent, view, R.layout.fragment_building_info_detail);
    }

    /**
     * Implementations store the interceptor and request a rebind so the web view gets it.
     */
    public abstract void setInterceptor(@Nullable WebViewLinkInterceptor Interceptor);

    @Nullable
    public WebViewLinkInterceptor getInterceptor() {
        return mInterceptor;
    }

    /**
     * Implementations are expected to observe the LiveData, so later emissions also refresh the
     * views.
     */
    public abstract void setArticle(@Nullable LiveData<Resource<BuildingInfoArticle>> Article);

    @Nullable
    public LiveData<Resource<BuildingInfoArticle>> getArticle() {
        return mArticle;
    }

    /**
     * Shown as the header title; it is separate from the article's own title.
     */
    public abstract void setBuildingInfoTitle(@Nullable String BuildingInfoTitle);

    @Nullable
    public String getBuildingInfoTitle() {
        return mBuildingInfoTitle;
    }
}
