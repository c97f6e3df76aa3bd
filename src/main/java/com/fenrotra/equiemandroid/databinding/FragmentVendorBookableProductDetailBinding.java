/*
 * Declares the typed view handles and bindable variables for the vendor bookable-product detail
 * layout, plus static factories that inflate or bind that layout. The constructor stores each view
 * the binding library has located. The four variables are set through abstract setters, whose
 * implementations decide when the views refresh, and each getter returns the last value stored in
 * its field. The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * on, and all of them use R.layout.fragment_vendor_bookable_product_detail.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.calendar.CalendarView;
import com.fenrotra.equiemandroid.module.calendar.CalendarViewListener;
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.viewmodel.VendorBookableProductViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract because the variable setters are left to a subclass. Instances come from inflate or
 * bind rather than direct construction.
 */
public abstract class FragmentVendorBookableProductDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout calendarHeaderView;

  @NonNull
  public final TextView calendarSelectedDateTextView;

  @NonNull
  public final ImageView calendarToggleButton;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final Button checkoutButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RecyclerView fieldListView;

  @NonNull
  public final RecyclerView groupSessionListView;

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
  public final TextView modsWarningTextView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final ImageView productLimitedImageView;

  /**
   * Held as a nested binding rather than a View, so callers reach the overlay's own views and
   * variables through it.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final TextView termsCheckBoxLabel;

  @NonNull
  public final TextView termsErrorLabel;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected CalendarViewListener mCalendarViewListener;

  /**
   * Holds the LiveData itself, not a product, so the layout can observe changes to the product
   * after it is set.
   */
  @Bindable
  protected LiveData<BookableProduct> mProduct;

  @Bindable
  protected VendorBookableProductViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mTermsAndConditionClick;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The remaining
   * arguments are views already found in the inflated layout.
   */
  protected FragmentVendorBookableProductDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, ConstraintLayout calendarHeaderView,
      TextView calendarSelectedDateTextView, ImageView calendarToggleButton,
      CalendarView calendarView, Button checkoutButton, TextView descriptionTextView,
      RecyclerView fieldListView, RecyclerView groupSessionListView,
      ConstraintLayout headerViewLayout, TextView limitedAvailableTextView,
      TextView limitedAvailableTitle, Toolbar mainToolbar, RecyclerView modListView,
      TextView modsWarningTextView, ImageView productImageView,
      ImageView productLimitedImageView, ProgressOverlayBinding progressOverlay,
      NestedScrollView scrollView, CheckBox termsCheckBox, TextView termsCheckBoxLabel,
      TextView termsErrorLabel, TextView toolbarTitle) {
    // The base class must be initialised with the root and slot count before the final view fields
    // are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.calendarHeaderView = calendarHeaderView;
    this.calendarSelectedDateTextView = calendarSelectedDateTextView;
    this.calendarToggleButton = calendarToggleButton;
    this.calendarView = calendarView;
    this.checkoutButton = checkoutButton;
    this.descriptionTextView = descriptionTextView;
    this.fieldListView = fieldListView;
    this.groupSessionListView = groupSessionListView;
    this.headerViewLayout = headerViewLayout;
    this.limitedAvailableTextView = limitedAvailableTextView;
    this.limitedAvailableTitle = limitedAvailableTitle;
    this.mainToolbar = mainToolbar;
    this.modListView = modListView;
    this.modsWarningTextView = modsWarningTextView;
    this.productImageView = productImageView;
    this.productLimitedImageView = productLimitedImageView;
    this.progressOverlay = progressOverlay;
    this.scrollView = scrollView;
    this.termsCheckBox = termsCheckBox;
    this.termsCheckBoxLabel = termsCheckBoxLabel;
    this.termsErrorLabel = termsErrorLabel;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Implementations are expected to store the value in mCalendarViewListener and schedule a
   * rebind. The other three setters pair with their fields the same way.
   */
  public abstract void setCalendarViewListener(CalendarViewListener calendarViewListener);

  public abstract void setProduct(LiveData<BookableProduct> product);

  public abstract void setViewModel(VendorBookableProductViewModel viewModel);

  public abstract void setTermsAndConditionClick(View.OnClickListener termsAndConditionClick);

  /**
   * Returns only what the setter stored, or null if it was never called.
   */
  public CalendarViewListener getCalendarViewListener() {
    return mCalendarViewListener;
  }

  public LiveData<BookableProduct> getProduct() {
    return mProduct;
  }

  public VendorBookableProductViewModel getViewModel() {
    return mViewModel;
  }

  public View.OnClickListener getTermsAndConditionClick() {
    return mTermsAndConditionClick;
  }

  @NonNull
  public static FragmentVendorBookableProductDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVendorBookableProductDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When false, root is used
    // only for layout parameters, and a null root is allowed.
    return ViewDataBinding.<FragmentVendorBookableProductDetailBinding>inflateInternal(inflater, R.layout.fragment_vendor_bookable_product_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVendorBookableProductDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVendorBookableProductDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false mirrors the no-parent inflate overload above.
    return ViewDataBinding.<FragmentVendorBookableProductDetailBinding>inflateInternal(inflater, R.layout.fragment_vendor_bookable_product_detail, null, false, component);
  }

  public static FragmentVendorBookableProductDetailBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVendorBookableProductDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library call returns a general binding for the given layout id, which is cast here to
    // this type.
    return (FragmentVendorBookableProductDetailBinding)bind(component, view, R.layout.fragment_vendor_bookable_product_detail);
  }
}
