/*
 * Declares the binding for the profile payment layout: final references to the add-card button,
 * app bar, coordinator layout, toolbar and title, payment list, scroll view and an included
 * progress overlay binding, plus the bindable ProfilePaymentViewModel. The static inflate and bind
 * methods create or attach instances for R.layout.fragment_profile_payment, and the overloads
 * without a component pass DataBindingUtil's default component. Subclasses supply setViewModel.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.viewmodel.ProfilePaymentViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentProfilePaymentBinding extends ViewDataBinding {
  @NonNull
  public final Button addCardButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView paymentListView;

  /**
   * A nested binding for an included layout rather than a View, so its own views are reached
   * through it.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it, null until one is set.
   */
  @Bindable
  protected ProfilePaymentViewModel mViewModel;

  protected FragmentProfilePaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addCardButton, AppBarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout, Toolbar mainToolbar, RecyclerView paymentListView,
      ProgressOverlayBinding progressOverlay, NestedScrollView scrollView, TextView toolbarTitle) {
    // _localFieldCount tells the base class how many observable fields the subclass will register;
    // the remaining arguments are stored one to one in the final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCardButton = addCardButton;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.mainToolbar = mainToolbar;
    this.paymentListView = paymentListView;
    this.progressOverlay = progressOverlay;
    this.scrollView = scrollView;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setViewModel(@Nullable ProfilePaymentViewModel viewModel);

  @Nullable
  public ProfilePaymentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProfilePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfilePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<FragmentProfilePaymentBinding>inflateInternal(inflater, R.layout.fragment_profile_payment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfilePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfilePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the views get no parent layout parameters and are not attached
    // anywhere.
    return ViewDataBinding.<FragmentProfilePaymentBinding>inflateInternal(inflater, R.layout.fragment_profile_payment, null, false, component);
  }

  public static FragmentProfilePaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfilePaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast holds only for views of
    // fragment_profile_payment.
    return (FragmentProfilePaymentBinding)bind(component, view, R.layout.fragment_profile_payment);
  }
}
