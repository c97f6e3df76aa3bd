/*
 * Gives typed access to the seven views of the delivery location layout, among them the delivery
 * type list, the save button and the toolbar, and holds one bindable view model. The static
 * inflate and bind methods produce instances from
 * R.layout.fragment_cart_checkout_delivery_location, with the short overloads adding
 * DataBindingUtil's default component before forwarding. The class is abstract, so setViewModel is
 * implemented by a subclass, while getViewModel just reads the protected field and returns null
 * until it is assigned.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.viewmodel.CartCheckoutDeliveryViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentCartCheckoutDeliveryLocationBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView deliveryTypeList;

  @NonNull
  public final TextView deliveryTypeTextView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected CartCheckoutDeliveryViewModel mViewModel;

  /**
   * Views arrive in the alphabetical order of the field names. deliveryTypeTextView and
   * toolbarTitle are both TextView, so swapping them would compile but bind the wrong widgets.
   */
  protected FragmentCartCheckoutDeliveryLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, RecyclerView deliveryTypeList,
      TextView deliveryTypeTextView, Toolbar mainToolbar, Button saveButton,
      NestedScrollView scrollView, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.deliveryTypeList = deliveryTypeList;
    this.deliveryTypeTextView = deliveryTypeTextView;
    this.mainToolbar = mainToolbar;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setViewModel(@Nullable CartCheckoutDeliveryViewModel viewModel);

  @Nullable
  public CartCheckoutDeliveryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; root may be null, in which case
   * nothing is attached.
   */
  @NonNull
  public static FragmentCartCheckoutDeliveryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCartCheckoutDeliveryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCartCheckoutDeliveryLocationBinding>inflateInternal(inflater, R.layout.fragment_cart_checkout_delivery_location, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCartCheckoutDeliveryLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the deprecated path with an explicit, possibly null component; it passes no parent and
   * does not attach.
   */
  @NonNull
  @Deprecated
  public static FragmentCartCheckoutDeliveryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCartCheckoutDeliveryLocationBinding>inflateInternal(inflater, R.layout.fragment_cart_checkout_delivery_location, null, false, component);
  }

  /**
   * Expects the root view of an already inflated delivery location layout; the layout id below
   * selects this binding type, which the cast then relies on.
   */
  @NonNull
  public static FragmentCartCheckoutDeliveryLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCartCheckoutDeliveryLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCartCheckoutDeliveryLocationBinding)bind(component, view, R.layout.fragment_cart_checkout_delivery_location);
  }
}
