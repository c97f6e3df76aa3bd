/*
 * Exposes the views of the terms and conditions layout: the app bar, toolbar and title, a web view
 * for the body inside a scroll container, a done button and a progress bar. It also holds four
 * bindable variables: two nullable Boolean switches and two LiveData sources of Resource<String>,
 * one for the terms and one for the privacy policy. The setters are abstract and left to the
 * concrete subclass, while each getter returns its stored field. The static inflate and bind
 * methods resolve through ViewDataBinding with R.layout.fragment_terms_condition.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.utils.Resource;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentTermsConditionBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final WebView bodyWebView;

  public final NestedScrollView content;

  public final Button doneButton;

  public final Toolbar mainToolbar;

  public final ContentLoadingProgressBar progressBar;

  public final TextView toolbarTitle;

  @Bindable
  protected Boolean mIsAcceptable;

  @Bindable
  protected Boolean mShowPrivacyPolicy;

  /**
   * The field holds the LiveData object itself, not its current value, and getTermsConditions
   * returns that same reference; mPrivacyPolicy works the same way.
   */
  @Bindable
  protected LiveData<Resource<String>> mTermsConditions;

  @Bindable
  protected LiveData<Resource<String>> mPrivacyPolicy;

  /**
   * Each view reference is stored once; the base class receives the number of observable fields
   * the subclass will watch.
   */
  protected FragmentTermsConditionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, WebView bodyWebView, NestedScrollView content,
      Button doneButton, Toolbar mainToolbar, ContentLoadingProgressBar progressBar,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bodyWebView = bodyWebView;
    this.content = content;
    this.doneButton = doneButton;
    this.mainToolbar = mainToolbar;
    this.progressBar = progressBar;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setIsAcceptable(@Nullable Boolean isAcceptable);

  public abstract void setShowPrivacyPolicy(@Nullable Boolean showPrivacyPolicy);

  public abstract void setTermsConditions(@Nullable LiveData<Resource<String>> termsConditions);

  public abstract void setPrivacyPolicy(@Nullable LiveData<Resource<String>> privacyPolicy);

  @Nullable
  public Boolean getIsAcceptable() {
    return mIsAcceptable;
  }

  @Nullable
  public Boolean getShowPrivacyPolicy() {
    return mShowPrivacyPolicy;
  }

  @Nullable
  public LiveData<Resource<String>> getTermsConditions() {
    return mTermsConditions;
  }

  @Nullable
  public LiveData<Resource<String>> getPrivacyPolicy() {
    return mPrivacyPolicy;
  }

  @NonNull
  public static FragmentTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component passed here may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated; the overloads without a component reach it with the
    // default component.
    return ViewDataBinding.<FragmentTermsConditionBinding>inflateInternal(inflater, R.layout.fragment_terms_condition, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTermsConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not added to any
    // parent.
    return ViewDataBinding.<FragmentTermsConditionBinding>inflateInternal(inflater, R.layout.fragment_terms_condition, null, false, component);
  }

  public static FragmentTermsConditionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTermsConditionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.fragment_terms_condition.
    return (FragmentTermsConditionBinding)bind(component, view, R.layout.fragment_terms_condition);
  }
}
