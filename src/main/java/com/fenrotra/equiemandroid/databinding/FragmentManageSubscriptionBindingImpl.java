/*
 * Implements the manage-subscription binding by tracking changed inputs in a bit mask and pushing
 * only the affected values into the views. Setters and observer callbacks OR bits into mDirtyFlags
 * under the object lock and then request a rebind. executeBindings later snapshots and clears the
 * mask. When the subscription bit is set, it refreshes the name, description and price views; when
 * the view model or its status LiveData changed, it refreshes the progress overlay's visibility.
 * The included progress overlay is a nested binding whose invalidation, pending state, lifecycle
 * owner and execution are all forwarded from here.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class FragmentManageSubscriptionBindingImpl extends FragmentManageSubscriptionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Reserves 11 binding slots; the root at index 0 contains the progress_overlay include, which
    // is placed in slot 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
            new String[]{"progress_overlay"},
            new int[]{4},
            new int[]{R.layout.progress_overlay});
    // Views found by id rather than by binding tag go into slots 5 to 10, matching the casts in
    // the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleLinearLayout, 5);
    sViewsWithIds.put(R.id.subscriptionIconImageView, 6);
    sViewsWithIds.put(R.id.costLinearLayout, 7);
    sViewsWithIds.put(R.id.costTextView, 8);
    sViewsWithIds.put(R.id.cancelSubscriptionTextView, 9);
    sViewsWithIds.put(R.id.closeButton, 10);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentManageSubscriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and fills an 11-element array, with slot 0 holding the root
    // FrameLayout; the private constructor then casts each slot to its field.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentManageSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 covers the two watched sources: id 0 for the included overlay and
    // id 1 for the view model's status LiveData.
    super(bindingComponent, root, 2
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[10]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[3]
      , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[4]
      , (android.widget.TextView) bindings[2]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.TextView) bindings[1]
      , (android.widget.LinearLayout) bindings[5]
      );
    // Clears the tags that mapBindings used to find the bound views.
    this.costValueTextView.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.progressOverlay);
    this.subscriptionDescTextView.setTag(null);
    this.subscriptionNameTextView.setTag(null);
    setRootTag(root);
    // Forces a first full bind, so the views reflect the initial variable values even before any
    // setter runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the invalidate-all bit, and both masks in executeBindings include it, so every
      // value is recomputed; assigning rather than OR-ing drops earlier bits, which this bit makes
      // redundant.
      mDirtyFlags = 0x10L;
    }
    // The nested overlay keeps its own dirty state, so it has to be invalidated separately.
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
    // Pending work in the included overlay counts as pending here too, because executeBindings
    // drives the overlay.
    if (progressOverlay.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 82 and 92 are the variable ids for subscription and viewModel; any other id returns false,
    // so the caller can tell that the variable is not part of this layout.
    if (82 == variableId) {
      setSubscription((com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct) variable);
    }
    else if (92 == variableId) {
      setViewModel((com.fenrotra.equiemandroid.viewmodel.ManageSubscriptionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSubscription(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct Subscription) {
    this.mSubscription = Subscription;
    synchronized(this) {
      // 0x4 falls only in the 0x14 mask, so only the name, description and price views are
      // refreshed.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }
  public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.ManageSubscriptionViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 falls in the 0x1a mask, which re-reads the status LiveData of the new view model.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(92);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    progressOverlay.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId says which watched source changed; returning true tells the base class that a
    // rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
      case 1 :
        return onChangeViewModelStatus((androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
    // Sets 0x1, which neither mask in executeBindings contains; the overlay itself is refreshed by
    // the executeBindingsOn call at the end.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the mask inside the lock, so changes that arrive during the bind set
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int subscriptionIncTaxTotal = 0;
    com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct subscription = mSubscription;
    java.lang.String subscriptionCurrencyCode = null;
    java.lang.String subscriptionName = null;
    java.lang.String subscriptionShortDescription = null;
    androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status> viewModelStatus = null;
    java.lang.Object viewModelStatusGetValue = null;
    com.fenrotra.equiemandroid.viewmodel.ManageSubscriptionViewModel viewModel = mViewModel;
    boolean isLoadingViewModelGetValueStatusLOADING = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewModelGetValueStatusLOADING = false;

    // 0x14 is subscription (0x4) or invalidate-all (0x10).
    if ((dirtyFlags & 0x14L) != 0) {



        // With a null subscription the defaults remain: a price of 0, a null currency, and null
        // name and description texts.
        if (subscription != null) {
          // read subscription.incTaxTotal
          subscriptionIncTaxTotal = subscription.getIncTaxTotal();
          // read subscription.currencyCode
          subscriptionCurrencyCode = subscription.getCurrencyCode();
          // read subscription.name
          subscriptionName = subscription.getName();
          // read subscription.shortDescription
          subscriptionShortDescription = subscription.getShortDescription();
        }
    }
    // 0x1a is status (0x2), viewModel (0x8) or invalidate-all (0x10).
    if ((dirtyFlags & 0x1aL) != 0) {



        if (viewModel != null) {
          // read viewModel.status
          viewModelStatus = viewModel.getStatus();
        }
        // Watches the current status LiveData under local id 1, so its updates come back through
        // onChangeViewModelStatus and set 0x2.
        updateLiveDataRegistration(1, viewModelStatus);


        if (viewModelStatus != null) {
          // read viewModel.status.getValue()
          viewModelStatusGetValue = viewModelStatus.getValue();
        }


        // read viewModel.status.getValue() == Status.LOADING
        isLoadingViewModelGetValueStatusLOADING = (viewModelStatusGetValue) == (com.fenrotra.equiemandroid.module.utils.Status.LOADING);


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.status.getValue() == Status.LOADING)
        androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewModelGetValueStatusLOADING = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingViewModelGetValueStatusLOADING);
    }
    if ((dirtyFlags & 0x14L) != 0) {

      com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.costValueTextView, subscriptionIncTaxTotal, subscriptionCurrencyCode, false, null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriptionDescTextView, subscriptionShortDescription);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriptionNameTextView, subscriptionName);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      this.progressOverlay.setVisible(androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewModelGetValueStatusLOADING);
    }
    // Runs the overlay's own pending bindings on every pass, whichever flags were set.
    executeBindingsOn(progressOverlay);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): progressOverlay
      flag 1 (0x2L): viewModel.status
      flag 2 (0x4L): subscription
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
