/*
 * Holds final references to six views of the payment method screen, plus three bindable values:
 * two flags and a view model. The setters are abstract, so an implementing class decides how each
 * value reaches the views. The getters return the last stored value, which is false for both flags
 * and null for the view model until a setter runs. Static inflate and bind methods create an
 * instance for fragment_select_payment_method or attach one to it.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel;

/**
 * Binding base for fragment_select_payment_method: the choice between paying by card and
 * Google Pay, which is dimmed when not supported or not offered for subscriptions.
 */
public abstract class FragmentSelectPaymentMethodBinding extends ViewDataBinding {
  /**
   * Both payment choices are held as ConstraintLayout containers, not as Button views.
   */
  @NonNull
  public final ConstraintLayout debitCardPaymentBtn;

  @NonNull
  public final ImageView googlePayIcon;

  @NonNull
  public final ConstraintLayout googlePayPaymentBtn;

  @NonNull
  public final TextView googlePayText;

  @NonNull
  public final ImageView payByCardImageView;

  @NonNull
  public final TextView paymentMethodTitle;

  /**
   * A primitive boolean, so it reads false before setIsGooglePaySupported is first called.
   */
  @Bindable
  protected boolean mIsGooglePaySupported;

  /**
   * Also false until its setter runs, so the getter reports that the subscription notice is not
   * requested.
   */
  @Bindable
  protected boolean mShouldShowGooglePayNotAvailableForSubscriptions;

  /**
   * Null until setViewModel is called.
   */
  @Bindable
  protected SelectPaymentMethodViewModel mViewModel;

  /**
   * Assigns each view once. The fields are final, so an instance never switches to another view
   * tree.
   */
  protected FragmentSelectPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout debitCardPaymentBtn,
      ImageView googlePayIcon,
      ConstraintLayout googlePayPaymentBtn,
      TextView googlePayText,
      ImageView payByCardImageView,
      TextView paymentMethodTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debitCardPaymentBtn = debitCardPaymentBtn;
    this.googlePayIcon = googlePayIcon;
    this.googlePayPaymentBtn = googlePayPaymentBtn;
    this.googlePayText = googlePayText;
    this.payByCardImageView = payByCardImageView;
    this.paymentMethodTitle = paymentMethodTitle;
  }

  /**
   * Abstract: this class only keeps state to read back, and applying the value to the views is
   * left to the implementing class.
   */
  public abstract void setIsGooglePaySupported(boolean isGooglePaySupported);

  public boolean getIsGooglePaySupported() {
    return mIsGooglePaySupported;
  }

  public abstract void setShouldShowGooglePayNotAvailableForSubscriptions(boolean shouldShowGooglePayNotAvailableForSubscriptions);

  public boolean getShouldShowGooglePayNotAvailableForSubscriptions() {
    return mShouldShowGooglePayNotAvailableForSubscriptions;
  }

  public abstract void setViewModel(@Nullable SelectPaymentMethodViewModel viewModel);

  @Nullable
  public SelectPaymentMethodViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component set through DataBindingUtil.setDefaultComponent, which may be null.
   */
  @NonNull
  public static FragmentSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is false,
    // root only contributes layout params.
    return ViewDataBinding.<FragmentSelectPaymentMethodBinding>inflateInternal(inflater, R.layout.fragment_select_payment_method, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must add the returned root view to a container itself.
   */
  @NonNull
  public static FragmentSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectPaymentMethodBinding>inflateInternal(inflater, R.layout.fragment_select_payment_method, null, false, component);
  }

  /**
   * For a tree that is already inflated; view must be the root of fragment_select_payment_method
   * for the returned binding to be this type.
   */
  @NonNull
  public static FragmentSelectPaymentMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectPaymentMethodBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSelectPaymentMethodBinding)bind(component, view, R.layout.fragment_select_payment_method);
  }
}
