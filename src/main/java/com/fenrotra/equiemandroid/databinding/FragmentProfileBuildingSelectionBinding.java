/*
 * Declares the binding for the building-selection profile layout: final references to its app bar,
 * building list, toolbar, title, save button and an included progress overlay binding, plus the
 * bindable ProfileBuildingViewModel. The static inflate and bind methods create or attach
 * instances for R.layout.fragment_profile_building_selection, and the overloads without a
 * component pass DataBindingUtil's default component. Subclasses supply setViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.viewmodel.ProfileBuildingViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentProfileBuildingSelectionBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView buildingList;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * A nested binding for an included layout rather than a View, so its own views are reached
   * through it.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it, null until one is set.
   */
  @Bindable
  protected ProfileBuildingViewModel mViewModel;

  protected FragmentProfileBuildingSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, RecyclerView buildingList,
      Toolbar mainToolbar, ProgressOverlayBinding progressOverlay, Button saveButton,
      TextView toolbarTitle) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.buildingList = buildingList;
    this.mainToolbar = mainToolbar;
    this.progressOverlay = progressOverlay;
    this.saveButton = saveButton;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setViewModel(@Nullable ProfileBuildingViewModel viewModel);

  @Nullable
  public ProfileBuildingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileBuildingSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBuildingSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<FragmentProfileBuildingSelectionBinding>inflateInternal(inflater, R.layout.fragment_profile_building_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBuildingSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBuildingSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the views get no parent layout parameters and are not attached
    // anywhere.
    return ViewDataBinding.<FragmentProfileBuildingSelectionBinding>inflateInternal(inflater, R.layout.fragment_profile_building_selection, null, false, component);
  }

  public static FragmentProfileBuildingSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBuildingSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast holds only for views of
    // fragment_profile_building_selection.
    return (FragmentProfileBuildingSelectionBinding)bind(component, view, R.layout.fragment_profile_building_selection);
  }
}
