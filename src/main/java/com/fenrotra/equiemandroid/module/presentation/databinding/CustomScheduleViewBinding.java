/*
 * Declares the data-binding class for custom_schedule_view. It exposes an icon, a text view and
 * their ConstraintLayout container, plus two bindable values, icon and text, whose setters are
 * left to a subclass. inflate overloads route to ViewDataBinding.inflateInternal with this layout
 * ID and bind overloads to ViewDataBinding.bind, so view lookup happens in the data-binding
 * library. Overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.presentation.R;

public abstract class CustomScheduleViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView scheduleIcon;

  @NonNull
  public final TextView scheduleTextView;

  @NonNull
  public final ConstraintLayout scheduleViewContainer;

  /**
   * Read back by getIcon and getText; nothing in this class writes them, so storing values is the
   * subclass setters' job.
   */
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mText;

  protected CustomScheduleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView scheduleIcon, TextView scheduleTextView, ConstraintLayout scheduleViewContainer) {
    // Passes the component, root view and local field count up to ViewDataBinding before storing
    // the three view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.scheduleIcon = scheduleIcon;
    this.scheduleTextView = scheduleTextView;
    this.scheduleViewContainer = scheduleViewContainer;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static CustomScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with the default component, keeping root and attachToRoot
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as Object.
   */
  @Deprecated
  @NonNull
  public static CustomScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomScheduleViewBinding>inflateInternal(inflater, R.layout.custom_schedule_view, root, attachToRoot, component);
  }

  @NonNull
  public static CustomScheduleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as Object.
   */
  @Deprecated
  @NonNull
  public static CustomScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attaching, so the result's root is detached.
    return ViewDataBinding.<CustomScheduleViewBinding>inflateInternal(inflater, R.layout.custom_schedule_view, null, false, component);
  }

  public static CustomScheduleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as Object.
   */
  @Deprecated
  public static CustomScheduleViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this type; the argument order there is component, view, layout
    // ID.
    return (CustomScheduleViewBinding)bind(component, view, R.layout.custom_schedule_view);
  }
}
