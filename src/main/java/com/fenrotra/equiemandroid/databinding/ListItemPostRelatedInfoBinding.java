/*
 * Binding for the list_item_post_related_info layout: it holds one bindable RelatedInfo value and
 * offers static factories that either inflate that layout or attach to an already inflated view,
 * returning this abstract type. No view fields are declared, so callers reach the layout's views
 * through the root. setRelatedInfo is left to a subclass, which stores into mRelatedInfo, and
 * getRelatedInfo only reads that field back.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo;

public abstract class ListItemPostRelatedInfoBinding extends ViewDataBinding {
  @Bindable
  protected RelatedInfo mRelatedInfo;

  protected ListItemPostRelatedInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRelatedInfo(@Nullable RelatedInfo relatedInfo);

  @Nullable
  public RelatedInfo getRelatedInfo() {
    return mRelatedInfo;
  }

  @NonNull
  public static ListItemPostRelatedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false the root only supplies layout
    // parameters, and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPostRelatedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPostRelatedInfoBinding>inflateInternal(inflater, R.layout.list_item_post_related_info, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPostRelatedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root gets no layout parameters from a container until it
    // is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPostRelatedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPostRelatedInfoBinding>inflateInternal(inflater, R.layout.list_item_post_related_info, null, false, component);
  }

  @NonNull
  public static ListItemPostRelatedInfoBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from list_item_post_related_info rather than inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPostRelatedInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPostRelatedInfoBinding)bind(component, view, R.layout.list_item_post_related_info);
  }
}
