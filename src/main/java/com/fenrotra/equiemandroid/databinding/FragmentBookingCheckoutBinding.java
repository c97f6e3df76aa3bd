/*
 * Holds typed references to the views of the fragment_booking_checkout layout and to the four
 * data-binding variables that layout uses, so a checkout screen can reach its widgets without
 * lookups. Callers get an instance from a static inflate method, which inflates the layout, or
 * from bind, which wraps a view already inflated from it. Each path ends in a ViewDataBinding
 * helper keyed by the same layout id. The class is abstract: the four variable setters have no
 * body here, so a concrete subclass supplies them, while the getters read the protected fields
 * back.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.common.OnCreditCardCallback;
import com.fenrotra.equiemandroid.common.OnMobileNumberCallback;
import com.fenrotra.equiemandroid.module.presentation.views.components.DisocuntCodeEditText;
import com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView;
import com.fenrotra.equiemandroid.viewmodel.BookingCheckoutViewModel;
import com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentBookingCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final ConstraintLayout amountCalcLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final UnderlineTextView bookingApplyDiscountButton;

  @NonNull
  public final EditText bookingCheckoutEditText;

  @NonNull
  public final TextView bookingCheckoutTitleTextView;

  @NonNull
  public final DisocuntCodeEditText bookingDiscountEditText;

  @NonNull
  public final ContentLoadingProgressBar bookingDiscountProgressBar;

  @NonNull
  public final TextView bookingDiscountTitleTextView;

  @NonNull
  public final TextView bookingDiscountTotalLabel;

  @NonNull
  public final TextView bookingDiscountTotalTextView;

  @NonNull
  public final TextView bookingOriginalTotalLabel;

  @NonNull
  public final TextView bookingOriginalTotalTextView;

  @NonNull
  public final UnderlineTextView bookingRemoveDiscountButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView deliveryFeeLabel;

  @NonNull
  public final TextView deliveryFeeTextView;

  @NonNull
  public final TextView discountErrorTextView;

  @NonNull
  public final RecyclerView fieldListView;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * This field is a CustomRightDetailItemBinding rather than a View, because this part of the
   * layout has its own binding. Its views and variables are reached through this object.
   */
  @NonNull
  public final CustomRightDetailItemBinding mobileNumberOption;

  @NonNull
  public final TextView orderFromTextView;

  /**
   * Like mobileNumberOption, this is a nested SelectPaymentMethodItemBinding, so the widgets of
   * that part are reached through it rather than directly from this class.
   */
  @NonNull
  public final SelectPaymentMethodItemBinding paymentOption;

  @NonNull
  public final Button placeOrderButton;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView sessionListView;

  @NonNull
  public final TextView subTotalLabel;

  @NonNull
  public final ContentLoadingProgressBar subTotalProgressBar;

  @NonNull
  public final TextView subTotalTextView;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final ContentLoadingProgressBar taxProgressBar;

  @NonNull
  public final TextView taxTextView;

  @NonNull
  public final TextView tipLabel;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ContentLoadingProgressBar totalAmountProgressBar;

  @NonNull
  public final TextView totalAmountTextView;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView vendorNameTextView;

  @Bindable
  protected OnMobileNumberCallback mMobileNumberCallback;

  @Bindable
  protected OnCreditCardCallback mPaymentCallback;

  @Bindable
  protected SelectPaymentMethodViewModel mPaymentMethodViewModel;

  @Bindable
  protected BookingCheckoutViewModel mViewModel;

  /**
   * Receives every view already resolved from the inflated hierarchy, in the same alphabetical
   * order as the fields. Swapping two arguments of the same type, such as two TextViews, would
   * still compile but would wire the wrong widget to a field.
   */
  protected FragmentBookingCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalInfoTextView, ConstraintLayout amountCalcLayout, AppBarLayout appBarLayout,
      UnderlineTextView bookingApplyDiscountButton, EditText bookingCheckoutEditText,
      TextView bookingCheckoutTitleTextView, DisocuntCodeEditText bookingDiscountEditText,
      ContentLoadingProgressBar bookingDiscountProgressBar, TextView bookingDiscountTitleTextView,
      TextView bookingDiscountTotalLabel, TextView bookingDiscountTotalTextView,
      TextView bookingOriginalTotalLabel, TextView bookingOriginalTotalTextView,
      UnderlineTextView bookingRemoveDiscountButton, CoordinatorLayout coordinatorLayout,
      TextView deliveryFeeLabel, TextView deliveryFeeTextView, TextView discountErrorTextView,
      RecyclerView fieldListView, Toolbar mainToolbar, CustomRightDetailItemBinding mobileNumberOption,
      TextView orderFromTextView, SelectPaymentMethodItemBinding paymentOption,
      Button placeOrderButton, ContentLoadingProgressBar progressBar, NestedScrollView scrollView,
      RecyclerView sessionListView, TextView subTotalLabel,
      ContentLoadingProgressBar subTotalProgressBar, TextView subTotalTextView, TextView taxLabel,
      ContentLoadingProgressBar taxProgressBar, TextView taxTextView, TextView tipLabel,
      TextView tipTextView, TextView toolbarTitle,
      ContentLoadingProgressBar totalAmountProgressBar, TextView totalAmountTextView,
      TextView totalLabel, TextView vendorNameTextView) {
    // Java requires this call first; it hands the binding component, the layout root and
    // _localFieldCount to ViewDataBinding before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalInfoTextView = additionalInfoTextView;
    this.amountCalcLayout = amountCalcLayout;
    this.appBarLayout = appBarLayout;
    this.bookingApplyDiscountButton = bookingApplyDiscountButton;
    this.bookingCheckoutEditText = bookingCheckoutEditText;
    this.bookingCheckoutTitleTextView = bookingCheckoutTitleTextView;
    this.bookingDiscountEditText = bookingDiscountEditText;
    this.bookingDiscountProgressBar = bookingDiscountProgressBar;
    this.bookingDiscountTitleTextView = bookingDiscountTitleTextView;
    this.bookingDiscountTotalLabel = bookingDiscountTotalLabel;
    this.bookingDiscountTotalTextView = bookingDiscountTotalTextView;
    this.bookingOriginalTotalLabel = bookingOriginalTotalLabel;
    this.bookingOriginalTotalTextView = bookingOriginalTotalTextView;
    this.bookingRemoveDiscountButton = bookingRemoveDiscountButton;
    this.coordinatorLayout = coordinatorLayout;
    this.deliveryFeeLabel = deliveryFeeLabel;
    this.deliveryFeeTextView = deliveryFeeTextView;
    this.discountErrorTextView = discountErrorTextView;
    this.fieldListView = fieldListView;
    this.mainToolbar = mainToolbar;
    this.mobileNumberOption = mobileNumberOption;
    this.orderFromTextView = orderFromTextView;
    this.paymentOption = paymentOption;
    this.placeOrderButton = placeOrderButton;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.sessionListView = sessionListView;
    this.subTotalLabel = subTotalLabel;
    this.subTotalProgressBar = subTotalProgressBar;
    this.subTotalTextView = subTotalTextView;
    this.taxLabel = taxLabel;
    this.taxProgressBar = taxProgressBar;
    this.taxTextView = taxTextView;
    this.tipLabel = tipLabel;
    this.tipTextView = tipTextView;
    this.toolbarTitle = toolbarTitle;
    this.totalAmountProgressBar = totalAmountProgressBar;
    this.totalAmountTextView = totalAmountTextView;
    this.totalLabel = totalLabel;
    this.vendorNameTextView = vendorNameTextView;
  }

  /**
   * Abstract, so the concrete subclass decides how the callback is stored and applied; a null
   * argument is allowed by the annotation.
   */
  public abstract void setMobileNumberCallback(@Nullable OnMobileNumberCallback mobileNumberCallback);

  @Nullable
  public OnMobileNumberCallback getMobileNumberCallback() {
    return mMobileNumberCallback;
  }

  public abstract void setPaymentCallback(@Nullable OnCreditCardCallback paymentCallback);

  @Nullable
  public OnCreditCardCallback getPaymentCallback() {
    return mPaymentCallback;
  }

  public abstract void setPaymentMethodViewModel(
      @Nullable SelectPaymentMethodViewModel paymentMethodViewModel);

  @Nullable
  public SelectPaymentMethodViewModel getPaymentMethodViewModel() {
    return mPaymentMethodViewModel;
  }

  /**
   * setViewModel and setPaymentMethodViewModel take two distinct view model types, so the layout
   * reads booking data and payment-method data from separate objects.
   */
  public abstract void setViewModel(@Nullable BookingCheckoutViewModel viewModel);

  @Nullable
  public BookingCheckoutViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBookingCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves the default component through DataBindingUtil and forwards to the deprecated
    // four-argument form, so callers need not pass a component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookingCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_booking_checkout and builds the binding for it.
    // With a non-null parent, the root gets that parent's layout params and is added to it only
    // when attachToParent is true. A null parent means neither happens.
    return ViewDataBinding.<FragmentBookingCheckoutBinding>inflateInternal(inflater, R.layout.fragment_booking_checkout, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentBookingCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookingCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and a fixed false, so the returned root has no parent until the caller
    // adds it.
    return ViewDataBinding.<FragmentBookingCheckoutBinding>inflateInternal(inflater, R.layout.fragment_booking_checkout, null, false, component);
  }

  public static FragmentBookingCheckoutBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one, again with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookingCheckoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding for the given view by layout id. The cast succeeds only
    // when the result is an instance of this class and throws ClassCastException otherwise, so
    // pass the root of a view inflated from fragment_booking_checkout.
    return (FragmentBookingCheckoutBinding)bind(component, view, R.layout.fragment_booking_checkout);
  }
}
