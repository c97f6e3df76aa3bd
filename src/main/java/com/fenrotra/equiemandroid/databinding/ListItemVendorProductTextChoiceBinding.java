/*
 * Declares the binding for a free-text option row: a single EditText for comments, with two
 * bindable inputs, a VendorProductMod and an OnChoiceItemListener. A subclass implements setMod
 * and setListener, while the getters return the stored values, which are null until set. The
 * static inflate and bind overloads create or wrap the list_item_vendor_product_text_choice
 * layout, with the shorter ones supplying DataBindingUtil's default component.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.common.OnChoiceItemListener;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod;

public abstract class ListItemVendorProductTextChoiceBinding extends ViewDataBinding {
  @NonNull
  public final EditText commentsText;

  /**
   * Both bindable fields are protected so the subclass setters can store into them.
   */
  @Bindable
  protected VendorProductMod mMod;

  @Bindable
  protected OnChoiceItemListener mListener;

  /**
   * commentsText is the only view passed up, so it is the only child this type exposes.
   */
  protected ListItemVendorProductTextChoiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText commentsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentsText = commentsText;
  }

  public abstract void setMod(@Nullable VendorProductMod mod);

  @Nullable
  public VendorProductMod getMod() {
    return mMod;
  }

  public abstract void setListener(@Nullable OnChoiceItemListener listener);

  @Nullable
  public OnChoiceItemListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemVendorProductTextChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemVendorProductTextChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemVendorProductTextChoiceBinding>inflateInternal(inflater, R.layout.list_item_vendor_product_text_choice, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemVendorProductTextChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller must add the
    // root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemVendorProductTextChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemVendorProductTextChoiceBinding>inflateInternal(inflater, R.layout.list_item_vendor_product_text_choice, null, false, component);
  }

  public static ListItemVendorProductTextChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemVendorProductTextChoiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's general binding for this layout to this type.
    return (ListItemVendorProductTextChoiceBinding)bind(component, view, R.layout.list_item_vendor_product_text_choice);
  }
}
