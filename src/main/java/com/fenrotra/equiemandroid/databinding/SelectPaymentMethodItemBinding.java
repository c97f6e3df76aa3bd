/*
 * Base binding of the payment method row: it holds five views and fourteen bindable values whose
 * setters a subclass supplies, and it offers static factories that inflate the layout or bind an
 * existing view. Each getter returns its field. Each factory delegates to ViewDataBinding with the
 * default binding component unless one is passed, and the concrete class is picked there from the
 * layout id.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback;
import com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView;

/**
 * Binding for R.layout.select_payment_method_item, the payment method row of the checkouts. The
 * five view fields are fixed at construction. The bindable fields hold the last values passed to
 * the setters, and each of them may be null.
 */
public abstract class SelectPaymentMethodItemBinding extends ViewDataBinding {
  /**
   * The only view of an app-specific type; the other four are platform widgets.
   */
  @NonNull
  public final UnderlineTextView changeButton;

  @NonNull
  public final ImageView googlePayIcon;

  @NonNull
  public final EditText selectPaymentEditText;

  @NonNull
  public final TextView selectPaymentTitleTextView;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * A boxed Boolean, so it has three states: true, false, and null before a value is set or after
   * null is passed.
   */
  @Bindable
  protected Boolean mCanChange;

  @Bindable
  protected Boolean mEditable;

  @Bindable
  protected Boolean mErrorEnabled;

  @Bindable
  protected Boolean mShowGooglePayNotAvailableText;

  @Bindable
  protected Boolean mShowChangeIndicator;

  @Bindable
  protected String mEditableHint;

  /**
   * The only bindable value that is a callback rather than display data; the getter hands back the
   * same reference that was set.
   */
  @Bindable
  protected OnDeliveryLocationCallback mCallback;

  @Bindable
  protected Boolean mShowTitle;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected Boolean mHideBorder;

  @Bindable
  protected Boolean mGone;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Boolean mShowGooglePayIcon;

  @Bindable
  protected String mError;

  /**
   * _localFieldCount goes to the superclass unchanged and sizes its table of watched observable
   * fields; the view arguments are stored in the order given.
   */
  protected SelectPaymentMethodItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UnderlineTextView changeButton, ImageView googlePayIcon, EditText selectPaymentEditText,
      TextView selectPaymentTitleTextView, TextView subtitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeButton = changeButton;
    this.googlePayIcon = googlePayIcon;
    this.selectPaymentEditText = selectPaymentEditText;
    this.selectPaymentTitleTextView = selectPaymentTitleTextView;
    this.subtitleTextView = subtitleTextView;
  }

  /**
   * The concrete binding implements each setter. The matching getter only returns the stored value
   * and never reads it back from the views.
   */
  public abstract void setCanChange(@Nullable Boolean canChange);

  /**
   * Null both before any setCanChange call and after setCanChange(null).
   */
  @Nullable
  public Boolean getCanChange() {
    return mCanChange;
  }

  public abstract void setEditable(@Nullable Boolean editable);

  @Nullable
  public Boolean getEditable() {
    return mEditable;
  }

  public abstract void setErrorEnabled(@Nullable Boolean errorEnabled);

  @Nullable
  public Boolean getErrorEnabled() {
    return mErrorEnabled;
  }

  public abstract void setShowGooglePayNotAvailableText(@Nullable Boolean showGooglePayNotAvailableText);

  @Nullable
  public Boolean getShowGooglePayNotAvailableText() {
    return mShowGooglePayNotAvailableText;
  }

  public abstract void setShowChangeIndicator(@Nullable Boolean showChangeIndicator);

  @Nullable
  public Boolean getShowChangeIndicator() {
    return mShowChangeIndicator;
  }

  public abstract void setEditableHint(@Nullable String editableHint);

  @Nullable
  public String getEditableHint() {
    return mEditableHint;
  }

  public abstract void setCallback(@Nullable OnDeliveryLocationCallback callback);

  @Nullable
  public OnDeliveryLocationCallback getCallback() {
    return mCallback;
  }

  public abstract void setShowTitle(@Nullable Boolean showTitle);

  @Nullable
  public Boolean getShowTitle() {
    return mShowTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setHideBorder(@Nullable Boolean hideBorder);

  @Nullable
  public Boolean getHideBorder() {
    return mHideBorder;
  }

  public abstract void setGone(@Nullable Boolean gone);

  @Nullable
  public Boolean getGone() {
    return mGone;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setShowGooglePayIcon(@Nullable Boolean showGooglePayIcon);

  @Nullable
  public Boolean getShowGooglePayIcon() {
    return mShowGooglePayIcon;
  }

  public abstract void setError(@Nullable String error);

  /**
   * Returns the stored string as given; nothing here trims or checks it.
   */
  @Nullable
  public String getError() {
    return mError;
  }

  /**
   * Same as the four-argument form, using the default component from DataBindingUtil.
   */
  @NonNull
  public static SelectPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag and then binds it,
    // so the returned object is the layout's concrete subclass.
    return ViewDataBinding.<SelectPaymentMethodItemBinding>inflateInternal(inflater, R.layout.select_payment_method_item, root, attachToRoot, component);
  }

  @NonNull
  public static SelectPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is inflated detached, and the layout params of the XML root are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectPaymentMethodItemBinding>inflateInternal(inflater, R.layout.select_payment_method_item, null, false, component);
  }

  /**
   * For a view already inflated from select_payment_method_item; uses the default component.
   */
  public static SelectPaymentMethodItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectPaymentMethodItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup picks the binding class by layout id, and the cast holds because that id
    // names this layout.
    return (SelectPaymentMethodItemBinding)bind(component, view, R.layout.select_payment_method_item);
  }
}
