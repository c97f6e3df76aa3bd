/*
 * Implements the more-menu binding, which turns three booleans from the view model into visibility
 * for two buttons and a title, plus a background for the other title. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings snapshots the mask
 * and, when either bit is set, reads the view model once and applies all four view updates
 * together. No observable fields are watched, so later changes inside the view model reach the
 * views only when the view model is set again or the binding is invalidated.
 */
package com.fenrotra.equiemandroid.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;
import com.fenrotra.equiemandroid.viewmodel.MoreMenuViewModel;

public class FragmentMoreMenuBindingImpl extends FragmentMoreMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 5 and 6 hold views located by id alone; slots 1 to 4 are tagged bound views, and slot
    // 0 is the root LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contactUsButton, 5);
    sViewsWithIds.put(R.id.logoutButton, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentMoreMenuBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a 7-element array that matches the indices cast in the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentMoreMenuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 matches onFieldChange, which always returns false.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[3]
      , (android.widget.Button) bindings[2]
      , (android.widget.Button) bindings[5]
      , (android.widget.Button) bindings[6]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[1]
      );
    this.accessControlButton.setTag(null);
    this.accessParkingButton.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.otherTitle.setTag(null);
    this.servicesTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit and falls within the 0x3 mask, so every view is refreshed.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 92 is the viewModel variable id; other ids return false to report that the variable is not
    // in this layout.
    if (92 == variableId) {
      setViewModel((MoreMenuViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable MoreMenuViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x1 also falls within the 0x3 mask, so setting any view model, null included, recomputes
      // all four views.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(92);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the mask under the lock lets a change that arrives mid-bind set a new
      // bit for the next pass.
      mDirtyFlags = 0;
    }
    MoreMenuViewModel viewModel = mViewModel;
    Drawable otherTitleBackground = null;
    boolean viewModelHasAnyServices = false;
    boolean viewModelHasAccessParking = false;
    boolean viewModelHasAccessControl = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasAnyServices = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasAccessParking = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasAccessControl = false;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null view model, all three booleans stay false, so setVisibleOrGone receives
        // false for both access buttons and the services title, and the bottom-only border
        // background is chosen.
        if (viewModel != null) {
          // read viewModel.hasAnyServices
          viewModelHasAnyServices = viewModel.getHasAnyServices();
          // read viewModel.hasAccessParking
          viewModelHasAccessParking = viewModel.getHasAccessParking();
          // read viewModel.hasAccessControl
          viewModelHasAccessControl = viewModel.getHasAccessControl();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasAnyServices)
        androidxDatabindingViewDataBindingSafeUnboxViewModelHasAnyServices = ViewDataBinding.safeUnbox(viewModelHasAnyServices);
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasAccessParking)
        androidxDatabindingViewDataBindingSafeUnboxViewModelHasAccessParking = ViewDataBinding.safeUnbox(viewModelHasAccessParking);
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasAccessControl)
        androidxDatabindingViewDataBindingSafeUnboxViewModelHasAccessControl = ViewDataBinding.safeUnbox(viewModelHasAccessControl);
      // Records in the local copy which branch of hasAnyServices applies, 0x8 for true and 0x4 for
      // false, as the flag mapping lists.
      if((dirtyFlags & 0x3L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasAnyServices) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }

        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasAnyServices) ? @drawable/top_bottom_border_background_grey : @drawable/bottom_border_background_grey
        otherTitleBackground = AppCompatResources.getDrawable(this.otherTitle.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelHasAnyServices ? R.drawable.top_bottom_border_background_grey : R.drawable.bottom_border_background_grey);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Each view gets its own flag, so access control and access parking are toggled
        // independently of hasAnyServices.
        ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.accessControlButton, androidxDatabindingViewDataBindingSafeUnboxViewModelHasAccessControl);
        ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.accessParkingButton, androidxDatabindingViewDataBindingSafeUnboxViewModelHasAccessParking);
        ViewBindingAdapter.setBackground(this.otherTitle, otherTitleBackground);
        ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.servicesTitle, androidxDatabindingViewDataBindingSafeUnboxViewModelHasAnyServices);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
      flag 2 (0x4L): viewModel.hasAnyServices is false
      flag 3 (0x8L): viewModel.hasAnyServices is true
    flag mapping end*/
}
