/*
 * Declares the view references of the fragment_profile_preference layout and the static entry
 * points that inflate that layout or bind an existing view to it. Each overload without a
 * component argument delegates to the deprecated overload using the default component. That
 * overload asks the data binding library for the concrete binding of this layout id. A subclass
 * passes the views to the constructor, which stores them in public final fields.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Base binding for `fragment_profile_preference`. It has no variables, only view references.
 */
public abstract class FragmentProfilePreferenceBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView informationTextView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView preferenceList;

  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * View parameters come in alphabetical order of field name, and a subclass must pass its views
   * in that order; _localFieldCount is the number of observed objects the subclass tracks.
   */
  protected FragmentProfilePreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      TextView informationTextView,
      Toolbar mainToolbar,
      RecyclerView preferenceList,
      ProgressOverlayBinding progressOverlay,
      Button saveButton,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.informationTextView = informationTextView;
    this.mainToolbar = mainToolbar;
    this.preferenceList = preferenceList;
    this.progressOverlay = progressOverlay;
    this.saveButton = saveButton;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static FragmentProfilePreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfilePreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id, attaches it to root only when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<FragmentProfilePreferenceBinding>inflateInternal(inflater, R.layout.fragment_profile_preference, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfilePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfilePreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<FragmentProfilePreferenceBinding>inflateInternal(inflater, R.layout.fragment_profile_preference, null, false, component);
  }

  public static FragmentProfilePreferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfilePreferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id; the cast holds only if view is the
    // root of this layout.
    return (FragmentProfilePreferenceBinding)bind(component, view, R.layout.fragment_profile_preference);
  }
}
