/*
 * Abstract binding for the list_item_hid_key layout: it keeps final references to two image views
 * and two text views and to one bindable HiDMobileKey. setItem is abstract, so a subclass decides
 * how the key reaches those views. The static factories inflate or attach the layout and cast the
 * result to this type.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.repository.HiDMobileKey;

/**
 * Data-binding base for list_item_hid_key: one HID mobile key as a card, with the
 * issuer logo, the holder photo, the key label and the card number.
 */
public abstract class ListItemHidKeyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView cardNumberTextView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Written only through the subclass's setItem; getItem returns it as last set, or null before
   * any call.
   */
  @Bindable
  protected HiDMobileKey mItem;

  /**
   * The four views arrive in alphabetical parameter order and are stored unchanged.
   */
  protected ListItemHidKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImageView,
      TextView cardNumberTextView,
      TextView labelTextView,
      ImageView logoImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImageView = avatarImageView;
    this.cardNumberTextView = cardNumberTextView;
    this.labelTextView = labelTextView;
    this.logoImageView = logoImageView;
  }

  public abstract void setItem(@Nullable HiDMobileKey item);

  @Nullable
  public HiDMobileKey getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemHidKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingUtil component, delegating to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHidKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast is valid because inflateInternal is given this class's own layout resource.
    return (ListItemHidKeyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_hid_key, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemHidKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHidKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attachToRoot false: the caller places the returned root view.
    return (ListItemHidKeyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_hid_key, null, false, component);
  }

  @NonNull
  public static ListItemHidKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHidKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from list_item_hid_key, since the result is cast to this
    // type.
    return (ListItemHidKeyBinding)bind(component, view, R.layout.list_item_hid_key);
  }
}
