/*
 * Declares the typed view holder for the more-menu layout: four buttons, two section titles and
 * one bindable MoreMenuViewModel. The setter is abstract, and a concrete subclass applies the view
 * model to the views, while this class keeps the view fields and the getter. Instances come from
 * the static inflate or bind factories, which pass the fragment_more_menu resource to
 * ViewDataBinding and cast the result to this type.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.viewmodel.MoreMenuViewModel;

public abstract class FragmentMoreMenuBinding extends ViewDataBinding {
  @NonNull
  public final Button accessControlButton;

  @NonNull
  public final Button accessParkingButton;

  @NonNull
  public final Button contactUsButton;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView otherTitle;

  @NonNull
  public final TextView servicesTitle;

  /**
   * May be null; the subclass setter writes it and flags a rebind, and getViewModel reads it back.
   */
  @Bindable
  protected MoreMenuViewModel mViewModel;

  /**
   * Stores the view references that the caller located; _localFieldCount is the number of
   * observable sources the base class may watch.
   */
  protected FragmentMoreMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Button accessControlButton, Button accessParkingButton,
                                    Button contactUsButton, Button logoutButton, TextView otherTitle,
                                    TextView servicesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessControlButton = accessControlButton;
    this.accessParkingButton = accessParkingButton;
    this.contactUsButton = contactUsButton;
    this.logoutButton = logoutButton;
    this.otherTitle = otherTitle;
    this.servicesTitle = servicesTitle;
  }

  public abstract void setViewModel(@Nullable MoreMenuViewModel viewModel);

  @Nullable
  public MoreMenuViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default binding component; when attachToRoot is false, the parent only
   * provides layout parameters.
   */
  @NonNull
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMoreMenuBinding>inflateInternal(inflater, R.layout.fragment_more_menu, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned views are detached and have no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMoreMenuBinding>inflateInternal(inflater, R.layout.fragment_more_menu, null, false, component);
  }

  /**
   * Attaches a binding to views already inflated from fragment_more_menu.
   */
  public static FragmentMoreMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoreMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMoreMenuBinding)bind(component, view, R.layout.fragment_more_menu);
  }
}
