/*
 * Declares the binding for a home-feed section row. It exposes the RecyclerView and the title
 * TextView and holds a nullable title string plus a nullable Boolean that decides whether the
 * title shows. Static inflate and bind methods return the binding for list_item_home. The
 * overloads without a component hand the default component from DataBindingUtil to the deprecated
 * ones, which call ViewDataBinding. Both setters are abstract, so a subclass records which value
 * changed.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;

/**
 * Data-binding base for list_item_home: one section of the home feed, a title over a
 * horizontal list. The adapter that fills homeListView belongs to the fragment.
 */
public abstract class ListItemHomeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView homeListView;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected String mTitle;

  /**
   * A boxed Boolean, so it can be null until the caller sets it.
   */
  @Bindable
  protected Boolean mShowTitle;

  protected ListItemHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView homeListView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeListView = homeListView;
    this.titleTextView = titleTextView;
  }

  /**
   * Title and visibility are set separately, and the subclass keeps a separate dirty bit for each,
   * so each setter refreshes only its own part.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setShowTitle(@Nullable Boolean showTitle);

  @Nullable
  public Boolean getShowTitle() {
    return mShowTitle;
  }

  @NonNull
  public static ListItemHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root contributes only layout parameters and does not receive the
    // inflated row.
    return (ListItemHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_home, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ListItemHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_home, null, false, component);
  }

  @NonNull
  public static ListItemHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view from list_item_home, because bind picks the binding class by that
    // layout id.
    return (ListItemHomeBinding)bind(component, view, R.layout.list_item_home);
  }
}
