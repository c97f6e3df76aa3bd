/*
 * Abstract data binding for the loading-more list item layout, whose only exposed view is a
 * ContentLoadingProgressBar and which declares no bindable variables. Inflation and binding all go
 * through ViewDataBinding with R.layout.list_item_loading_more, which yields the concrete binding
 * for that layout. Overloads without a component argument use DataBindingUtil's default component,
 * null when none was registered.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.presentation.R;

public abstract class ListItemLoadingMoreBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  protected ListItemLoadingMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static ListItemLoadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root inflates without parent layout params; attachToRoot true also adds the view to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLoadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemLoadingMoreBinding>inflateInternal(inflater, R.layout.list_item_loading_more, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemLoadingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLoadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null parent and false attach: the view is returned detached.
    return ViewDataBinding.<ListItemLoadingMoreBinding>inflateInternal(inflater, R.layout.list_item_loading_more, null, false, component);
  }

  public static ListItemLoadingMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemLoadingMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the view must come from list_item_loading_more, since the layout id
    // selects which binding is built.
    return (ListItemLoadingMoreBinding)bind(component, view, R.layout.list_item_loading_more);
  }
}
