/*
 * Declares the data-binding contract for the vendor deal detail layout. It holds a final, typed
 * reference to each of the sixteen views that the layout exposes, plus two bindable variables: a
 * link interceptor for the web view and the deal view model. The static inflate and bind factories
 * create or attach an instance through ViewDataBinding using the layout id. The concrete subclass
 * implements the two setters and decides how changes reach the views.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor;
import com.fenrotra.equiemandroid.module.presentation.views.components.ParallaxScrollImageView;
import com.fenrotra.equiemandroid.viewmodel.VendorDealViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentVendorDealDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button affiliateButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final WebView bodyWebView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView dealBrandOverlayImageView;

  @NonNull
  public final ImageView dealIconImageView;

  @NonNull
  public final ParallaxScrollImageView heroImageView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final Group redeemGroupLayout;

  @NonNull
  public final TextView redeemSubtitleTextView;

  @NonNull
  public final TextView redeemTitleTextView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView termsConditionButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Written by the subclass's setInterceptor and read back by getInterceptor; it is protected so
   * the concrete binding can store it before scheduling a rebind.
   */
  @Bindable
  protected WebViewLinkInterceptor mInterceptor;

  /**
   * Holds the view model last passed to setViewModel; it stays null until one is set, and
   * getViewModel returns that null.
   */
  @Bindable
  protected VendorDealViewModel mViewModel;

  /**
   * Every view reference is assigned exactly once here and is final afterwards; _localFieldCount
   * tells the base class how many observable slots it must track for change callbacks.
   */
  protected FragmentVendorDealDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button affiliateButton, AppBarLayout appBarLayout, WebView bodyWebView,
      ConstraintLayout contentLayout, ImageView dealBrandOverlayImageView,
      ImageView dealIconImageView, ParallaxScrollImageView heroImageView, Toolbar mainToolbar,
      ContentLoadingProgressBar progressBar, Group redeemGroupLayout,
      TextView redeemSubtitleTextView, TextView redeemTitleTextView, NestedScrollView scrollView,
      TextView termsConditionButton, TextView titleTextView, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.affiliateButton = affiliateButton;
    this.appBarLayout = appBarLayout;
    this.bodyWebView = bodyWebView;
    this.contentLayout = contentLayout;
    this.dealBrandOverlayImageView = dealBrandOverlayImageView;
    this.dealIconImageView = dealIconImageView;
    this.heroImageView = heroImageView;
    this.mainToolbar = mainToolbar;
    this.progressBar = progressBar;
    this.redeemGroupLayout = redeemGroupLayout;
    this.redeemSubtitleTextView = redeemSubtitleTextView;
    this.redeemTitleTextView = redeemTitleTextView;
    this.scrollView = scrollView;
    this.termsConditionButton = termsConditionButton;
    this.titleTextView = titleTextView;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * The implementation stores the value, marks its dirty bit and requests a rebind, so views
   * change on the next binding pass rather than at once.
   */
  public abstract void setInterceptor(@Nullable WebViewLinkInterceptor interceptor);

  @Nullable
  public WebViewLinkInterceptor getInterceptor() {
    return mInterceptor;
  }

  public abstract void setViewModel(@Nullable VendorDealViewModel viewModel);

  @Nullable
  public VendorDealViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component; attachToRoot follows LayoutInflater's meaning, so
   * with true the inflated view is added to root.
   */
  @NonNull
  public static FragmentVendorDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVendorDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_vendor_deal_detail and returns the binding attached to
    // that layout's views; root may be null.
    return ViewDataBinding.<FragmentVendorDealDetailBinding>inflateInternal(inflater, R.layout.fragment_vendor_deal_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVendorDealDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached anywhere and the caller must add
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVendorDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, LayoutInflater applies no parent layout params to the root view.
    return ViewDataBinding.<FragmentVendorDealDetailBinding>inflateInternal(inflater, R.layout.fragment_vendor_deal_detail, null, false, component);
  }

  /**
   * For a view already inflated from this layout, such as a fragment's existing view, using the
   * default component.
   */
  public static FragmentVendorDealDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVendorDealDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding by layout id, and the cast relies on the view coming from
    // fragment_vendor_deal_detail.
    return (FragmentVendorDealDetailBinding)bind(component, view, R.layout.fragment_vendor_deal_detail);
  }
}
