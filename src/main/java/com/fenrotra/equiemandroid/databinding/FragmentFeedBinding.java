/*
 * Declares the feed screen binding: seven view or include references plus two bindable view
 * models, one for search and one for the feed. The setters are abstract, so a subclass decides how
 * storing a model schedules a rebind, and the getters only return the protected fields it writes.
 * Static inflate and bind overloads create the binding from fragment_feed, using
 * DataBindingUtil.getDefaultComponent when no component is given.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding;
import com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout;
import com.fenrotra.equiemandroid.viewmodel.FeedViewModel;
import com.fenrotra.equiemandroid.viewmodel.SearchViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding base for fragment_feed: the news and events feed with its search bar, search
 * overlay, shimmer placeholder and pull-to-refresh list. searchBar and searchOverlay are
 * nested bindings of included layouts, not views.
 */
public abstract class FragmentFeedBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final SearchOverlayBinding searchOverlay;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @Bindable
  protected SearchViewModel mSearchViewModel;

  @Bindable
  protected FeedViewModel mViewModel;

  /**
   * The view arguments are stored in the order given; the subclass maps each inflated slot to one
   * of them.
   */
  protected FragmentFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      RecyclerView listView,
      Toolbar mainToolbar,
      SearchBarBinding searchBar,
      SearchOverlayBinding searchOverlay,
      ShimmerFrameLayout shimmerLayout,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.listView = listView;
    this.mainToolbar = mainToolbar;
    this.searchBar = searchBar;
    this.searchOverlay = searchOverlay;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Null is allowed; what a null search model does to the views is left to the subclass.
   */
  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  @Nullable
  public SearchViewModel getSearchViewModel() {
    // Returns whatever the last setSearchViewModel call stored, or null before any call.
    return mSearchViewModel;
  }

  /**
   * Null is allowed here too; the subclass decides how a new feed model is applied.
   */
  public abstract void setViewModel(@Nullable FeedViewModel viewModel);

  @Nullable
  public FeedViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true makes root the parent of the inflated tree; false uses root only for
    // layout parameters.
    return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, null, false, component);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from fragment_feed, the layout id passed to bind.
    return (FragmentFeedBinding)bind(component, view, R.layout.fragment_feed);
  }
}
