/*
 * Typed view holder for the HID invitation screen. It holds the invitation-code input layout and
 * its edit text, a save button, a scroll view, the app bar with toolbar and title, two images, a
 * hint text and an included progress overlay, plus a bindable HiDInviteViewModel. The static
 * inflate and bind overloads without a component argument pass DataBindingUtil's default component
 * to the deprecated overloads, which inflate or bind the fragment_access_control_hid_invite layout
 * through ViewDataBinding. A subclass supplies every view through the protected constructor and
 * implements setViewModel; getViewModel only returns the stored field.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout;
import com.fenrotra.equiemandroid.viewmodel.HiDInviteViewModel;
import com.fenrotra.equiemandroid.views.components.HiDInviteCodeEditText;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Callers get instances from inflate or bind; a subclass fills the fields and handles the
 * view-model setter.
 */
public abstract class FragmentAccessControlHidInviteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accessPassIcon;

  @NonNull
  public final TextView addAccessPassHint;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * The app's own text input layout type; it wraps invitationCodeText, the custom edit text
   * declared below.
   */
  @NonNull
  public final CustomFontTextInputLayout invitationCodeInputLayout;

  @NonNull
  public final HiDInviteCodeEditText invitationCodeText;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * Included overlay exposed as its own binding object, so set its state through that binding and
   * not through a view.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; it is null until a model is
   * set.
   */
  @Bindable
  protected HiDInviteViewModel mViewModel;

  /**
   * The arguments arrive in alphabetical field order, not layout order, and are stored as given
   * with no null check. _localFieldCount tells ViewDataBinding how many observable slots the
   * subclass uses.
   */
  protected FragmentAccessControlHidInviteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView accessPassIcon, TextView addAccessPassHint,
      AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, ImageView imageView,
      CustomFontTextInputLayout invitationCodeInputLayout, HiDInviteCodeEditText invitationCodeText,
      Toolbar mainToolbar, ProgressOverlayBinding progressOverlay, Button saveButton,
      NestedScrollView scrollView, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessPassIcon = accessPassIcon;
    this.addAccessPassHint = addAccessPassHint;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.imageView = imageView;
    this.invitationCodeInputLayout = invitationCodeInputLayout;
    this.invitationCodeText = invitationCodeText;
    this.mainToolbar = mainToolbar;
    this.progressOverlay = progressOverlay;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * An implementation must store the model in mViewModel and request a rebind so the views track
   * the new model.
   */
  public abstract void setViewModel(@Nullable HiDInviteViewModel viewModel);

  /**
   * Returns the field as it is, with no lookup; this may be null before setViewModel has run.
   */
  @Nullable
  public HiDInviteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAccessControlHidInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessControlHidInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root receives the inflated view only when attachToRoot is true.
    return ViewDataBinding.<FragmentAccessControlHidInviteBinding>inflateInternal(inflater, R.layout.fragment_access_control_hid_invite, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccessControlHidInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessControlHidInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachment is false, so the caller must place getRoot() into a
    // hierarchy itself.
    return ViewDataBinding.<FragmentAccessControlHidInviteBinding>inflateInternal(inflater, R.layout.fragment_access_control_hid_invite, null, false, component);
  }

  public static FragmentAccessControlHidInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccessControlHidInviteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_access_control_hid_invite.
    return (FragmentAccessControlHidInviteBinding)bind(component, view, R.layout.fragment_access_control_hid_invite);
  }
}
