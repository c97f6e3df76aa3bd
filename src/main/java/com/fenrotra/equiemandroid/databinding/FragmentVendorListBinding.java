/*
 * Binds the vendor list screen's layout to a typed holder of its views and an optional
 * VendorListViewModel. Every static factory funnels into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_vendor_list, using the default binding component
 * unless one is passed. The six view fields are filled once by the constructor from views the
 * concrete subclass has already resolved. The view model field is written by the subclass's
 * setViewModel and read back by getViewModel.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout;
import com.fenrotra.equiemandroid.viewmodel.VendorListViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract because the layout-specific view lookup and binding logic live in a subclass, which
 * must pass each view to the protected constructor.
 */
public abstract class FragmentVendorListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Null until setViewModel is called. getViewModel returns it as is, so callers must handle null.
   */
  @Bindable
  protected VendorListViewModel mViewModel;

  /**
   * Views are assigned by position, so a subclass must pass them in exactly this order. The local
   * field count tells ViewDataBinding how many observable fields it tracks.
   */
  protected FragmentVendorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Toolbar mainToolbar, NestedScrollView scrollView,
      RecyclerView searchResultList, ShimmerFrameLayout shimmerLayout, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.mainToolbar = mainToolbar;
    this.scrollView = scrollView;
    this.searchResultList = searchResultList;
    this.shimmerLayout = shimmerLayout;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Implementations store the model in mViewModel and schedule a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable VendorListViewModel viewModel);

  @Nullable
  public VendorListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience overload that supplies the default binding component.
   */
  @NonNull
  public static FragmentVendorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentVendorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentVendorListBinding>inflateInternal(inflater, R.layout.fragment_vendor_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVendorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentVendorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false leaves the inflated view detached, so the caller must add it
    // to a hierarchy.
    return ViewDataBinding.<FragmentVendorListBinding>inflateInternal(inflater, R.layout.fragment_vendor_list, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static FragmentVendorListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentVendorListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_vendor_list.
    return (FragmentVendorListBinding)bind(component, view, R.layout.fragment_vendor_list);
  }
}
