/*
 * Declares the view fields and bindable variables of a feature-flag list item: a switch, title and
 * description text views, and nullable checked-state and feature values. The setters are abstract
 * and are implemented by the concrete binding, which records each change and schedules a rebind;
 * the getters only return the stored fields. The static inflate and bind helpers route to the data
 * binding library with the default component and cast its result to this type.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.featureflag.Feature;

public abstract class ItemFeatureflagBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat switchFeatureflag;

  @NonNull
  public final TextView textviewFeatureflagDescription;

  @NonNull
  public final TextView textviewFeatureflagTitle;

  /**
   * Null is allowed here; the concrete binding unboxes it to false before setting the switch.
   */
  @Bindable
  protected Boolean mIsChecked;

  /**
   * When this is null, the concrete binding sets both text views to null text.
   */
  @Bindable
  protected Feature mFeature;

  protected ItemFeatureflagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchFeatureflag, TextView textviewFeatureflagDescription,
      TextView textviewFeatureflagTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchFeatureflag = switchFeatureflag;
    this.textviewFeatureflagDescription = textviewFeatureflagDescription;
    this.textviewFeatureflagTitle = textviewFeatureflagTitle;
  }

  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setFeature(@Nullable Feature feature);

  @Nullable
  public Feature getFeature() {
    return mFeature;
  }

  @NonNull
  public static ItemFeatureflagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil; the overload that takes a component
    // is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeatureflagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeatureflagBinding>inflateInternal(inflater, R.layout.item_featureflag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeatureflagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeatureflagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFeatureflagBinding>inflateInternal(inflater, R.layout.item_featureflag, null, false, component);
  }

  public static ItemFeatureflagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeatureflagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the feature-flag item layout passed to bind.
    return (ItemFeatureflagBinding)bind(component, view, R.layout.item_featureflag);
  }
}
