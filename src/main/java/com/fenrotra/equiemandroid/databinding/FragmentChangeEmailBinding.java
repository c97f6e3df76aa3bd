/*
 * Gives typed access to the views of the change email layout and holds one bindable view model.
 * The views include the new email input, the save and resend verification buttons with a progress
 * bar for the resend, a pending state text and an included progress overlay. The static inflate
 * and bind methods build instances from R.layout.fragment_change_email, and the short overloads
 * add DataBindingUtil's default component before forwarding. The class is abstract, so
 * setViewModel is implemented by a subclass, and getViewModel reads the protected field, returning
 * null until it is assigned.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout;
import com.fenrotra.equiemandroid.viewmodel.ChangeEmailViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentChangeEmailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView informationTextView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final CustomFontTextInputLayout newEmailInputLayout;

  @NonNull
  public final CustomFontTextInputEditText newEmailText;

  @NonNull
  public final TextView pendingStateTextView;

  /**
   * This is the binding of an included overlay layout rather than a single view, so the overlay's
   * own widgets are reached through this object.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final Button resendVerificationEmailButton;

  @NonNull
  public final ContentLoadingProgressBar resendVerificationEmailProgressBar;

  @NonNull
  public final Button saveButton;

  /**
   * This is a plain ScrollView, unlike the NestedScrollView used by the checkout screens.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected ChangeEmailViewModel mViewModel;

  /**
   * Views arrive in the alphabetical order of the field names. Several share the TextView or
   * Button type, so a misordered call still compiles but binds the wrong widgets.
   */
  protected FragmentChangeEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, TextView informationTextView, Toolbar mainToolbar,
      CustomFontTextInputLayout newEmailInputLayout, CustomFontTextInputEditText newEmailText,
      TextView pendingStateTextView, ProgressOverlayBinding progressOverlay,
      Button resendVerificationEmailButton,
      ContentLoadingProgressBar resendVerificationEmailProgressBar, Button saveButton,
      ScrollView scrollView, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.informationTextView = informationTextView;
    this.mainToolbar = mainToolbar;
    this.newEmailInputLayout = newEmailInputLayout;
    this.newEmailText = newEmailText;
    this.pendingStateTextView = pendingStateTextView;
    this.progressOverlay = progressOverlay;
    this.resendVerificationEmailButton = resendVerificationEmailButton;
    this.resendVerificationEmailProgressBar = resendVerificationEmailProgressBar;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setViewModel(@Nullable ChangeEmailViewModel viewModel);

  @Nullable
  public ChangeEmailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; root may be null, in which case
   * nothing is attached.
   */
  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeEmailBinding>inflateInternal(inflater, R.layout.fragment_change_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the deprecated path with an explicit, possibly null component; no parent is passed and
   * nothing is attached.
   */
  @NonNull
  @Deprecated
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeEmailBinding>inflateInternal(inflater, R.layout.fragment_change_email, null, false, component);
  }

  /**
   * Expects the root of an already inflated change email layout; the layout id below picks this
   * binding type, which the following cast relies on.
   */
  @NonNull
  public static FragmentChangeEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeEmailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChangeEmailBinding)bind(component, view, R.layout.fragment_change_email);
  }
}
