/*
 * Holds the views of the main activity layout and two bindable variables. The setters are left
 * abstract for a concrete subclass. Every inflate overload ends in inflateInternal with
 * R.layout.activity_main. The bind overloads cast whatever bind(component, view, layoutId) returns
 * for a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary;
import com.fenrotra.equiemandroid.module.utils.Resource;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for R.layout.activity_main: the bottom navigation and the cart tab above it. Its
 * variables are the cart summary (LiveData) and the currency code the total is shown in.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final TextView cartCheckoutTextView;

  @NonNull
  public final TextView cartItemCountTextView;

  @NonNull
  public final ConstraintLayout cartTabLayout;

  @NonNull
  public final TextView cartTotalTextView;

  @NonNull
  public final ConstraintLayout mainContainerLayout;

  /**
   * Holds the LiveData object itself, not its current value. getCartSummary returns the last
   * object set, or null before any set.
   */
  @Bindable
  protected LiveData<Resource<CartSummary>> mCartSummary;

  /**
   * Stays null until setCurrencyCode is called on the subclass; getCurrencyCode returns it as is.
   */
  @Bindable
  protected String mCurrencyCode;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding. The view references are final, so each is
   * assigned once here.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigationView, TextView cartCheckoutTextView,
      TextView cartItemCountTextView, ConstraintLayout cartTabLayout, TextView cartTotalTextView,
      ConstraintLayout mainContainerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.cartCheckoutTextView = cartCheckoutTextView;
    this.cartItemCountTextView = cartItemCountTextView;
    this.cartTabLayout = cartTabLayout;
    this.cartTotalTextView = cartTotalTextView;
    this.mainContainerLayout = mainContainerLayout;
  }

  /**
   * This class only declares the setter; storing into mCartSummary and any rebind happen in the
   * implementing subclass.
   */
  public abstract void setCartSummary(@Nullable LiveData<Resource<CartSummary>> cartSummary);

  @Nullable
  public LiveData<Resource<CartSummary>> getCartSummary() {
    return mCartSummary;
  }

  public abstract void setCurrencyCode(@Nullable String currencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows the LayoutInflater rule: with attachToRoot true the inflated view is added to root,
    // and root may be null only when attachToRoot is false.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so no parent's layout params are used and the
    // view is left unattached.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
