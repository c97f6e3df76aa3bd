/*
 * Holds typed references to the pass-details screen's views and to the included card binding, plus
 * two bindable values, a pass and a color, that a concrete subclass turns into view updates.
 * Callers get an instance from one of the static inflate or bind factories and then set the pass
 * and color through the abstract setters. The getters only read back the protected fields those
 * setters fill.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding base for fragment_vicinitee_pass_details: one Vicinitee access pass shown as its
 * card (a nested binding of the included item_vicinitee_card) and its barcode.
 */
public abstract class FragmentViciniteePassDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView barCodeImageView;

  /**
   * This is a whole nested binding, not a view: the card's views and variables are reached through
   * this object.
   */
  @NonNull
  public final ItemViciniteeCardBinding itemViciniteeCardLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Backing field that getPass returns unchanged; it is protected so the concrete binding can
   * write it when setPass runs.
   */
  @Bindable
  protected ViciniteePass mPass;

  /**
   * A plain int, not a resource lookup: getColor returns whatever value is stored here.
   */
  @Bindable
  protected int mColor;

  protected FragmentViciniteePassDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      ImageView barCodeImageView,
      ItemViciniteeCardBinding itemViciniteeCardLayout,
      Toolbar mainToolbar,
      NestedScrollView scrollView,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.barCodeImageView = barCodeImageView;
    this.itemViciniteeCardLayout = itemViciniteeCardLayout;
    this.mainToolbar = mainToolbar;
    this.scrollView = scrollView;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setPass(@Nullable ViciniteePass pass);

  @Nullable
  public ViciniteePass getPass() {
    return mPass;
  }

  public abstract void setColor(int color);

  public int getColor() {
    return mColor;
  }

  /**
   * Uses the process-wide default binding component. Root may be null, and attachToRoot decides,
   * as with LayoutInflater, whether the inflated view is added to root.
   */
  @NonNull
  public static FragmentViciniteePassDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViciniteePassDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentViciniteePassDetailsBinding>inflateInternal(inflater, R.layout.fragment_vicinitee_pass_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and unattached, so the caller must add the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentViciniteePassDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViciniteePassDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentViciniteePassDetailsBinding>inflateInternal(inflater, R.layout.fragment_vicinitee_pass_details, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes that view came from
   * fragment_vicinitee_pass_details.
   */
  @NonNull
  public static FragmentViciniteePassDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViciniteePassDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentViciniteePassDetailsBinding)bind(component, view, R.layout.fragment_vicinitee_pass_details);
  }
}
