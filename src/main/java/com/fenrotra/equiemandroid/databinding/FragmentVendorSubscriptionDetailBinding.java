/*
 * Exposes the subscription product screen's views as final fields, plus two bindable inputs: a
 * click listener for the terms label and the view model. Instances come from inflate or bind for
 * fragment_vendor_subscription_detail. The caller then sets the listener and the view model, and
 * the subclass's setters store each one, mark it dirty and schedule a rebind. The included
 * progress overlay is held as its own binding, and the subclass forwards invalidation and the
 * lifecycle owner to it.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.viewmodel.VendorSubscriptionViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Base binding for `fragment_vendor_subscription_detail`: the subscription product (image, name, price
 * per billing cycle, description, mods), the terms checkbox and the subscribe button.
 * termsAndConditionClick opens the terms from the checkbox label; viewModel drives the rest.
 */
public abstract class FragmentVendorSubscriptionDetailBinding extends ViewDataBinding {
  /**
   * Views are assigned once by the constructor and never replaced, so these references stay valid
   * for the binding's life.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * coordinatorLayout is the layout's root (slot 0 in the subclass), so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView modListView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView productImageView;

  /**
   * A binding for the included progress_overlay layout, not a view; its views are reached through
   * this object.
   */
  @NonNull
  public final ProgressOverlayBinding progressOverlay;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final TextView termsCheckBoxLabel;

  @NonNull
  public final TextView termsErrorLabel;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Null until set. Binding null clears the label's click handler on the next pass.
   */
  @Bindable
  protected OnClickListener mTermsAndConditionClick;

  /**
   * The subclass's click callbacks read this field when the click happens, so replacing the view
   * model needs no listener reattachment.
   */
  @Bindable
  protected VendorSubscriptionViewModel mViewModel;

  /**
   * Takes sixteen views in field order. Several share TextView, so arguments swapped by mistake
   * would compile and bind the wrong view.
   */
  protected FragmentVendorSubscriptionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout,
      TextView descriptionTextView,
      Toolbar mainToolbar,
      RecyclerView modListView,
      TextView priceTextView,
      ImageView productImageView,
      ProgressOverlayBinding progressOverlay,
      NestedScrollView scrollView,
      Button subscribeButton,
      CheckBox termsCheckBox,
      TextView termsCheckBoxLabel,
      TextView termsErrorLabel,
      LinearLayout termsLayout,
      TextView titleTextView,
      TextView toolbarTitle) {
    // The count passed here must cover every source the subclass registers; it passes 5.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionTextView = descriptionTextView;
    this.mainToolbar = mainToolbar;
    this.modListView = modListView;
    this.priceTextView = priceTextView;
    this.productImageView = productImageView;
    this.progressOverlay = progressOverlay;
    this.scrollView = scrollView;
    this.subscribeButton = subscribeButton;
    this.termsCheckBox = termsCheckBox;
    this.termsCheckBoxLabel = termsCheckBoxLabel;
    this.termsErrorLabel = termsErrorLabel;
    this.termsLayout = termsLayout;
    this.titleTextView = titleTextView;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Abstract so that setting it also marks its own dirty bit and requests a rebind in the
   * subclass.
   */
  public abstract void setTermsAndConditionClick(@Nullable OnClickListener termsAndConditionClick);

  @Nullable
  public OnClickListener getTermsAndConditionClick() {
    return mTermsAndConditionClick;
  }

  /**
   * Setting a new view model makes the subclass fetch and observe all of its LiveData again.
   */
  public abstract void setViewModel(@Nullable VendorSubscriptionViewModel viewModel);

  @Nullable
  public VendorSubscriptionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes the default component from DataBindingUtil.setDefaultComponent, which may be null.
   */
  @NonNull
  public static FragmentVendorSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVendorSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; root only supplies layout
    // params unless attachToRoot is true.
    return ViewDataBinding.<FragmentVendorSubscriptionDetailBinding>inflateInternal(inflater, R.layout.fragment_vendor_subscription_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the root view.
   */
  @NonNull
  public static FragmentVendorSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVendorSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentVendorSubscriptionDetailBinding>inflateInternal(inflater, R.layout.fragment_vendor_subscription_detail, null, false, component);
  }

  /**
   * view must be the root of fragment_vendor_subscription_detail for the binding returned to be
   * this type.
   */
  public static FragmentVendorSubscriptionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVendorSubscriptionDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVendorSubscriptionDetailBinding)bind(component, view, R.layout.fragment_vendor_subscription_detail);
  }
}
