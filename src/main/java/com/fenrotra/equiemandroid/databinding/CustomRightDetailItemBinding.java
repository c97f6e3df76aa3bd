/*
 * Declares the binding type for the custom_right_detail_item layout: it holds the title, subtitle,
 * edit text and change-button views together with eleven bindable values (border, change,
 * indicator, editable, hint, error state, error, title, subtitle, gone, callback). Getters return
 * the stored values, while each setter is left abstract so a concrete subclass can store the value
 * and schedule a rebind that pushes it into the views. Static inflate methods create the layout
 * and its binding together, and bind attaches a binding to a view that is already inflated; both
 * resolve the concrete type through the layout resource.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Callers hold this abstract type; the concrete instance comes from inflate or bind, which pick
 * the implementation from R.layout.custom_right_detail_item.
 */
public abstract class CustomRightDetailItemBinding extends ViewDataBinding {
  /**
   * The four view fields are assigned once in the constructor from the inflated hierarchy and are
   * never reassigned.
   */
  @NonNull
  public final UnderlineTextView rightDetailChangeButton;

  @NonNull
  public final EditText rightDetailEditText;

  @NonNull
  public final TextView rightDetailSubtitleTextView;

  @NonNull
  public final TextView rightDetailTitleTextView;

  /**
   * The bindable flags are boxed, so each can be null before it is set; the binding code treats a
   * null flag as false when it unboxes it.
   */
  @Bindable
  protected Boolean mHideBorder;

  @Bindable
  protected Boolean mCanChange;

  @Bindable
  protected Boolean mShowChangeIndicator;

  @Bindable
  protected Boolean mEditable;

  @Bindable
  protected String mEditableHint;

  @Bindable
  protected Boolean mErrorEnabled;

  @Bindable
  protected String mError;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected Boolean mGone;

  /**
   * Receives the change-click of the row; with no callback set, clicks on the row do nothing.
   */
  @Bindable
  protected OnDeliveryLocationCallback mCallback;

  /**
   * Only subclasses call this, passing the views they located in the layout; _localFieldCount is
   * the number of observable fields the subclass tracks.
   */
  protected CustomRightDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UnderlineTextView rightDetailChangeButton, EditText rightDetailEditText,
      TextView rightDetailSubtitleTextView, TextView rightDetailTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightDetailChangeButton = rightDetailChangeButton;
    this.rightDetailEditText = rightDetailEditText;
    this.rightDetailSubtitleTextView = rightDetailSubtitleTextView;
    this.rightDetailTitleTextView = rightDetailTitleTextView;
  }

  /**
   * Each abstract setter must store its value in the matching m-field, because the getters read
   * those fields directly.
   */
  public abstract void setHideBorder(@Nullable Boolean hideBorder);

  @Nullable
  public Boolean getHideBorder() {
    return mHideBorder;
  }

  public abstract void setCanChange(@Nullable Boolean canChange);

  @Nullable
  public Boolean getCanChange() {
    return mCanChange;
  }

  public abstract void setShowChangeIndicator(@Nullable Boolean showChangeIndicator);

  @Nullable
  public Boolean getShowChangeIndicator() {
    return mShowChangeIndicator;
  }

  public abstract void setEditable(@Nullable Boolean editable);

  @Nullable
  public Boolean getEditable() {
    return mEditable;
  }

  public abstract void setEditableHint(@Nullable String editableHint);

  @Nullable
  public String getEditableHint() {
    return mEditableHint;
  }

  public abstract void setErrorEnabled(@Nullable Boolean errorEnabled);

  @Nullable
  public Boolean getErrorEnabled() {
    return mErrorEnabled;
  }

  public abstract void setError(@Nullable String error);

  @Nullable
  public String getError() {
    return mError;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setGone(@Nullable Boolean gone);

  @Nullable
  public Boolean getGone() {
    return mGone;
  }

  public abstract void setCallback(@Nullable OnDeliveryLocationCallback callback);

  @Nullable
  public OnDeliveryLocationCallback getCallback() {
    return mCallback;
  }

  /**
   * Uses the default binding component, so the result matches a call to the four-argument overload
   * with DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static CustomRightDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.custom_right_detail_item under root and attaches it only when attachToRoot
   * is true; root may be null only if attachToRoot is false.
   */
  @NonNull
  @Deprecated
  public static CustomRightDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomRightDetailItemBinding>inflateInternal(inflater, R.layout.custom_right_detail_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static CustomRightDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomRightDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomRightDetailItemBinding>inflateInternal(inflater, R.layout.custom_right_detail_item, null, false, component);
  }

  /**
   * For a view that was inflated from custom_right_detail_item without a binding; it reuses the
   * default component.
   */
  public static CustomRightDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomRightDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id resolves to this binding type, which holds because the id
    // passed is this class's own layout.
    return (CustomRightDetailItemBinding)bind(component, view, R.layout.custom_right_detail_item);
  }
}
