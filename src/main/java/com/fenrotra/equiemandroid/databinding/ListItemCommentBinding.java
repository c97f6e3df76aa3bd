/*
 * Binds the list_item_comment layout to one nullable Comment and exposes five of its views:
 * author, comment text, date, a reply button and a reply image. Instances come from the static
 * inflate or bind methods, which all end in inflateInternal or bind with this layout id. The
 * abstract setComment lets the implementing subclass store the Comment and schedule a rebind, and
 * getComment returns the stored value.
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
import com.fenrotra.equiemandroid.module.persistence.model.Comment;

public abstract class ListItemCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView replyButton;

  @NonNull
  public final ImageView replyImageView;

  @Bindable
  protected Comment mComment;

  /**
   * Each view argument is stored in a final field so callers can use it directly without a lookup;
   * all five are annotated non-null, so the layout is expected to contain every one of them.
   */
  protected ListItemCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authorTextView, TextView commentTextView, TextView dateTextView,
      TextView replyButton, ImageView replyImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorTextView = authorTextView;
    this.commentTextView = commentTextView;
    this.dateTextView = dateTextView;
    this.replyButton = replyButton;
    this.replyImageView = replyImageView;
  }

  /**
   * Accepts null, in which case getComment returns null until another Comment is set.
   */
  public abstract void setComment(@Nullable Comment comment);

  @Nullable
  public Comment getComment() {
    return mComment;
  }

  /**
   * Passing attachToRoot true adds the view to root; with false, root only lends its layout
   * parameters.
   */
  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ListItemCommentBinding)inflateInternal(inflater, R.layout.list_item_comment, root, attachToRoot, bindingComponent);
  }

  /**
   * Passes a null root and false, leaving the inflated view detached from any parent.
   */
  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ListItemCommentBinding)inflateInternal(inflater, R.layout.list_item_comment, null, false, bindingComponent);
  }

  public static ListItemCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCommentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Casting assumes the binding created for list_item_comment is this type or a subclass of it.
    return (ListItemCommentBinding)bind(bindingComponent, view, R.layout.list_item_comment);
  }
}
