/*
 * Holds typed references to the views of the fragment_order_status layout, including the
 * ProgressOverlayBinding of a nested overlay. It also holds two bindable variables: a showToolbar
 * flag and an OrderStatusViewModel. Instances come from inflate, which builds the layout, or from
 * bind, which wraps an existing view of that layout. A concrete binding implements the abstract
 * setters to store each variable and refresh the views; the getters return the stored fields.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView;
import com.fenrotra.equiemandroid.module.presentation.views.components.stepper.VerticalStepper;
import com.fenrotra.equiemandroid.viewmodel.OrderStatusViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Every view field is final and set once in the constructor, so the references stay fixed for the
 * binding's lifetime.
 */
public abstract class FragmentOrderStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView bookingNumberTextView;

  @NonNull
  public final TextView bookingReceiptInfoLabel;

  @NonNull
  public final TextView bookingStatusTextView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final UnderlineTextView deliveringToTextView;

  @NonNull
  public final TextView deliveryTimeLabel;

  @NonNull
  public final TextView deliveryTimeTextView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView orderDetailTextView;

  @NonNull
  public final VerticalStepper orderStepper;

  /**
   * The overlay is exposed as its own binding rather than as a view, so its views and variables
   * are reached through this nested object.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * False until setShowToolbar is called.
   */
  @Bindable
  protected boolean mShowToolbar;

  /**
   * Null until setViewModel is called; the setter also accepts null.
   */
  @Bindable
  protected OrderStatusViewModel mViewModel;

  protected FragmentOrderStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, TextView bookingNumberTextView, TextView bookingReceiptInfoLabel,
      TextView bookingStatusTextView, CoordinatorLayout coordinatorLayout,
      UnderlineTextView deliveringToTextView, TextView deliveryTimeLabel,
      TextView deliveryTimeTextView, LinearLayout headerLayout, Toolbar mainToolbar,
      TextView orderDetailTextView, VerticalStepper orderStepper,
      ProgressOverlayBinding progressOverlay, NestedScrollView scrollView, TextView toolbarTitle) {
    // _localFieldCount is the number of observable fields the concrete binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bookingNumberTextView = bookingNumberTextView;
    this.bookingReceiptInfoLabel = bookingReceiptInfoLabel;
    this.bookingStatusTextView = bookingStatusTextView;
    this.coordinatorLayout = coordinatorLayout;
    this.deliveringToTextView = deliveringToTextView;
    this.deliveryTimeLabel = deliveryTimeLabel;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.headerLayout = headerLayout;
    this.mainToolbar = mainToolbar;
    this.orderDetailTextView = orderDetailTextView;
    this.orderStepper = orderStepper;
    this.progressOverlay = progressOverlay;
    this.scrollView = scrollView;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Abstract; the concrete binding stores the flag in mShowToolbar and applies it to the views.
   */
  public abstract void setShowToolbar(boolean showToolbar);

  public boolean getShowToolbar() {
    return mShowToolbar;
  }

  /**
   * Abstract; the concrete binding stores the model in mViewModel, so getViewModel returns the
   * last value passed here.
   */
  public abstract void setViewModel(@Nullable OrderStatusViewModel viewModel);

  @Nullable
  public OrderStatusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, supplying the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_order_status into root, attaching it only when attachToRoot is true, and
    // returns the binding built for its root view.
    return ViewDataBinding.<FragmentOrderStatusBinding>inflateInternal(inflater, R.layout.fragment_order_status, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentOrderStatusBinding>inflateInternal(inflater, R.layout.fragment_order_status, null, false, component);
  }

  public static FragmentOrderStatusBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_order_status, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to create for the view; the cast narrows
    // the general ViewDataBinding it returns.
    return (FragmentOrderStatusBinding)bind(component, view, R.layout.fragment_order_status);
  }
}
