/*
 * Holds typed references to the search category screen's views and its two bindable view models,
 * plus static factories that either inflate fragment_search_category or attach to a view already
 * inflated from it. A caller gets an instance from inflate or bind and then supplies the view
 * models through setViewModel and setSearchViewModel. The subclass implements those setters: it
 * stores the value in the protected field, marks a dirty bit and schedules a rebind. The getters
 * here only return that field. The two included layouts are held as their own binding objects, not
 * as views.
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
import com.fenrotra.equiemandroid.databinding.SearchOverlayBinding;
import com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding;
import com.fenrotra.equiemandroid.viewmodel.SearchCategoryViewModel;
import com.fenrotra.equiemandroid.viewmodel.SearchViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Base binding for `fragment_search_category`: the search bar in the toolbar, the category list with its
 * shimmer list, and the search overlay. searchViewModel goes to the overlay; viewModel gives the bar its
 * theme colour.
 */
public abstract class FragmentSearchCategoryBinding extends ViewDataBinding {
  /**
   * Every view field is final and filled once by the constructor from the mapped view array, so
   * for the binding's whole life it points at the same view of the same tree.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView categoryShimmerList;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * searchBar and searchOverlay are bindings of included layouts, so their views are reached
   * through these objects. The subclass forwards invalidation, the lifecycle owner and
   * pending-work checks to them.
   */
  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final SearchOverlayBinding searchOverlay;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @Bindable
  protected SearchViewModel mSearchViewModel;

  /**
   * Null until setViewModel runs; while it is null the subclass binds a search bar tint of 0.
   */
  @Bindable
  protected SearchCategoryViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources this binding can register;
   * the subclass passes 2, one for each included binding.
   */
  protected FragmentSearchCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      RecyclerView categoryList,
      RecyclerView categoryShimmerList,
      Toolbar mainToolbar,
      SearchBarBinding searchBar,
      SearchOverlayBinding searchOverlay,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.categoryList = categoryList;
    this.categoryShimmerList = categoryShimmerList;
    this.mainToolbar = mainToolbar;
    this.searchBar = searchBar;
    this.searchOverlay = searchOverlay;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Abstract because a plain field write would not refresh the overlay; the implementation also
   * sets a dirty bit and requests a rebind.
   */
  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  @Nullable
  public SearchViewModel getSearchViewModel() {
    return mSearchViewModel;
  }

  public abstract void setViewModel(@Nullable SearchCategoryViewModel viewModel);

  @Nullable
  public SearchCategoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default component, which is whatever was set through
   * DataBindingUtil.setDefaultComponent and may be null.
   */
  @NonNull
  public static FragmentSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. With attachToRoot false, root
    // only supplies layout params and the caller adds the view.
    return ViewDataBinding.<FragmentSearchCategoryBinding>inflateInternal(inflater, R.layout.fragment_search_category, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view's layout_ attributes are not resolved against a
   * container.
   */
  @NonNull
  public static FragmentSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchCategoryBinding>inflateInternal(inflater, R.layout.fragment_search_category, null, false, component);
  }

  /**
   * For a view tree that already exists; view must be the root of fragment_search_category for the
   * result to be this type.
   */
  public static FragmentSearchCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchCategoryBinding)bind(component, view, R.layout.fragment_search_category);
  }
}
