/*
 * Gives typed access to the views of the subscription receipt layout, including the nested
 * progress overlay binding, and holds the receipt view model as a bindable variable. Every static
 * inflate and bind method resolves through ViewDataBinding with
 * R.layout.fragment_subscription_receipt. That returns the concrete binding for the layout, which
 * implements setViewModel and the update logic.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.viewmodel.SubscriptionReceiptViewModel;

public abstract class FragmentSubscriptionReceiptBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it refers to the same view
   * for the whole life of the binding.
   */
  public final TextView closeButton;

  public final RecyclerView fieldListView;

  public final RecyclerView itemListView;

  public final TextView orderNoTextView;

  public final ProgressOverlayBinding progressOverlay;

  public final TextView vendorNameTextView;

  @Bindable
  protected SubscriptionReceiptViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will watch.
   */
  protected FragmentSubscriptionReceiptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView closeButton, RecyclerView fieldListView,
      RecyclerView itemListView, TextView orderNoTextView, ProgressOverlayBinding progressOverlay,
      TextView vendorNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.fieldListView = fieldListView;
    this.itemListView = itemListView;
    this.orderNoTextView = orderNoTextView;
    this.progressOverlay = progressOverlay;
    this.vendorNameTextView = vendorNameTextView;
  }

  public abstract void setViewModel(@Nullable SubscriptionReceiptViewModel viewModel);

  @Nullable
  public SubscriptionReceiptViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubscriptionReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the app-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated; the overloads without a component reach it with
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<FragmentSubscriptionReceiptBinding>inflateInternal(inflater, R.layout.fragment_subscription_receipt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubscriptionReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<FragmentSubscriptionReceiptBinding>inflateInternal(inflater, R.layout.fragment_subscription_receipt, null, false, component);
  }

  public static FragmentSubscriptionReceiptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriptionReceiptBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // R.layout.fragment_subscription_receipt.
    return (FragmentSubscriptionReceiptBinding)bind(component, view, R.layout.fragment_subscription_receipt);
  }
}
