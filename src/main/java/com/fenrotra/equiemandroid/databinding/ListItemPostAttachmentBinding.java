/*
 * Declares the attachment row binding, with one bindable Attachment and no exposed child views,
 * and leaves the setter to a subclass. The inflate overloads inflate list_item_post_attachment
 * with or without a parent, and bind wraps a view already inflated from that layout. The overloads
 * without a component use the default binding component. getAttachment returns the last stored
 * value, whether or not the views have been rebound since.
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
import com.fenrotra.equiemandroid.module.persistence.model.Attachment;

public abstract class ListItemPostAttachmentBinding extends ViewDataBinding {
  /**
   * Null until a value is set. getAttachment returns this field directly.
   */
  @Bindable
  protected Attachment mAttachment;

  /**
   * Only the root goes to the superclass, because this layout exposes no child views through the
   * binding.
   */
  protected ListItemPostAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the attachment and request a rebind, so the view changes on the next
   * binding pass.
   */
  public abstract void setAttachment(@Nullable Attachment attachment);

  @Nullable
  public Attachment getAttachment() {
    return mAttachment;
  }

  @NonNull
  public static ListItemPostAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Overloads without a component argument fill in the default binding component before
    // inflating.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPostAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListItemPostAttachmentBinding>inflateInternal(inflater, R.layout.list_item_post_attachment, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemPostAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPostAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached, and the caller must add it to a
    // parent.
    return ViewDataBinding.<ListItemPostAttachmentBinding>inflateInternal(inflater, R.layout.list_item_post_attachment, null, false, component);
  }

  @NonNull
  public static ListItemPostAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPostAttachmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from list_item_post_attachment, because the
    // library picks the binding class from that layout id.
    return (ListItemPostAttachmentBinding)bind(component, view, R.layout.list_item_post_attachment);
  }
}
