/*
 * Binds the list_item_credit_card_method layout to a CreditCard and two nullable Boolean flags,
 * and exposes its brand image, its name and number text views and a radio button. The abstract
 * setters leave storing the values and requesting a rebind to ListItemCreditCardMethodBindingImpl,
 * which fills the views from these fields. Static inflate and bind methods build instances from
 * this layout or from an existing root view.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard;

public abstract class ListItemCreditCardMethodBinding extends ViewDataBinding {
  @NonNull
  public final ImageView creditCardBrandImageView;

  @NonNull
  public final TextView creditCardNameTextView;

  @NonNull
  public final TextView creditCardNumberTextView;

  /**
   * Carries both the selection state and the indicator that the implementation shows or hides.
   */
  @NonNull
  public final RadioButton creditCardRadioBox;

  @Bindable
  protected CreditCard mCreditCard;

  /**
   * Boxed so it can be null; the implementation unboxes null as false when checking the radio
   * button.
   */
  @Bindable
  protected Boolean mIsChecked;

  /**
   * Also nullable; the implementation treats null as false when deciding whether the radio button
   * is visible.
   */
  @Bindable
  protected Boolean mShouldShowIndicator;

  /**
   * Each view is kept in a final field so callers can reach it without a lookup.
   */
  protected ListItemCreditCardMethodBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView creditCardBrandImageView, TextView creditCardNameTextView,
      TextView creditCardNumberTextView, RadioButton creditCardRadioBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creditCardBrandImageView = creditCardBrandImageView;
    this.creditCardNameTextView = creditCardNameTextView;
    this.creditCardNumberTextView = creditCardNumberTextView;
    this.creditCardRadioBox = creditCardRadioBox;
  }

  /**
   * Storing null leaves the implementation binding a null brand to the image and null description
   * to the name text.
   */
  public abstract void setCreditCard(@Nullable CreditCard creditCard);

  @Nullable
  public CreditCard getCreditCard() {
    return mCreditCard;
  }

  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setShouldShowIndicator(@Nullable Boolean shouldShowIndicator);

  @Nullable
  public Boolean getShouldShowIndicator() {
    return mShouldShowIndicator;
  }

  /**
   * With attachToRoot false, root only lends layout parameters; true also adds the view to it.
   */
  @NonNull
  public static ListItemCreditCardMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCreditCardMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ListItemCreditCardMethodBinding)inflateInternal(inflater, R.layout.list_item_credit_card_method, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the caller attaches the returned root view itself.
   */
  @NonNull
  public static ListItemCreditCardMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCreditCardMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ListItemCreditCardMethodBinding)inflateInternal(inflater, R.layout.list_item_credit_card_method, null, false, bindingComponent);
  }

  public static ListItemCreditCardMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCreditCardMethodBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only if the binding registered for this layout id is this type or a subclass.
    return (ListItemCreditCardMethodBinding)bind(bindingComponent, view, R.layout.list_item_credit_card_method);
  }
}
