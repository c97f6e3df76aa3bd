/*
 * Declares the typed binding for the vendor profile layout: public final fields hold its views,
 * including nested bindings for the vendor info rows and the progress overlay, plus a bindable
 * vendor LiveData wrapped in Resource. The static bind and inflate methods resolve
 * R.layout.fragment_vendor_profile through the data binding library and cast the result to this
 * type, with the short forms using the default binding component. Subclasses implement setVendor.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor;
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.module.utils.Resource;
import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentVendorProfileBinding
  extends ViewDataBinding
{
  /**
   * Each CustomItemVendorInfoViewBinding field is a binding of its own for an included row, so the
   * row's views are reached through it rather than directly.
   */
  public final CustomItemVendorInfoViewBinding addressLayout;
  public final AppBarLayout appBarLayout;
  public final Group closedGroupLayout;
  public final TextView descriptionTextView;
  public final CustomItemVendorInfoViewBinding emailLayout;
  /**
   * Source for the layout's vendor expressions; it is set only through setVendor and read back
   * with getVendor.
   */
  @Bindable
  protected LiveData<Resource<Vendor>> mVendor;
  public final Toolbar mainToolbar;
  public final MapView mapView;
  public final CustomItemVendorInfoViewBinding phoneLayout;
  public final ProgressOverlayBinding progressOverlay;
  public final NestedScrollView scrollbar;
  public final TextView toolbarTitle;
  public final TextView tradingHoursDayTextView;
  public final CustomItemVendorInfoViewBinding tradingHoursLayout;
  public final TextView tradingHoursTimeTextView;
  public final TextView twentyForSevenyTextView;
  public final CustomItemVendorInfoViewBinding websiteLayout;
  
  /**
   * Called by the subclass with views already resolved from the layout; localFieldCount is the
   * number of observables that subclass tracks.
   */
  protected FragmentVendorProfileBinding(Object bindingComponent, View root, int localFieldCount, CustomItemVendorInfoViewBinding addressLayout, AppBarLayout appBarLayout, Group closedGroupLayout, TextView descriptionTextView, CustomItemVendorInfoViewBinding emailLayout, Toolbar mainToolbar, MapView mapView, CustomItemVendorInfoViewBinding phoneLayout, ProgressOverlayBinding progressOverlay, NestedScrollView scrollbar, TextView toolbarTitle, TextView tradingHoursDayTextView, CustomItemVendorInfoViewBinding tradingHoursLayout, TextView tradingHoursTimeTextView, TextView twentyForSevenyTextView, CustomItemVendorInfoViewBinding websiteLayout)
  {
    super(bindingComponent, root, localFieldCount);
    this.addressLayout = addressLayout;
    this.appBarLayout = appBarLayout;
    this.closedGroupLayout = closedGroupLayout;
    this.descriptionTextView = descriptionTextView;
    this.emailLayout = emailLayout;
    this.mainToolbar = mainToolbar;
    this.mapView = mapView;
    this.phoneLayout = phoneLayout;
    this.progressOverlay = progressOverlay;
    this.scrollbar = scrollbar;
    this.toolbarTitle = toolbarTitle;
    this.tradingHoursDayTextView = tradingHoursDayTextView;
    this.tradingHoursLayout = tradingHoursLayout;
    this.tradingHoursTimeTextView = tradingHoursTimeTextView;
    this.twentyForSevenyTextView = twentyForSevenyTextView;
    this.websiteLayout = websiteLayout;
  }
  
  /**
   * Binds an already inflated view using the default component from DataBindingUtil.
   */
  public static FragmentVendorProfileBinding bind(View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static FragmentVendorProfileBinding bind(View view, Object component)
  {
    // The cast relies on the view having been inflated from fragment_vendor_profile.
    return (FragmentVendorProfileBinding)bind(component, view, R.layout.fragment_vendor_profile);
  }
  
  public static FragmentVendorProfileBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * With attachToRoot true the inflated view is added to root.
   */
  public static FragmentVendorProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static FragmentVendorProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component)
  {
    return (FragmentVendorProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vendor_profile, root, attachToRoot, component);
  }
  
  @Deprecated
  public static FragmentVendorProfileBinding inflate(LayoutInflater inflater, Object component)
  {
    // Inflates with no parent and does not attach the result.
    return (FragmentVendorProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vendor_profile, null, false, component);
  }
  
  public LiveData<Resource<Vendor>> getVendor()
  {
    return this.mVendor;
  }
  
  /**
   * Implemented by the subclass that holds the layout's binding expressions.
   */
  public abstract void setVendor(LiveData<Resource<Vendor>> vendor);
}
