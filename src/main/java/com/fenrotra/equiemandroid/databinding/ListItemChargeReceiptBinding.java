/*
 * Declares the binding for a charge receipt row. Its views are the charge's description, amount
 * and failure message, the card name and number, links to add a payment method or change the card,
 * and two containers. It has three bindable variables: a CreditCard, a failure message string and
 * a ChargeLineItem. Each setter is abstract and implemented in ListItemChargeReceiptBindingImpl,
 * which stores the value and rebinds, and the getters return the last value set. The inflate and
 * bind factories work on list_item_charge_receipt, and the component-free overloads pass
 * DataBindingUtil's default component.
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

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.order.ChargeLineItem;
import com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView;
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard;

public abstract class ListItemChargeReceiptBinding extends ViewDataBinding {
  @NonNull
  public final TextView addPaymentMethod;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final UnderlineTextView changeCard;

  @NonNull
  public final ConstraintLayout chargeItem;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView failureMessage;

  @NonNull
  public final ConstraintLayout selectPayment;

  @Bindable
  protected CreditCard mCreditCard;

  @Bindable
  protected String mFailureMessageText;

  @Bindable
  protected ChargeLineItem mChargeLineItem;

  /**
   * The view parameters follow alphabetical field order, not layout order. The Impl fills each one
   * from its own slot of the bindings array.
   */
  protected ListItemChargeReceiptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addPaymentMethod, TextView amountTextView, TextView cardName,
      TextView cardNumber, UnderlineTextView changeCard, ConstraintLayout chargeItem,
      TextView descriptionTextView, TextView failureMessage, ConstraintLayout selectPayment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPaymentMethod = addPaymentMethod;
    this.amountTextView = amountTextView;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.changeCard = changeCard;
    this.chargeItem = chargeItem;
    this.descriptionTextView = descriptionTextView;
    this.failureMessage = failureMessage;
    this.selectPayment = selectPayment;
  }

  public abstract void setCreditCard(@Nullable CreditCard creditCard);

  @Nullable
  public CreditCard getCreditCard() {
    return mCreditCard;
  }

  public abstract void setFailureMessageText(@Nullable String failureMessageText);

  @Nullable
  public String getFailureMessageText() {
    return mFailureMessageText;
  }

  public abstract void setChargeLineItem(@Nullable ChargeLineItem chargeLineItem);

  @Nullable
  public ChargeLineItem getChargeLineItem() {
    return mChargeLineItem;
  }

  @NonNull
  public static ListItemChargeReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChargeReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemChargeReceiptBinding>inflateInternal(inflater, R.layout.list_item_charge_receipt, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemChargeReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChargeReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemChargeReceiptBinding>inflateInternal(inflater, R.layout.list_item_charge_receipt, null, false, component);
  }

  public static ListItemChargeReceiptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChargeReceiptBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemChargeReceiptBinding)bind(component, view, R.layout.list_item_charge_receipt);
  }
}
