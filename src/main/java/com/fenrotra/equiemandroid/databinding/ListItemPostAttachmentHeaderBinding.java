/*
 * Inflates or binds the list_item_post_attachment_header layout and returns it as this binding
 * type. The type exposes nothing beyond what ViewDataBinding offers. Each overload without a
 * component fills in DataBindingUtil's default component and hands off to the overload that takes
 * one.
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
 * Binding base for list_item_post_attachment_header: the fixed title above a post's
 * attachments. It has no view fields and no variables.
 */
public abstract class ListItemPostAttachmentHeaderBinding extends ViewDataBinding {
  /**
   * The local field count is forwarded to ViewDataBinding unchanged; the concrete binding chooses
   * it.
   */
  protected ListItemPostAttachmentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListItemPostAttachmentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPostAttachmentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Unless attachToRoot is true, root only supplies layout parameters; if it is true, the new
    // view is added to root.
    return ViewDataBinding.<ListItemPostAttachmentHeaderBinding>inflateInternal(inflater, R.layout.list_item_post_attachment_header, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPostAttachmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPostAttachmentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ListItemPostAttachmentHeaderBinding>inflateInternal(inflater, R.layout.list_item_post_attachment_header, null, false, component);
  }

  @NonNull
  public static ListItemPostAttachmentHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPostAttachmentHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind is given this layout's id, and its result is cast to this header type.
    return (ListItemPostAttachmentHeaderBinding)bind(component, view, R.layout.list_item_post_attachment_header);
  }
}
