/*
 * Wraps the access_control_empty_view layout for data binding: it exposes the topGuideline view
 * and holds a nullable Boolean flag that a subclass pushes into the layout through
 * setShouldShowAccessPassEmptyView. Callers get an instance in one of two ways: the static inflate
 * overloads create the layout, and bind attaches to a root that is already inflated. The shorter
 * overloads only fill in the default binding component and delegate to the longer ones.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public abstract class AccessControlEmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final Guideline topGuideline;

  /**
   * Returned as-is by the getter and null until a subclass assigns it, so callers of
   * getShouldShowAccessPassEmptyView must handle null.
   */
  @Bindable
  protected Boolean mShouldShowAccessPassEmptyView;

  protected AccessControlEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline topGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topGuideline = topGuideline;
  }

  public abstract void setShouldShowAccessPassEmptyView(@Nullable Boolean shouldShowAccessPassEmptyView);

  @Nullable
  public Boolean getShouldShowAccessPassEmptyView() {
    return mShouldShowAccessPassEmptyView;
  }

  @NonNull
  public static AccessControlEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflater uses root only for layout parameters and does not add
    // the new view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccessControlEmptyViewBinding>inflateInternal(inflater, R.layout.access_control_empty_view, root, attachToRoot, component);
  }

  @NonNull
  public static AccessControlEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<AccessControlEmptyViewBinding>inflateInternal(inflater, R.layout.access_control_empty_view, null, false, component);
  }

  @NonNull
  public static AccessControlEmptyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlEmptyViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Lets code that inflated this layout itself still reach topGuideline; the cast relies on the
    // view coming from this layout.
    return (AccessControlEmptyViewBinding)bind(component, view, R.layout.access_control_empty_view);
  }
}
