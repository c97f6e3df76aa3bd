/*
 * Declares the views of the fragment_openpath layout as public final fields, plus the view model
 * slot that an implementation binds. The static inflate overloads create the layout and bind it
 * through either the library's default component or a given one. bind wraps a view that was
 * already inflated from that layout. The abstract setViewModel leaves it to the implementation how
 * a new view model reaches the views.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.views.components.CapsuleButton;
import com.fenrotra.equiemandroid.openpath.viewmodel.OpenpathViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentOpenpathBinding extends ViewDataBinding {
  @NonNull
  public final TextView accessControlHintSubtitle;

  @NonNull
  public final ImageView accessControlIcon;

  @NonNull
  public final ContentLoadingProgressBar actionProgressBar;

  @NonNull
  public final ImageView activeStatusIcon;

  @NonNull
  public final TextView activeStatusText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ConstraintLayout noCardLayout;

  @NonNull
  public final TextView processingHintText;

  @NonNull
  public final CapsuleButton requestAccessButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Returned by getViewModel and written by the implementation's setViewModel before it schedules
   * a rebind.
   */
  @Bindable
  protected OpenpathViewModel mViewModel;

  /**
   * Takes every view already cast to its type and stores it unchanged; _localFieldCount is passed
   * up as the number of observed fields the implementation uses.
   */
  protected FragmentOpenpathBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accessControlHintSubtitle, ImageView accessControlIcon,
      ContentLoadingProgressBar actionProgressBar, ImageView activeStatusIcon,
      TextView activeStatusText, AppBarLayout appBarLayout, ImageView avatarImageView,
      ImageView bgImageView, ConstraintLayout cardLayout, ConstraintLayout coordinatorLayout,
      Guideline guidelineEnd, Guideline guidelineStart, Toolbar mainToolbar,
      ConstraintLayout noCardLayout, TextView processingHintText,
      CapsuleButton requestAccessButton, ScrollView scrollView, TextView statusLabel,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessControlHintSubtitle = accessControlHintSubtitle;
    this.accessControlIcon = accessControlIcon;
    this.actionProgressBar = actionProgressBar;
    this.activeStatusIcon = activeStatusIcon;
    this.activeStatusText = activeStatusText;
    this.appBarLayout = appBarLayout;
    this.avatarImageView = avatarImageView;
    this.bgImageView = bgImageView;
    this.cardLayout = cardLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainToolbar = mainToolbar;
    this.noCardLayout = noCardLayout;
    this.processingHintText = processingHintText;
    this.requestAccessButton = requestAccessButton;
    this.scrollView = scrollView;
    this.statusLabel = statusLabel;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Abstract so that each implementation decides which views a new model marks for rebinding.
   */
  public abstract void setViewModel(@Nullable OpenpathViewModel viewModel);

  @Nullable
  public OpenpathViewModel getViewModel() {
    // Returns the last stored model, or null until one is set.
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false, the inflated view is not added to
   * root.
   */
  @NonNull
  public static FragmentOpenpathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends in inflateInternal with the fragment_openpath layout; this one
   * takes the component explicitly.
   */
  @NonNull
  @Deprecated
  public static FragmentOpenpathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOpenpathBinding>inflateInternal(inflater, R.layout.fragment_openpath, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentOpenpathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOpenpathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOpenpathBinding>inflateInternal(inflater, R.layout.fragment_openpath, null, false, component);
  }

  /**
   * Meant for a view hierarchy already inflated from fragment_openpath, since the deprecated
   * overload casts the result to this type.
   */
  public static FragmentOpenpathBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOpenpathBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOpenpathBinding)bind(component, view, R.layout.fragment_openpath);
  }
}
