/*
 * Gives typed access to the vendor detail screen's views and to two bindable inputs: an int tint
 * colour, and the vendor wrapped as LiveData<Resource<Vendor>>. The inflate and bind factories
 * return an instance for fragment_vendor_detail. Callers then supply both inputs through the
 * abstract setters and read them back through the getters. Because the vendor is held as LiveData,
 * its value can change after it is set. If an expression reads it, views update only while a
 * lifecycle owner is set on the binding.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor;
import com.fenrotra.equiemandroid.module.presentation.views.components.HorizontalRecyclerView;
import com.fenrotra.equiemandroid.module.presentation.views.components.SearchHeader;
import com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout;
import com.fenrotra.equiemandroid.module.utils.Resource;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding base for fragment_vendor_detail: a shop vendor's header (image, name, address,
 * opening state, discounts), its product tabs and list, and the product search overlay. The
 * vendor is bound as LiveData.
 */
public abstract class FragmentVendorDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A second AppBarLayout, separate from appBarLayout, so each bar can be reached on its own.
   */
  @NonNull
  public final AppBarLayout appBarLayoutBottom;

  @NonNull
  public final ImageView backButton;

  /**
   * closedGroupLayout is a ConstraintLayout Group. Setting its visibility applies to every view it
   * references, not just to one view.
   */
  @NonNull
  public final Group closedGroupLayout;

  @NonNull
  public final ImageView closedImageView;

  @NonNull
  public final HorizontalRecyclerView discountPromotionListView;

  @NonNull
  public final ConstraintLayout infoButton;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView infoText;

  /**
   * The toolbar and its two inner layouts, toolbarContentLayout and toolbarActionLayout, are all
   * exposed, so code can reach either part without a view lookup.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView nameSubtextTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final RecyclerView productListView;

  @NonNull
  public final TabLayout productsTabLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FloatingActionButton searchButton;

  /**
   * The search interface is its own subtree: the modal, the overlay scroll view and its layout,
   * the header and the result list. It is distinct from the product list and tabs.
   */
  @NonNull
  public final CoordinatorLayout searchModal;

  @NonNull
  public final NestedScrollView searchOverlay;

  @NonNull
  public final ConstraintLayout searchOverlayLayout;

  @NonNull
  public final RecyclerView searchResultListView;

  @NonNull
  public final SearchHeader searchTextView;

  @NonNull
  public final ImageButton searchToolbarButton;

  /**
   * shimmerLayout and vendorProgressBar are two separate loading views. ContentLoadingProgressBar
   * delays showing and stays up for a minimum time once shown, so quick show/hide pairs do not
   * flicker.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView timeEstimateTextView;

  @NonNull
  public final ConstraintLayout toolbarActionLayout;

  @NonNull
  public final ConstraintLayout toolbarContentLayout;

  @NonNull
  public final ImageView vendorImageOverlay;

  @NonNull
  public final ImageView vendorImageView;

  @NonNull
  public final ContentLoadingProgressBar vendorProgressBar;

  /**
   * A plain int colour; 0 until setCustomTint is called.
   */
  @Bindable
  protected int mCustomTint;

  /**
   * Null until setVendor is called. The LiveData itself is stored, not its current value, so
   * getVendor returns the stream rather than a snapshot.
   */
  @Bindable
  protected LiveData<Resource<Vendor>> mVendor;

  /**
   * Takes all thirty views in the alphabetical order of the fields. Many share a type (TextView,
   * ImageView, ConstraintLayout), so two arguments in the wrong order would still compile and bind
   * the wrong view.
   */
  protected FragmentVendorDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressTextView,
      AppBarLayout appBarLayout,
      AppBarLayout appBarLayoutBottom,
      ImageView backButton,
      Group closedGroupLayout,
      ImageView closedImageView,
      HorizontalRecyclerView discountPromotionListView,
      ConstraintLayout infoButton,
      ImageView infoImage,
      TextView infoText,
      Toolbar mainToolbar,
      TextView nameSubtextTextView,
      TextView nameTextView,
      RecyclerView productListView,
      TabLayout productsTabLayout,
      NestedScrollView scrollView,
      FloatingActionButton searchButton,
      CoordinatorLayout searchModal,
      NestedScrollView searchOverlay,
      ConstraintLayout searchOverlayLayout,
      RecyclerView searchResultListView,
      SearchHeader searchTextView,
      ImageButton searchToolbarButton,
      ShimmerFrameLayout shimmerLayout,
      TextView timeEstimateTextView,
      ConstraintLayout toolbarActionLayout,
      ConstraintLayout toolbarContentLayout,
      ImageView vendorImageOverlay,
      ImageView vendorImageView,
      ContentLoadingProgressBar vendorProgressBar) {
    // The local field count tells the base class how many observable sources a subclass may
    // register, such as the vendor LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTextView = addressTextView;
    this.appBarLayout = appBarLayout;
    this.appBarLayoutBottom = appBarLayoutBottom;
    this.backButton = backButton;
    this.closedGroupLayout = closedGroupLayout;
    this.closedImageView = closedImageView;
    this.discountPromotionListView = discountPromotionListView;
    this.infoButton = infoButton;
    this.infoImage = infoImage;
    this.infoText = infoText;
    this.mainToolbar = mainToolbar;
    this.nameSubtextTextView = nameSubtextTextView;
    this.nameTextView = nameTextView;
    this.productListView = productListView;
    this.productsTabLayout = productsTabLayout;
    this.scrollView = scrollView;
    this.searchButton = searchButton;
    this.searchModal = searchModal;
    this.searchOverlay = searchOverlay;
    this.searchOverlayLayout = searchOverlayLayout;
    this.searchResultListView = searchResultListView;
    this.searchTextView = searchTextView;
    this.searchToolbarButton = searchToolbarButton;
    this.shimmerLayout = shimmerLayout;
    this.timeEstimateTextView = timeEstimateTextView;
    this.toolbarActionLayout = toolbarActionLayout;
    this.toolbarContentLayout = toolbarContentLayout;
    this.vendorImageOverlay = vendorImageOverlay;
    this.vendorImageView = vendorImageView;
    this.vendorProgressBar = vendorProgressBar;
  }

  /**
   * Abstract so the implementing class can mark the change and schedule a rebind, not just store
   * the value.
   */
  public abstract void setCustomTint(int customTint);

  public int getCustomTint() {
    return mCustomTint;
  }

  /**
   * Passing null clears the stored vendor.
   */
  public abstract void setVendor(@Nullable LiveData<Resource<Vendor>> vendor);

  @Nullable
  public LiveData<Resource<Vendor>> getVendor() {
    return mVendor;
  }

  /**
   * Uses the default component from DataBindingUtil.setDefaultComponent, which may be null.
   */
  @NonNull
  public static FragmentVendorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVendorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_vendor_detail. With attachToRoot false, root serves only to resolve layout
    // params.
    return ViewDataBinding.<FragmentVendorDetailBinding>inflateInternal(inflater, R.layout.fragment_vendor_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent; the caller attaches the returned root.
   */
  @NonNull
  public static FragmentVendorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVendorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentVendorDetailBinding>inflateInternal(inflater, R.layout.fragment_vendor_detail, null, false, component);
  }

  /**
   * Attaches to an existing tree; view must be the root of fragment_vendor_detail.
   */
  @NonNull
  public static FragmentVendorDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVendorDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVendorDetailBinding)bind(component, view, R.layout.fragment_vendor_detail);
  }
}
