/*
 * Gives typed access to the views of the cart checkout layout. It also holds five bindable
 * variables: two view models and three callbacks for fulfilment, mobile number and payment.
 * Instances come from the static inflate and bind methods. Their short overloads add
 * DataBindingUtil's default component and forward to the longer ones, which call into
 * ViewDataBinding with R.layout.fragment_cart_checkout. The constructor only stores the views it
 * is handed, and because the class is abstract the variable setters are left to a subclass, while
 * each getter reads back the protected field behind its variable.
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
import com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback;
import com.fenrotra.equiemandroid.common.OnMobileNumberCallback;
import com.fenrotra.equiemandroid.module.presentation.views.components.DisocuntCodeEditText;
import com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView;
import com.fenrotra.equiemandroid.viewmodel.CartCheckoutViewModel;
import com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View fields are final and set only in the constructor, so a binding keeps pointing at the same
 * widgets for its whole life and stays tied to the view tree it was made from.
 */
public abstract class FragmentCartCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final ConstraintLayout amountCalcLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final UnderlineTextView applyDiscountButton;

  @NonNull
  public final EditText cartCheckoutEditText;

  @NonNull
  public final TextView cartCheckoutTitleTextView;

  @NonNull
  public final RecyclerView cartListView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView deliveryFeeLabel;

  @NonNull
  public final TextView deliveryFeeTextView;

  @NonNull
  public final DisocuntCodeEditText discountEditText;

  @NonNull
  public final TextView discountErrorTextView;

  @NonNull
  public final ContentLoadingProgressBar discountProgressBar;

  @NonNull
  public final TextView discountTitleTextView;

  @NonNull
  public final TextView discountTotalLabel;

  @NonNull
  public final TextView discountTotalTextView;

  @NonNull
  public final RecyclerView fieldListView;

  /**
   * This holds the binding of an included item layout rather than a plain view, so the item's own
   * widgets are reached through this object; the same holds for fulfilmentInstructions,
   * fulfilmentOption, fulfilmentTurnAround and mobileNumberOption.
   */
  @NonNull
  public final CustomRightDetailItemBinding fulfilmentCustomerLocation;

  @NonNull
  public final CustomRightDetailItemBinding fulfilmentInstructions;

  @NonNull
  public final ContentLoadingProgressBar fulfilmentInstructionsProgressBar;

  @NonNull
  public final CustomRightDetailItemBinding fulfilmentOption;

  @NonNull
  public final ContentLoadingProgressBar fulfilmentProgressBar;

  @NonNull
  public final CustomRightDetailItemBinding fulfilmentTurnAround;

  @NonNull
  public final ContentLoadingProgressBar fulfilmentTurnAroundProgressBar;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final CustomRightDetailItemBinding mobileNumberOption;

  @NonNull
  public final TextView orderFromTextView;

  @NonNull
  public final TextView originalTotalLabel;

  @NonNull
  public final TextView originalTotalTextView;

  /**
   * This is the binding of an included payment method item, typed differently from the detail rows
   * above.
   */
  @NonNull
  public final SelectPaymentMethodItemBinding paymentOption;

  @NonNull
  public final Button placeOrderButton;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final UnderlineTextView removeDiscountButton;

  @NonNull
  public final NestedScrollView scrollView;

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
  protected OnDeliveryLocationCallback mFulfilmentCallback;

  @Bindable
  protected OnMobileNumberCallback mMobileNumberCallback;

  @Bindable
  protected OnCreditCardCallback mPaymentCallback;

  /**
   * This second view model is held alongside mViewModel and the two are set independently, so
   * either can be null while the other is present.
   */
  @Bindable
  protected SelectPaymentMethodViewModel mPaymentMethodViewModel;

  @Bindable
  protected CartCheckoutViewModel mViewModel;

  /**
   * The view arguments follow the alphabetical order of the field names, not their place on
   * screen. Many of them share the TextView or ContentLoadingProgressBar type, so passing them out
   * of order still compiles and silently swaps widgets. _localFieldCount tells the base class how
   * many observable values it tracks for change notifications.
   */
  protected FragmentCartCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalInfoTextView, ConstraintLayout amountCalcLayout,
      AppBarLayout appBarLayout, UnderlineTextView applyDiscountButton,
      EditText cartCheckoutEditText, TextView cartCheckoutTitleTextView,
      RecyclerView cartListView, CoordinatorLayout coordinatorLayout, TextView deliveryFeeLabel,
      TextView deliveryFeeTextView, DisocuntCodeEditText discountEditText,
      TextView discountErrorTextView, ContentLoadingProgressBar discountProgressBar,
      TextView discountTitleTextView, TextView discountTotalLabel, TextView discountTotalTextView,
      RecyclerView fieldListView, CustomRightDetailItemBinding fulfilmentCustomerLocation,
      CustomRightDetailItemBinding fulfilmentInstructions,
      ContentLoadingProgressBar fulfilmentInstructionsProgressBar,
      CustomRightDetailItemBinding fulfilmentOption,
      ContentLoadingProgressBar fulfilmentProgressBar,
      CustomRightDetailItemBinding fulfilmentTurnAround,
      ContentLoadingProgressBar fulfilmentTurnAroundProgressBar, Toolbar mainToolbar,
      CustomRightDetailItemBinding mobileNumberOption, TextView orderFromTextView,
      TextView originalTotalLabel, TextView originalTotalTextView,
      SelectPaymentMethodItemBinding paymentOption, Button placeOrderButton,
      ContentLoadingProgressBar progressBar, UnderlineTextView removeDiscountButton,
      NestedScrollView scrollView, TextView subTotalLabel,
      ContentLoadingProgressBar subTotalProgressBar, TextView subTotalTextView, TextView taxLabel,
      ContentLoadingProgressBar taxProgressBar, TextView taxTextView, TextView tipLabel,
      TextView tipTextView, TextView toolbarTitle,
      ContentLoadingProgressBar totalAmountProgressBar, TextView totalAmountTextView,
      TextView totalLabel, TextView vendorNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalInfoTextView = additionalInfoTextView;
    this.amountCalcLayout = amountCalcLayout;
    this.appBarLayout = appBarLayout;
    this.applyDiscountButton = applyDiscountButton;
    this.cartCheckoutEditText = cartCheckoutEditText;
    this.cartCheckoutTitleTextView = cartCheckoutTitleTextView;
    this.cartListView = cartListView;
    this.coordinatorLayout = coordinatorLayout;
    this.deliveryFeeLabel = deliveryFeeLabel;
    this.deliveryFeeTextView = deliveryFeeTextView;
    this.discountEditText = discountEditText;
    this.discountErrorTextView = discountErrorTextView;
    this.discountProgressBar = discountProgressBar;
    this.discountTitleTextView = discountTitleTextView;
    this.discountTotalLabel = discountTotalLabel;
    this.discountTotalTextView = discountTotalTextView;
    this.fieldListView = fieldListView;
    this.fulfilmentCustomerLocation = fulfilmentCustomerLocation;
    this.fulfilmentInstructions = fulfilmentInstructions;
    this.fulfilmentInstructionsProgressBar = fulfilmentInstructionsProgressBar;
    this.fulfilmentOption = fulfilmentOption;
    this.fulfilmentProgressBar = fulfilmentProgressBar;
    this.fulfilmentTurnAround = fulfilmentTurnAround;
    this.fulfilmentTurnAroundProgressBar = fulfilmentTurnAroundProgressBar;
    this.mainToolbar = mainToolbar;
    this.mobileNumberOption = mobileNumberOption;
    this.orderFromTextView = orderFromTextView;
    this.originalTotalLabel = originalTotalLabel;
    this.originalTotalTextView = originalTotalTextView;
    this.paymentOption = paymentOption;
    this.placeOrderButton = placeOrderButton;
    this.progressBar = progressBar;
    this.removeDiscountButton = removeDiscountButton;
    this.scrollView = scrollView;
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
   * The method is abstract, so whether storing a new view model also schedules a rebind depends on
   * the subclass.
   */
  public abstract void setViewModel(@Nullable CartCheckoutViewModel viewModel);

  /**
   * Returns the mViewModel field as it stands, which is null until something assigns it.
   */
  @Nullable
  public CartCheckoutViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPaymentMethodViewModel(
      @Nullable SelectPaymentMethodViewModel paymentMethodViewModel);

  @Nullable
  public SelectPaymentMethodViewModel getPaymentMethodViewModel() {
    return mPaymentMethodViewModel;
  }

  public abstract void setFulfilmentCallback(
      @Nullable OnDeliveryLocationCallback fulfilmentCallback);

  /**
   * Like getViewModel, the callback getters just read their protected field, which stays null
   * until assigned.
   */
  @Nullable
  public OnDeliveryLocationCallback getFulfilmentCallback() {
    return mFulfilmentCallback;
  }

  public abstract void setMobileNumberCallback(
      @Nullable OnMobileNumberCallback mobileNumberCallback);

  @Nullable
  public OnMobileNumberCallback getMobileNumberCallback() {
    return mMobileNumberCallback;
  }

  public abstract void setPaymentCallback(@Nullable OnCreditCardCallback paymentCallback);

  @Nullable
  public OnCreditCardCallback getPaymentCallback() {
    return mPaymentCallback;
  }

  /**
   * With attachToRoot true the new tree is added to root; root may be null, and then nothing is
   * attached and the top-level layout params are not resolved against a parent.
   */
  @NonNull
  public static FragmentCartCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil currently holds, possibly null; it carries
    // any custom binding adapters into the new binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload takes the component explicitly; it may be null and is handed
   * unchanged to inflateInternal along with this layout's id.
   */
  @NonNull
  @Deprecated
  public static FragmentCartCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here: inflateInternal inflates the layout by id and returns its
    // binding, and the type argument fixes that binding as this class.
    return ViewDataBinding.<FragmentCartCheckoutBinding>inflateInternal(inflater, R.layout.fragment_cart_checkout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached and its top-level layout params are not
   * resolved against a container.
   */
  @NonNull
  public static FragmentCartCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCartCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same call as above with no parent and attachToRoot false, matching the
    // one-argument inflate.
    return ViewDataBinding.<FragmentCartCheckoutBinding>inflateInternal(inflater, R.layout.fragment_cart_checkout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_cart_checkout; it must be that layout's
   * root, since the layout id passed below selects which binding type is built.
   */
  @NonNull
  public static FragmentCartCheckoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCartCheckoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the layout id maps to this binding type; the base method returns
    // a plain ViewDataBinding.
    return (FragmentCartCheckoutBinding)bind(component, view, R.layout.fragment_cart_checkout);
  }
}
