/*
 * Declares the data-binding class for custom_item_vendor_info_view: three view fields and three
 * bindable values (icon, text, visible-or-gone flag) whose setters are left abstract for a
 * subclass. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout ID.
 * Every bind overload ends in ViewDataBinding.bind, so both paths go through the data-binding
 * library rather than looking up views here. The overloads without a component fill it in from
 * DataBindingUtil.getDefaultComponent().
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.graphics.drawable.Drawable;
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

import com.fenrotra.equiemandroid.module.presentation.R;

public abstract class CustomItemVendorInfoViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemInfoIcon;

  @NonNull
  public final TextView itemInfoTextView;

  @NonNull
  public final ConstraintLayout itemInfoViewContainer;

  /**
   * Read back by getIcon; nothing in this class writes it, so storing it is left to the subclass's
   * setIcon.
   */
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mText;

  /**
   * A Boolean object, so besides true and false it can be null, which getVisibleOrGone returns as
   * is.
   */
  @Bindable
  protected Boolean mVisibleOrGone;

  protected CustomItemVendorInfoViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView itemInfoIcon, TextView itemInfoTextView,
      ConstraintLayout itemInfoViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemInfoIcon = itemInfoIcon;
    this.itemInfoTextView = itemInfoTextView;
    this.itemInfoViewContainer = itemInfoViewContainer;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setVisibleOrGone(@Nullable Boolean visibleOrGone);

  @Nullable
  public Boolean getVisibleOrGone() {
    return mVisibleOrGone;
  }

  @NonNull
  public static CustomItemVendorInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as Object.
   */
  @Deprecated
  @NonNull
  public static CustomItemVendorInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates inflation and view lookup to the library using this layout ID, passing root and
    // attachToRoot through unchanged.
    return ViewDataBinding.<CustomItemVendorInfoViewBinding>inflateInternal(inflater, R.layout.custom_item_vendor_info_view, root, attachToRoot, component);
  }

  @NonNull
  public static CustomItemVendorInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as Object.
   */
  @Deprecated
  @NonNull
  public static CustomItemVendorInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomItemVendorInfoViewBinding>inflateInternal(inflater, R.layout.custom_item_vendor_info_view, null, false, component);
  }

  public static CustomItemVendorInfoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as Object.
   */
  @Deprecated
  public static CustomItemVendorInfoViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind takes the component first and the view second, the reverse of this
    // method's order; its result is cast to this type.
    return (CustomItemVendorInfoViewBinding)bind(component, view, R.layout.custom_item_vendor_info_view);
  }
}
