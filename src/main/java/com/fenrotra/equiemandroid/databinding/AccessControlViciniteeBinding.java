/*
 * Binds the access_control_vicinitee layout and exposes three views: its card RecyclerView, its
 * shimmer placeholder and its pull-to-refresh container. It also holds one nullable Boolean that
 * controls the email verification state. The setter is abstract, so a subclass stores the value
 * and schedules a rebind, while the getter here just returns the stored field. The inflate
 * overloads create the layout, and bind wraps a view inflated from it; overloads without a
 * component use the default binding component.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout;

public abstract class AccessControlViciniteeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Null means not set; the subclass reads it through a null-safe unbox, so null behaves like
   * false.
   */
  @Bindable
  protected Boolean mShouldShowEmailVerificationView;

  /**
   * The subclass passes in the three views it has already located, and the local field count tells
   * the base class how many observable fields it may register.
   */
  protected AccessControlViciniteeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView cardList, ShimmerFrameLayout shimmerLayout,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardList = cardList;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public abstract void setShouldShowEmailVerificationView(
      @Nullable Boolean shouldShowEmailVerificationView);

  @Nullable
  public Boolean getShouldShowEmailVerificationView() {
    return mShouldShowEmailVerificationView;
  }

  @NonNull
  public static AccessControlViciniteeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlViciniteeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccessControlViciniteeBinding>inflateInternal(inflater, R.layout.access_control_vicinitee, root, attachToRoot, component);
  }

  @NonNull
  public static AccessControlViciniteeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlViciniteeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflate: the root gets no layout parameters from a parent and is not attached
    // anywhere.
    return ViewDataBinding.<AccessControlViciniteeBinding>inflateInternal(inflater, R.layout.access_control_vicinitee, null, false, component);
  }

  @NonNull
  public static AccessControlViciniteeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlViciniteeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AccessControlViciniteeBinding)bind(component, view, R.layout.access_control_vicinitee);
  }
}
