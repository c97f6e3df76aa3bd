/*
 * Gives typed access to the views of the access_control_hid_empty layout: the add-pass button, the
 * hint text and three guidelines. It declares no bindable variables, so a binding supplies only
 * view references. The inflate overloads create the layout, and bind wraps a view already inflated
 * from it. The overloads without a component argument fetch the default binding component and
 * forward to the deprecated ones.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public abstract class AccessControlHidEmptyBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and final, so this reference stays fixed for the binding's
   * lifetime and can be used directly, for example to attach a click listener.
   */
  @NonNull
  public final Button addHidPassButton;

  @NonNull
  public final TextView emptyHIDListHintText;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Subclasses pass the already located views in this order; swapping two Guideline arguments
   * would still compile but wire the wrong guideline to each field.
   */
  protected AccessControlHidEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addHidPassButton, TextView emptyHIDListHintText, Guideline guideline1,
      Guideline guideline2, Guideline guidelineTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addHidPassButton = addHidPassButton;
    this.emptyHIDListHintText = emptyHIDListHintText;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guidelineTop = guidelineTop;
  }

  @NonNull
  public static AccessControlHidEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlHidEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccessControlHidEmptyBinding>inflateInternal(inflater, R.layout.access_control_hid_empty, root, attachToRoot, component);
  }

  @NonNull
  public static AccessControlHidEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlHidEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, leaving the caller to add the returned root view
    // wherever it is needed.
    return ViewDataBinding.<AccessControlHidEmptyBinding>inflateInternal(inflater, R.layout.access_control_hid_empty, null, false, component);
  }

  @NonNull
  public static AccessControlHidEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlHidEmptyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AccessControlHidEmptyBinding)bind(component, view, R.layout.access_control_hid_empty);
  }
}
