/*
 * Gives a typed binding for the list_item_post_related_info_header layout, with no views or
 * variables beyond ViewDataBinding. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component to their deprecated counterparts, which do the work.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

/**
 * Binding base for list_item_post_related_info_header: the fixed title above a post's
 * related links. It has no view fields and no variables.
 */
public abstract class ListItemPostRelatedInfoHeaderBinding extends ViewDataBinding {
  /**
   * Subclasses pass their own local field count straight through to ViewDataBinding.
   */
  protected ListItemPostRelatedInfoHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListItemPostRelatedInfoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPostRelatedInfoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is also added to it.
    return ViewDataBinding.<ListItemPostRelatedInfoHeaderBinding>inflateInternal(inflater, R.layout.list_item_post_related_info_header, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPostRelatedInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPostRelatedInfoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This passes a null parent and false, so the view comes back unattached and without parent
    // layout parameters.
    return ViewDataBinding.<ListItemPostRelatedInfoHeaderBinding>inflateInternal(inflater, R.layout.list_item_post_related_info_header, null, false, component);
  }

  @NonNull
  public static ListItemPostRelatedInfoHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPostRelatedInfoHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind works from this layout's id, and its result is cast to this header type.
    return (ListItemPostRelatedInfoHeaderBinding)bind(component, view, R.layout.list_item_post_related_info_header);
  }
}
