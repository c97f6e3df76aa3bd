/*
 * Binds the subscription receipt screen to its view model. The subscription's reference id, name
 * and billing cycle go to the order number text, the vendor name goes to its own text view, and a
 * LOADING status shows the included progress overlay. Dirty bits track the overlay, the status
 * LiveData and the view model, plus an all-bit set by invalidateAll. setViewModel and
 * onFieldChange mark these bits. executeBindings then updates only what the set bits cover and
 * finally runs the overlay's own pending bindings.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.utils.Status;

public class FragmentSubscriptionReceiptBindingImpl extends FragmentSubscriptionReceiptBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Seven slots are used; the root at slot 0 includes progress_overlay, whose binding is stored
    // at slot 3.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"progress_overlay"},
        new int[] {3},
        new int[] {R.layout.progress_overlay});
    // Id-only views fill slots 4 to 6, after the tagged text views at slots 1 and 2 and the
    // include at slot 3.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.fieldListView, 4);
    sViewsWithIds.put(R.id.itemListView, 5);
    sViewsWithIds.put(R.id.closeButton, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentSubscriptionReceiptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentSubscriptionReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The local field count of 2 matches the two ids that onFieldChange handles: 0 for the overlay
    // and 1 for the status LiveData.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.orderNoTextView.setTag(null);
    // Links the included overlay binding to this binding as its container.
    setContainedBinding(this.progressOverlay);
    this.vendorNameTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    // The overlay is invalidated too, because the executeBindingsOn call at the end of each pass
    // runs the overlay's bindings.
    progressOverlay.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The overlay's pending work also counts, so callers checking for pending bindings see both
    // levels.
    if (progressOverlay.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 92 is accepted; any other id returns false.
    if (92 == variableId) {
      setViewModel((com.fenrotra.equiemandroid.viewmodel.SubscriptionReceiptViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.SubscriptionReceiptViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x4 lies inside both masks 0xe and 0xc, so a new view model causes the status and the
      // subscription to be read again.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(92);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner is forwarded so that the overlay's LiveData bindings observe under the same
    // lifecycle as this binding.
    progressOverlay.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
      case 1 :
        return onChangeViewModelStatus((androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
    // Only a change with field id 0 marks the bit and returns true; any other id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStatus(androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status> ViewModelStatus, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The bits are copied and cleared under the lock before any values are read.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status> viewModelStatus = null;
    com.fenrotra.equiemandroid.viewmodel.SubscriptionReceiptViewModel viewModel = mViewModel;
    java.lang.String viewModelSubscriptionVendorName = null;
    boolean viewModelStatusLoading = false;
    java.lang.String viewModelSubscriptionName = null;
    com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle viewModelSubscriptionBillingCycle = null;
    java.lang.String viewModelSubscriptionReferenceId = null;
    com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct viewModelSubscription = null;
    com.fenrotra.equiemandroid.module.utils.Status viewModelStatusGetValue = null;

    // Mask 0xe covers status, view model and all. Example: with only the status changed (0x2), 0x2
    // & 0xe is nonzero, so loading is recomputed. But 0x2 & 0xc is zero, so the subscription texts
    // are left as they are.
    if ((dirtyFlags & 0xeL) != 0) {


      if (viewModel != null) {
        // read viewModel.status
        viewModelStatus = viewModel.getStatus();
      }
      // Points observer slot 1 at the current status LiveData, or clears it when the view model is
      // null. Later status changes then reach onFieldChange with id 1.
      updateLiveDataRegistration(1, viewModelStatus);


      // A null view model, null status or null status value leaves loading false, which hides the
      // overlay.
      if (viewModelStatus != null) {
        // read viewModel.status.getValue()
        viewModelStatusGetValue = viewModelStatus.getValue();
      }


      // read (viewModel.status.getValue()) == (Status.LOADING)
      viewModelStatusLoading = (viewModelStatusGetValue) == (Status.LOADING);
      if ((dirtyFlags & 0xcL) != 0) {

          if (viewModel != null) {
            // read viewModel.subscription
            viewModelSubscription = viewModel.getSubscription();
          }


          // With a null subscription, all four values stay null and are passed to the adapters as
          // null.
          if (viewModelSubscription != null) {
            // read viewModel.subscription.vendorName
            viewModelSubscriptionVendorName = viewModelSubscription.getVendorName();
            // read viewModel.subscription.name
            viewModelSubscriptionName = viewModelSubscription.getName();
            // read viewModel.subscription.billingCycle
            viewModelSubscriptionBillingCycle = viewModelSubscription.getBillingCycle();
            // read viewModel.subscription.referenceId
            viewModelSubscriptionReferenceId = viewModelSubscription.getReferenceId();
          }
      }
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // One adapter call builds the order text from the reference id, the name and the billing
      // cycle together.
      com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayOrderInfo(this.orderNoTextView, viewModelSubscriptionReferenceId, viewModelSubscriptionName, viewModelSubscriptionBillingCycle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vendorNameTextView, viewModelSubscriptionVendorName);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      this.progressOverlay.setVisible(viewModelStatusLoading);
    }
    // The overlay's pending bindings run on every pass, after setVisible has been applied to it.
    executeBindingsOn(progressOverlay);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): progressOverlay
      flag 1 (0x2L): viewModel.status
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): all (set by invalidateAll)
  flag mapping end*/
}
