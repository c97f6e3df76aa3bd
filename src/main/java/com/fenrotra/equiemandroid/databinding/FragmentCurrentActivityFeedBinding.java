/*
 * Exposes the views of the current activity feed layout: two RecyclerViews, an empty-state image
 * and text gathered under a constraint Group, and a SwipeRefreshLayout. Callers get an instance
 * from the static inflate or bind methods, which resolve the concrete binding through
 * R.layout.fragment_current_activity_feed and either the default or a given component. The fields
 * are set once in the constructor and never change.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrotra.equiemandroid.R;

/**
 * Base binding for `fragment_current_activity_feed`. It has no variables, only view references.
 */
public abstract class FragmentCurrentActivityFeedBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView currentActivityList;

  @NonNull
  public final RecyclerView currentActivityShimmerList;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references.
   */
  @NonNull
  public final Group emptyStateGroupLayout;

  @NonNull
  public final ImageView emptyStateImageView;

  @NonNull
  public final TextView emptyStateTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Assigns the views in the order the subclass passes them; the base class keeps the observable
   * slot count.
   */
  protected FragmentCurrentActivityFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView currentActivityList,
      RecyclerView currentActivityShimmerList,
      Group emptyStateGroupLayout,
      ImageView emptyStateImageView,
      TextView emptyStateTextView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentActivityList = currentActivityList;
    this.currentActivityShimmerList = currentActivityShimmerList;
    this.emptyStateGroupLayout = emptyStateGroupLayout;
    this.emptyStateImageView = emptyStateImageView;
    this.emptyStateTextView = emptyStateTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentCurrentActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root; false only uses root for layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentCurrentActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCurrentActivityFeedBinding>inflateInternal(inflater, R.layout.fragment_current_activity_feed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCurrentActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCurrentActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must add binding.getRoot() to a container itself.
    return ViewDataBinding.<FragmentCurrentActivityFeedBinding>inflateInternal(inflater, R.layout.fragment_current_activity_feed, null, false, component);
  }

  public static FragmentCurrentActivityFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCurrentActivityFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view inflated from this layout, casting the result of the base bind to this type.
    return (FragmentCurrentActivityFeedBinding)bind(component, view, R.layout.fragment_current_activity_feed);
  }
}
