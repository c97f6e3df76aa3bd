/*
 * Gives typed access to the views of the fragment_building_info layout and to two layout
 * variables, a SearchViewModel and a BuildingInfoViewModel, so one layout can take both search
 * state and building content. Instances come from the static inflate methods, which inflate that
 * layout, or from bind, which wraps an existing view. Both paths go through ViewDataBinding
 * helpers keyed by the layout id. The setters are abstract and left to a concrete subclass, and
 * the getters read the protected fields back.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding;
import com.fenrotra.equiemandroid.module.presentation.views.components.ParallaxScrollImageView;
import com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout;
import com.fenrotra.equiemandroid.viewmodel.BuildingInfoViewModel;
import com.fenrotra.equiemandroid.viewmodel.SearchViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentBuildingInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView articleList;

  @NonNull
  public final TabLayout categoriesTabLayout;

  @NonNull
  public final ParallaxScrollImageView heroImageView;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * searchBar and searchOverlay are nested bindings, not views. SearchBarBinding comes from the
   * presentation module's databinding package, while SearchOverlayBinding is in this package, so
   * the two are imported differently.
   */
  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final SearchOverlayBinding searchOverlay;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout toolbarContentLayout;

  /**
   * Both variables start null and this class never assigns them, so getSearchViewModel and
   * getViewModel return null until a setter implementation stores a value.
   */
  @Bindable
  protected SearchViewModel mSearchViewModel;

  @Bindable
  protected BuildingInfoViewModel mViewModel;

  /**
   * Arguments arrive in the same order as the fields and are stored once. The super call first
   * passes the component, the root and the local field count to ViewDataBinding.
   */
  protected FragmentBuildingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressTextView, AppBarLayout appBarLayout, RecyclerView articleList,
      TabLayout categoriesTabLayout, ParallaxScrollImageView heroImageView, Toolbar mainToolbar,
      SearchBarBinding searchBar, SearchOverlayBinding searchOverlay,
      ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout swipeRefreshLayout,
      ConstraintLayout toolbarContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTextView = addressTextView;
    this.appBarLayout = appBarLayout;
    this.articleList = articleList;
    this.categoriesTabLayout = categoriesTabLayout;
    this.heroImageView = heroImageView;
    this.mainToolbar = mainToolbar;
    this.searchBar = searchBar;
    this.searchOverlay = searchOverlay;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarContentLayout = toolbarContentLayout;
  }

  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  @Nullable
  public SearchViewModel getSearchViewModel() {
    return mSearchViewModel;
  }

  public abstract void setViewModel(@Nullable BuildingInfoViewModel viewModel);

  @Nullable
  public BuildingInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBuildingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBuildingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates fragment_building_info through inflateInternal. A null parent means the root gets
    // no parent layout params and is not attached.
    return ViewDataBinding.<FragmentBuildingInfoBinding>inflateInternal(inflater, R.layout.fragment_building_info, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentBuildingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBuildingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless form: always inflates with a null parent and no attachment.
    return ViewDataBinding.<FragmentBuildingInfoBinding>inflateInternal(inflater, R.layout.fragment_building_info, null, false, component);
  }

  public static FragmentBuildingInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBuildingInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding that the base bind builds for this layout id is a
    // FragmentBuildingInfoBinding; otherwise it throws ClassCastException.
    return (FragmentBuildingInfoBinding)bind(component, view, R.layout.fragment_building_info);
  }
}
