/*
 * Holds typed references to the access-control screen's views: a list, an app bar, the coordinator
 * root, a toolbar and its title. It also offers static factories that inflate the
 * fragment_access_control layout or bind an existing view to it. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads, which call into
 * ViewDataBinding. A subclass supplies the views through the protected constructor.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Callers get instances from the static inflate and bind methods; the protected constructor is for
 * a subclass that has already located the views.
 */
public abstract class FragmentAccessControlBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView accessControlListView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
   * tracks. The views are stored exactly as given, with no null check.
   */
  protected FragmentAccessControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView accessControlListView, AppBarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout, Toolbar mainToolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessControlListView = accessControlListView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.mainToolbar = mainToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static FragmentAccessControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_access_control into root; the new view is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentAccessControlBinding>inflateInternal(inflater, R.layout.fragment_access_control, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccessControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachment is false, so the view comes back detached and the caller
    // must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentAccessControlBinding>inflateInternal(inflater, R.layout.fragment_access_control, null, false, component);
  }

  public static FragmentAccessControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccessControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_access_control, the layout id passed to
    // bind.
    return (FragmentAccessControlBinding)bind(component, view, R.layout.fragment_access_control);
  }
}
