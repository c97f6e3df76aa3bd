/*
 * Holds typed references to the six views of the fragment_feature_select layout and offers static
 * factories that produce them. The inflate overloads create the tree through
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from that layout. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent. No data
 * variables are declared, so callers fill the views directly.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Base binding for `fragment_feature_select`. It has no variables, only view references.
 */
public abstract class FragmentFeatureSelectBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView featureFlagList;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView versionTextView;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument is stored as given,
   * so the subclass decides which inflated view lands in which field.
   */
  protected FragmentFeatureSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      RecyclerView featureFlagList,
      Button logoutButton,
      Toolbar mainToolbar,
      TextView toolbarTitle,
      TextView versionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.featureFlagList = featureFlagList;
    this.logoutButton = logoutButton;
    this.mainToolbar = mainToolbar;
    this.toolbarTitle = toolbarTitle;
    this.versionTextView = versionTextView;
  }

  @NonNull
  public static FragmentFeatureSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; attachToRoot true adds
    // the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeatureSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeatureSelectBinding>inflateInternal(inflater, R.layout.fragment_feature_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeatureSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no layout parameters from a container are
    // applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeatureSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeatureSelectBinding>inflateInternal(inflater, R.layout.fragment_feature_select, null, false, component);
  }

  public static FragmentFeatureSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeatureSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_feature_select, the layout id handed to
    // bind to pick the matching binding.
    return (FragmentFeatureSelectBinding)bind(component, view, R.layout.fragment_feature_select);
  }
}
