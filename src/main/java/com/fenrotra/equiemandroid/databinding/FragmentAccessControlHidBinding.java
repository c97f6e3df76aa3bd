/*
 * Typed view holder for the HID access screen. It holds an add-pass button, app bar, toolbar,
 * swipe-refresh list, an image, two included sub-bindings (an empty state and a progress overlay)
 * and a bindable view model. The static inflate and bind overloads send component-less calls to
 * the deprecated overloads with DataBindingUtil's default component; those overloads use the
 * fragment_access_control_hid layout. setViewModel is abstract so the subclass can raise its dirty
 * flags and schedule a rebind, while getViewModel just returns the stored field.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.viewmodel.HiDViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentAccessControlHidBinding extends ViewDataBinding {
  @NonNull
  public final Button addHIDPassButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Included layouts are exposed as their own binding objects, not as views, so reach their child
   * views through those bindings' fields.
   */
  @NonNull
  public final AccessControlHidEmptyBinding hidEmptyView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView keyListView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it stays null until a
   * model is set.
   */
  @Bindable
  protected HiDViewModel mViewModel;

  /**
   * The included bindings and views are stored as passed; _localFieldCount tells ViewDataBinding
   * how many observable slots the subclass uses.
   */
  protected FragmentAccessControlHidBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addHIDPassButton, AppBarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout, AccessControlHidEmptyBinding hidEmptyView,
      ImageView imageView, RecyclerView keyListView, Toolbar mainToolbar,
      ProgressOverlayBinding progressOverlay, SwipeRefreshLayout swipeRefreshLayout,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addHIDPassButton = addHIDPassButton;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.hidEmptyView = hidEmptyView;
    this.imageView = imageView;
    this.keyListView = keyListView;
    this.mainToolbar = mainToolbar;
    this.progressOverlay = progressOverlay;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * An implementation must store the model in mViewModel and request a rebind, or getViewModel and
   * the bound views fall out of step.
   */
  public abstract void setViewModel(@Nullable HiDViewModel viewModel);

  @Nullable
  public HiDViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAccessControlHidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessControlHidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root receives the inflated view only when attachToRoot is true.
    return ViewDataBinding.<FragmentAccessControlHidBinding>inflateInternal(inflater, R.layout.fragment_access_control_hid, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccessControlHidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessControlHidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller must place getRoot() into a hierarchy
    // itself.
    return ViewDataBinding.<FragmentAccessControlHidBinding>inflateInternal(inflater, R.layout.fragment_access_control_hid, null, false, component);
  }

  public static FragmentAccessControlHidBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccessControlHidBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_access_control_hid.
    return (FragmentAccessControlHidBinding)bind(component, view, R.layout.fragment_access_control_hid);
  }
}
