/*
 * Declares the binding for a single-choice option row. It holds a radio button plus title and
 * price text views, and three bindable inputs: a currency code, a mod choice and a checked flag. A
 * subclass implements the setters that feed these inputs into the views; the getters only return
 * the stored fields. The static inflate and bind methods create or wrap the
 * list_item_vendor_product_single_choice layout, with the shorter overloads passing
 * DataBindingUtil's default component.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice;

public abstract class ListItemVendorProductSingleChoiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView choicePriceTextView;

  @NonNull
  public final RadioButton choiceRadioBox;

  @NonNull
  public final TextView choiceTitleTextView;

  /**
   * These fields are protected so the implementing subclass can store into them from its setters;
   * each stays null until set.
   */
  @Bindable
  protected String mCurrencyCode;

  @Bindable
  protected VendorProductModChoice mModChoice;

  @Bindable
  protected Boolean mIsChecked;

  /**
   * _localFieldCount is the number of observable fields the subclass will watch; it is passed
   * straight to ViewDataBinding.
   */
  protected ListItemVendorProductSingleChoiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView choicePriceTextView, RadioButton choiceRadioBox,
      TextView choiceTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choicePriceTextView = choicePriceTextView;
    this.choiceRadioBox = choiceRadioBox;
    this.choiceTitleTextView = choiceTitleTextView;
  }

  public abstract void setCurrencyCode(@Nullable String currencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public abstract void setModChoice(@Nullable VendorProductModChoice modChoice);

  @Nullable
  public VendorProductModChoice getModChoice() {
    return mModChoice;
  }

  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static ListItemVendorProductSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated row is added to root. With false, root only supplies
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemVendorProductSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemVendorProductSingleChoiceBinding>inflateInternal(inflater, R.layout.list_item_vendor_product_single_choice, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemVendorProductSingleChoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemVendorProductSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemVendorProductSingleChoiceBinding>inflateInternal(inflater, R.layout.list_item_vendor_product_single_choice, null, false, component);
  }

  public static ListItemVendorProductSingleChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemVendorProductSingleChoiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout, found by the layout id, and narrows the
    // result to this type.
    return (ListItemVendorProductSingleChoiceBinding)bind(component, view, R.layout.list_item_vendor_product_single_choice);
  }
}
