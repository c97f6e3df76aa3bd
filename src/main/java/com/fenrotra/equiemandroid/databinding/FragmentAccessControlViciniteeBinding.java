/*
 * Declares the binding for the Vicinitee access-control fragment layout. It holds public fields
 * for the toolbar, the app bar and two included layout bindings, plus three bindable variables
 * whose setters are supplied by FragmentAccessControlViciniteeBindingImpl. Every inflate and bind
 * overload ends in inflateInternal or bind with R.layout.fragment_access_control_vicinitee, using
 * the default data-binding component unless one is passed to the deprecated overloads.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.viewmodel.AccessControlViciniteeViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentAccessControlViciniteeBinding extends ViewDataBinding {
  @NonNull
  public final AccessControlEmptyViewBinding accessControlEmptyLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AccessControlViciniteeBinding cardListLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Held as a nullable Boolean; the getter returns it exactly as set, null included.
   */
  @Bindable
  protected Boolean mShouldShowAccessPassEmptyView;

  @Bindable
  protected Boolean mShouldShowEmailVerificationView;

  @Bindable
  protected AccessControlViciniteeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass uses. The view arguments are
   * objects already mapped from the inflated layout.
   */
  protected FragmentAccessControlViciniteeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AccessControlEmptyViewBinding accessControlEmptyLayout,
      AppBarLayout appBarLayout, AccessControlViciniteeBinding cardListLayout,
      Toolbar mainToolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessControlEmptyLayout = accessControlEmptyLayout;
    this.appBarLayout = appBarLayout;
    this.cardListLayout = cardListLayout;
    this.mainToolbar = mainToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * The shown implementation stores the value, sets a dirty bit and requests a rebind.
   */
  public abstract void setShouldShowAccessPassEmptyView(@Nullable Boolean shouldShowAccessPassEmptyView);

  @Nullable
  public Boolean getShouldShowAccessPassEmptyView() {
    return mShouldShowAccessPassEmptyView;
  }

  public abstract void setShouldShowEmailVerificationView(@Nullable Boolean shouldShowEmailVerificationView);

  @Nullable
  public Boolean getShouldShowEmailVerificationView() {
    return mShouldShowEmailVerificationView;
  }

  public abstract void setViewModel(@Nullable AccessControlViciniteeViewModel viewModel);

  @Nullable
  public AccessControlViciniteeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAccessControlViciniteeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessControlViciniteeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root as well as returned.
    return ViewDataBinding.<FragmentAccessControlViciniteeBinding>inflateInternal(inflater, R.layout.fragment_access_control_vicinitee, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccessControlViciniteeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessControlViciniteeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentAccessControlViciniteeBinding>inflateInternal(inflater, R.layout.fragment_access_control_vicinitee, null, false, component);
  }

  public static FragmentAccessControlViciniteeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccessControlViciniteeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast matches the layout id passed, which is this binding's own layout.
    return (FragmentAccessControlViciniteeBinding)bind(component, view, R.layout.fragment_access_control_vicinitee);
  }
}
