/*
 * Holds typed references to the views of the comments screen layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Each factory
 * funnels into ViewDataBinding's internal inflate or bind with R.layout.fragment_comments, which
 * builds the concrete binding and fills these final fields once in the constructor, and nothing
 * here reassigns them. The variants without a component argument supply DataBindingUtil's default
 * component.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Base binding for `fragment_comments`. It has no variables, only view references.
 */
public abstract class FragmentCommentsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * A nested binding for the included progress overlay layout rather than a plain view, so it has
   * its own lifecycle owner and pending-binding state.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final Button sendCommentButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only stores the passed views; _localFieldCount tells the base class how many observable slots
   * the subclass will track.
   */
  protected FragmentCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      EditText commentEditText,
      RecyclerView commentList,
      Toolbar mainToolbar,
      ProgressOverlayBinding progressOverlay,
      Button sendCommentButton,
      SwipeRefreshLayout swipeRefreshLayout,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.commentEditText = commentEditText;
    this.commentList = commentList;
    this.mainToolbar = mainToolbar;
    this.progressOverlay = progressOverlay;
    this.sendCommentButton = sendCommentButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; with false, root only supplies
   * layout parameters, as LayoutInflater does.
   */
  @NonNull
  @Deprecated
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommentsBinding>inflateInternal(inflater, R.layout.fragment_comments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container and the
    // caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentCommentsBinding>inflateInternal(inflater, R.layout.fragment_comments, null, false, component);
  }

  public static FragmentCommentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view tree that already came from fragment_comments instead of inflating a new
    // one; the cast relies on that layout id selecting this binding type.
    return (FragmentCommentsBinding)bind(component, view, R.layout.fragment_comments);
  }
}
