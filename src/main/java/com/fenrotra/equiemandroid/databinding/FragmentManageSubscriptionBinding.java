/*
 * Declares the typed view holder for the manage-subscription layout: one final field for each view
 * the layout exposes, plus two bindable variables, a SubscribedProduct and a
 * ManageSubscriptionViewModel, whose values drive what those views show. The setters are abstract,
 * so a concrete subclass supplies the dirty-flag tracking and the view updates, while this class
 * keeps the view fields and the getters. Callers get an instance through the static inflate or
 * bind factories, which pass the fragment_manage_subscription resource to ViewDataBinding and cast
 * the result back to this type. Callers then set the variables, and each set leads to a rebind of
 * the views.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.viewmodel.ManageSubscriptionViewModel;

public abstract class FragmentManageSubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelSubscriptionTextView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final LinearLayout costLinearLayout;

  @NonNull
  public final TextView costTextView;

  @NonNull
  public final TextView costValueTextView;

  /**
   * Holds the binding of an included layout rather than a plain view, so the subclass forwards
   * invalidation, lifecycle and execution to it.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final TextView subscriptionDescTextView;

  @NonNull
  public final ImageView subscriptionIconImageView;

  @NonNull
  public final TextView subscriptionNameTextView;

  @NonNull
  public final LinearLayout titleLinearLayout;

  /**
   * May be null; the subclass setter writes it and also flags it for rebinding, and
   * getSubscription reads it back.
   */
  @Bindable
  protected SubscribedProduct mSubscription;

  @Bindable
  protected ManageSubscriptionViewModel mViewModel;

  /**
   * Stores the view references that the caller located; _localFieldCount tells the base class how
   * many observable sources this binding can watch.
   */
  protected FragmentManageSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              TextView cancelSubscriptionTextView, TextView closeButton,
                                              LinearLayout costLinearLayout, TextView costTextView, TextView costValueTextView,
                                              ProgressOverlayBinding progressOverlay, TextView subscriptionDescTextView,
                                              ImageView subscriptionIconImageView, TextView subscriptionNameTextView,
                                              LinearLayout titleLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelSubscriptionTextView = cancelSubscriptionTextView;
    this.closeButton = closeButton;
    this.costLinearLayout = costLinearLayout;
    this.costTextView = costTextView;
    this.costValueTextView = costValueTextView;
    this.progressOverlay = progressOverlay;
    this.subscriptionDescTextView = subscriptionDescTextView;
    this.subscriptionIconImageView = subscriptionIconImageView;
    this.subscriptionNameTextView = subscriptionNameTextView;
    this.titleLinearLayout = titleLinearLayout;
  }

  public abstract void setSubscription(@Nullable SubscribedProduct subscription);

  @Nullable
  public SubscribedProduct getSubscription() {
    return mSubscription;
  }

  public abstract void setViewModel(@Nullable ManageSubscriptionViewModel viewModel);

  @Nullable
  public ManageSubscriptionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates new views with the default binding component; when attachToRoot is false, the parent
   * only supplies layout parameters.
   */
  @NonNull
  public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentManageSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_manage_subscription, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the views are not attached and get no parent layout parameters.
   */
  @NonNull
  public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentManageSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_manage_subscription, null, false, component);
  }

  /**
   * Wraps views already inflated from fragment_manage_subscription instead of inflating new ones.
   */
  public static FragmentManageSubscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManageSubscriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentManageSubscriptionBinding)bind(component, view, R.layout.fragment_manage_subscription);
  }
}
