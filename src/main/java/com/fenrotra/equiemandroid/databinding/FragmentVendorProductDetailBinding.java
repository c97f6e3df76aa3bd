/*
 * Binds the vendor product detail layout to a typed holder of its 20 views and three bindable
 * variables: a terms click listener, a LiveData of PlainProduct and a VendorProductViewModel. The
 * constructor assigns each view once from arguments that a concrete subclass supplies in a fixed
 * order. Each variable has an abstract setter for the subclass to implement and a concrete getter
 * that returns the stored field, which is null until set. The static inflate and bind overloads
 * all resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_vendor_product_detail. Where no binding component is given, they use the
 * default one.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct;
import com.fenrotra.equiemandroid.module.presentation.views.components.QuantitySelector;
import com.fenrotra.equiemandroid.viewmodel.VendorProductViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract because each setter and the view resolution are supplied by a subclass that calls the
 * protected constructor.
 */
public abstract class FragmentVendorProductDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button addToCartButton;

  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ConstraintLayout headerViewLayout;

  @NonNull
  public final TextView limitedAvailableTextView;

  @NonNull
  public final TextView limitedAvailableTitle;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView modListView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final ImageView productLimitedImageView;

  @NonNull
  public final QuantitySelector quantitySelector;

  @NonNull
  public final TextView quantityTextView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final TextView termsCheckBoxLabel;

  @NonNull
  public final TextView termsErrorLabel;

  /**
   * A ConstraintLayout Group applies visibility to all of its referenced views together.
   */
  @NonNull
  public final Group termsGroupLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView turnAroundTextView;

  /**
   * Stored only through setTermsAndConditionClick. Null until set.
   */
  @Bindable
  protected View.OnClickListener mTermsAndConditionClick;

  /**
   * Holds the LiveData container rather than a product value, so getProduct returns the container
   * and its current value can itself be null.
   */
  @Bindable
  protected LiveData<PlainProduct> mProduct;

  /**
   * Null until setViewModel is called.
   */
  @Bindable
  protected VendorProductViewModel mViewModel;

  /**
   * Views are assigned positionally, so a subclass must pass them in this exact order. Many
   * arguments share the type TextView, so swapping two of them would still compile but attach the
   * wrong views.
   */
  protected FragmentVendorProductDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addToCartButton, TextView additionalInfoTextView,
      AppBarLayout appBarLayout, TextView descriptionTextView, ConstraintLayout headerViewLayout,
      TextView limitedAvailableTextView, TextView limitedAvailableTitle, Toolbar mainToolbar,
      RecyclerView modListView, ImageView productImageView, ImageView productLimitedImageView,
      QuantitySelector quantitySelector, TextView quantityTextView, NestedScrollView scrollView,
      CheckBox termsCheckBox, TextView termsCheckBoxLabel, TextView termsErrorLabel,
      Group termsGroupLayout, TextView toolbarTitle, TextView turnAroundTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCartButton = addToCartButton;
    this.additionalInfoTextView = additionalInfoTextView;
    this.appBarLayout = appBarLayout;
    this.descriptionTextView = descriptionTextView;
    this.headerViewLayout = headerViewLayout;
    this.limitedAvailableTextView = limitedAvailableTextView;
    this.limitedAvailableTitle = limitedAvailableTitle;
    this.mainToolbar = mainToolbar;
    this.modListView = modListView;
    this.productImageView = productImageView;
    this.productLimitedImageView = productLimitedImageView;
    this.quantitySelector = quantitySelector;
    this.quantityTextView = quantityTextView;
    this.scrollView = scrollView;
    this.termsCheckBox = termsCheckBox;
    this.termsCheckBoxLabel = termsCheckBoxLabel;
    this.termsErrorLabel = termsErrorLabel;
    this.termsGroupLayout = termsGroupLayout;
    this.toolbarTitle = toolbarTitle;
    this.turnAroundTextView = turnAroundTextView;
  }

  /**
   * The getter below returns whatever this setter last stored, including null.
   */
  public abstract void setTermsAndConditionClick(@Nullable View.OnClickListener termsAndConditionClick);

  @Nullable
  public View.OnClickListener getTermsAndConditionClick() {
    return mTermsAndConditionClick;
  }

  /**
   * Accepts the LiveData holder itself, so replacing the holder is different from posting a new
   * value into it.
   */
  public abstract void setProduct(@Nullable LiveData<PlainProduct> product);

  @Nullable
  public LiveData<PlainProduct> getProduct() {
    return mProduct;
  }

  public abstract void setViewModel(@Nullable VendorProductViewModel viewModel);

  @Nullable
  public VendorProductViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default binding component.
   */
  @NonNull
  public static FragmentVendorProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentVendorProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only contributes layout parameters and the view stays
    // detached.
    return ViewDataBinding.<FragmentVendorProductDetailBinding>inflateInternal(inflater, R.layout.fragment_vendor_product_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVendorProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentVendorProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the caller must attach the returned root view.
    return ViewDataBinding.<FragmentVendorProductDetailBinding>inflateInternal(inflater, R.layout.fragment_vendor_product_detail, null, false, component);
  }

  /**
   * For a view already inflated from this layout.
   */
  public static FragmentVendorProductDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentVendorProductDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from fragment_vendor_product_detail.
    return (FragmentVendorProductDetailBinding)bind(component, view, R.layout.fragment_vendor_product_detail);
  }
}
