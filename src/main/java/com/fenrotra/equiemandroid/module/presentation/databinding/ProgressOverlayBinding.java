/*
 * Abstract data binding for the progress overlay layout: a FrameLayout container holding a
 * ContentLoadingProgressBar, plus two bindable variables, visible and customTint. The setters are
 * abstract here, while the getters return the protected fields, which read false and 0 until a
 * setter runs. Every inflate and bind overload resolves through ViewDataBinding with
 * R.layout.progress_overlay to get the concrete binding, using DataBindingUtil's default component
 * unless one is passed.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.presentation.R;

public abstract class ProgressOverlayBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final ContentLoadingProgressBar progressOverlayBar;

  /**
   * Value last handed to setVisible; false before any call.
   */
  @Bindable
  protected boolean mVisible;

  /**
   * Value last handed to setCustomTint; 0 before any call.
   */
  @Bindable
  protected int mCustomTint;

  /**
   * The two views arrive already resolved from the inflated tree and are stored as public final
   * fields.
   */
  protected ProgressOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout progressOverlay, ContentLoadingProgressBar progressOverlayBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressOverlay = progressOverlay;
    this.progressOverlayBar = progressOverlayBar;
  }

  public abstract void setVisible(boolean visible);

  public boolean getVisible() {
    return mVisible;
  }

  public abstract void setCustomTint(int customTint);

  public int getCustomTint() {
    return mCustomTint;
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgressOverlayBinding>inflateInternal(inflater, R.layout.progress_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent and no attach.
    return ViewDataBinding.<ProgressOverlayBinding>inflateInternal(inflater, R.layout.progress_overlay, null, false, component);
  }

  public static ProgressOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from progress_overlay for the lookup by layout id to return
    // this binding type.
    return (ProgressOverlayBinding)bind(component, view, R.layout.progress_overlay);
  }
}
