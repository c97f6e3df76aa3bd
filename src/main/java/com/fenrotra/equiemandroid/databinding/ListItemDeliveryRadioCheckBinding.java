/*
 * Abstract binding for the list_item_delivery_radio_check layout: it holds the radio button, its
 * label view, and an input layout with its edit text, plus six bindable values with getters. Every
 * setter is abstract, so a subclass decides how each value reaches the views. The static factories
 * inflate or attach the layout and cast the result to this type.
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
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout;

/**
 * Data-binding base for list_item_delivery_radio_check: one delivery method as a radio
 * row, with a delivery instructions field shown under the checked delivery row.
 */
public abstract class ListItemDeliveryRadioCheckBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextInputEditText deliveryInstructionsEditText;

  @NonNull
  public final CustomFontTextInputLayout deliveryInstructionsInputLayout;

  @NonNull
  public final RadioButton radioBox;

  @NonNull
  public final TextView radioBoxTextView;

  /**
   * The six bindable fields are written only through the subclass setters; each getter returns the
   * value as last set, so the object-typed ones may be null before their first set.
   */
  @Bindable
  protected String mLabel;

  /**
   * Boxed and nullable; a null value binds the same as false.
   */
  @Bindable
  protected Boolean mIsChecked;

  @Bindable
  protected String mDeliveryInstructions;

  /**
   * A string resource id for the error text; the subclass shows an error only for values above 0,
   * so the default 0 means none.
   */
  @Bindable
  protected int mDeliveryInstructionsErrorResId;

  @Bindable
  protected Boolean mIsDeliveryInstructionVisible;

  /**
   * Forwarded to deliveryInstructionsEditText on binding; setting it back to null keeps the
   * earlier listener on the view.
   */
  @Bindable
  protected CustomEditTextListener mListener;

  protected ListItemDeliveryRadioCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextInputEditText deliveryInstructionsEditText,
      CustomFontTextInputLayout deliveryInstructionsInputLayout,
      RadioButton radioBox,
      TextView radioBoxTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveryInstructionsEditText = deliveryInstructionsEditText;
    this.deliveryInstructionsInputLayout = deliveryInstructionsInputLayout;
    this.radioBox = radioBox;
    this.radioBoxTextView = radioBoxTextView;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setDeliveryInstructions(@Nullable String deliveryInstructions);

  @Nullable
  public String getDeliveryInstructions() {
    return mDeliveryInstructions;
  }

  /**
   * Takes a primitive, so setVariable unboxes its Integer argument first; a null Integer arrives
   * here as 0.
   */
  public abstract void setDeliveryInstructionsErrorResId(int deliveryInstructionsErrorResId);

  public int getDeliveryInstructionsErrorResId() {
    return mDeliveryInstructionsErrorResId;
  }

  public abstract void setIsDeliveryInstructionVisible(@Nullable Boolean isDeliveryInstructionVisible);

  @Nullable
  public Boolean getIsDeliveryInstructionVisible() {
    return mIsDeliveryInstructionVisible;
  }

  public abstract void setListener(@Nullable CustomEditTextListener listener);

  @Nullable
  public CustomEditTextListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemDeliveryRadioCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDeliveryRadioCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast is valid because inflateInternal is given this class's own layout resource.
    return (ListItemDeliveryRadioCheckBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_delivery_radio_check, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDeliveryRadioCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDeliveryRadioCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the caller adds the returned root view to a hierarchy.
    return (ListItemDeliveryRadioCheckBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_delivery_radio_check, null, false, component);
  }

  @NonNull
  public static ListItemDeliveryRadioCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDeliveryRadioCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from list_item_delivery_radio_check, since the result is
    // cast to this type.
    return (ListItemDeliveryRadioCheckBinding)bind(component, view, R.layout.list_item_delivery_radio_check);
  }
}
