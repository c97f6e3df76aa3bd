/*
 * Exposes the views of the fragment_beltelor layout as final fields and keeps the
 * BelteLorViewModel that a concrete subclass writes into those views. The static inflate overloads
 * build the view tree from R.layout.fragment_beltelor through ViewDataBinding.inflateInternal. The
 * bind overloads wrap a view tree that already exists. Overloads without a component argument
 * delegate to the deprecated Object-component ones, passing DataBindingUtil.getDefaultComponent().
 * The view fields are set once in the constructor; afterwards only the view model changes, through
 * the subclass's setViewModel.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.views.components.CapsuleButton;
import com.fenrotra.equiemandroid.beltelor.viewmodel.BelteLorViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds every view of the fragment_beltelor layout plus its view model. Subclasses supply
 * setViewModel and the rebinding.
 */
public abstract class FragmentBeltelorBinding extends ViewDataBinding {

  @NonNull
  public final TextView accessParkingAdditionalInfoSubtitle;

  @NonNull
  public final TextView accessParkingAdditionalInfoTitle;

  @NonNull
  public final TextView accessParkingHintSubtitle;

  @NonNull
  public final TextView accessParkingHintTitle;

  @NonNull
  public final ImageView accessParkingIcon;

  @NonNull
  public final ContentLoadingProgressBar actionProgressBar;

  /**
   * A ConstraintLayout Group, so visibility set on it applies to every view it references at once;
   * disableAccessGroupLayout and storeLinkGroupLayout work the same way.
   */
  @NonNull
  public final Group additionalInfoGroupLayout;

  @NonNull
  public final View additionalInfoSeperatorView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final Group disableAccessGroupLayout;

  @NonNull
  public final View disableAccessSeperatorView;

  @NonNull
  public final TextView disableAccessSubtitle;

  @NonNull
  public final TextView disableAccessTitle;

  /**
   * Guidelines are layout-only anchors that other views constrain to; they draw nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final CapsuleButton openGateButton;

  @NonNull
  public final CapsuleButton optInOutButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CapsuleButton storeLinkButton;

  @NonNull
  public final Group storeLinkGroupLayout;

  @NonNull
  public final View storeLinkSeperatorView;

  @NonNull
  public final TextView storeLinkSubtitle;

  @NonNull
  public final TextView storeLinkTitle;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected BelteLorViewModel mViewModel;

  /**
   * The subclass looks up each view and passes it in; _localFieldCount goes to ViewDataBinding and
   * sets how many observable fields the subclass may register.
   */
  protected FragmentBeltelorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accessParkingAdditionalInfoSubtitle, TextView accessParkingAdditionalInfoTitle,
      TextView accessParkingHintSubtitle, TextView accessParkingHintTitle,
      ImageView accessParkingIcon, ContentLoadingProgressBar actionProgressBar,
      Group additionalInfoGroupLayout, View additionalInfoSeperatorView, AppBarLayout appBarLayout,
      ConstraintLayout coordinatorLayout, Group disableAccessGroupLayout,
      View disableAccessSeperatorView, TextView disableAccessSubtitle, TextView disableAccessTitle,
      Guideline guidelineEnd, Guideline guidelineStart, Toolbar mainToolbar,
      CapsuleButton openGateButton, CapsuleButton optInOutButton, ScrollView scrollView,
      CapsuleButton storeLinkButton, Group storeLinkGroupLayout, View storeLinkSeperatorView,
      TextView storeLinkSubtitle, TextView storeLinkTitle, TextView toolbarTitle) {
    // The super call must come first; after it, each view argument is stored unchanged in the
    // field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessParkingAdditionalInfoSubtitle = accessParkingAdditionalInfoSubtitle;
    this.accessParkingAdditionalInfoTitle = accessParkingAdditionalInfoTitle;
    this.accessParkingHintSubtitle = accessParkingHintSubtitle;
    this.accessParkingHintTitle = accessParkingHintTitle;
    this.accessParkingIcon = accessParkingIcon;
    this.actionProgressBar = actionProgressBar;
    this.additionalInfoGroupLayout = additionalInfoGroupLayout;
    this.additionalInfoSeperatorView = additionalInfoSeperatorView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.disableAccessGroupLayout = disableAccessGroupLayout;
    this.disableAccessSeperatorView = disableAccessSeperatorView;
    this.disableAccessSubtitle = disableAccessSubtitle;
    this.disableAccessTitle = disableAccessTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainToolbar = mainToolbar;
    this.openGateButton = openGateButton;
    this.optInOutButton = optInOutButton;
    this.scrollView = scrollView;
    this.storeLinkButton = storeLinkButton;
    this.storeLinkGroupLayout = storeLinkGroupLayout;
    this.storeLinkSeperatorView = storeLinkSeperatorView;
    this.storeLinkSubtitle = storeLinkSubtitle;
    this.storeLinkTitle = storeLinkTitle;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Abstract because storing the model and scheduling the rebind of dependent views belong to the
   * concrete binding; null is allowed.
   */
  public abstract void setViewModel(@Nullable BelteLorViewModel viewModel);

  /**
   * Returns whatever the last setViewModel stored, or null before any call.
   */
  @Nullable
  public BelteLorViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot has the usual LayoutInflater meaning, so with
   * true the new tree is added to root.
   */
  @NonNull
  public static FragmentBeltelorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentBeltelorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and wraps the result in the binding for that
    // layout, cast to this abstract type.
    return ViewDataBinding.<FragmentBeltelorBinding>inflateInternal(inflater, R.layout.fragment_beltelor, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root element's layout_ attributes have
   * no parent to generate layout params against.
   */
  @NonNull
  public static FragmentBeltelorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentBeltelorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload, with root fixed to null and attachToRoot to false.
    return ViewDataBinding.<FragmentBeltelorBinding>inflateInternal(inflater, R.layout.fragment_beltelor, null, false, component);
  }

  /**
   * Wraps an existing view using the default component; the view must come from fragment_beltelor.
   */
  @NonNull
  public static FragmentBeltelorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentBeltelorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_beltelor, so the lookup yields this binding
    // type.
    return (FragmentBeltelorBinding)bind(component, view, R.layout.fragment_beltelor);
  }
}
