/*
 * Holds the six views of the search_bar layout and the three bindable values. The getters read the
 * protected fields. The abstract setters belong to a subclass that stores each value and updates
 * the views. The static inflate overloads build a new layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent().
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.presentation.R;
import com.fenrotra.equiemandroid.module.presentation.views.components.SearchHeader;

/**
 * Data-binding handle for search_bar, with the variables customTint, toolbarTitle and profileUrl.
 * The subclass applies them to the views.
 */
public abstract class SearchBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView profileButton;

  @NonNull
  public final Group searchBarGroup;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final View searchButtonBackground;

  @NonNull
  public final SearchHeader searchTextView;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected int mCustomTint;

  @Bindable
  protected String mToolbarTitle;

  @Bindable
  protected String mProfileUrl;

  /**
   * Receives the views already found in the inflated layout; _localFieldCount goes to
   * ViewDataBinding for the observable fields it tracks.
   */
  protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView profileButton, Group searchBarGroup, ImageView searchButton,
      View searchButtonBackground, SearchHeader searchTextView, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileButton = profileButton;
    this.searchBarGroup = searchBarGroup;
    this.searchButton = searchButton;
    this.searchButtonBackground = searchButtonBackground;
    this.searchTextView = searchTextView;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setCustomTint(int customTint);

  public int getCustomTint() {
    return mCustomTint;
  }

  public abstract void setToolbarTitle(@Nullable String toolbarTitle);

  @Nullable
  public String getToolbarTitle() {
    return mToolbarTitle;
  }

  public abstract void setProfileUrl(@Nullable String profileUrl);

  @Nullable
  public String getProfileUrl() {
    return mProfileUrl;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view
    // itself.
    return ViewDataBinding.<SearchBarBinding>inflateInternal(inflater, R.layout.search_bar, root, attachToRoot, component);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root view gets no parent-derived layout params.
    return ViewDataBinding.<SearchBarBinding>inflateInternal(inflater, R.layout.search_bar, null, false, component);
  }

  public static SearchBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding that is returned for R.layout.search_bar to this
    // type.
    return (SearchBarBinding)bind(component, view, R.layout.search_bar);
  }
}
