/*
 * Binds the payment screen layout to a ProfilePaymentViewModel, showing the included progress
 * overlay while the model's status LiveData holds LOADING. The overlay is local field 0 and the
 * status LiveData local field 1. A change to either, or a new model, sets a dirty bit; the next
 * executeBindings re-fetches and re-registers the status and updates overlay visibility. The
 * add-card button and payment list are exposed only as view references, with no click handling or
 * content bound here.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

/**
 * Dirty bits: 0x1 include, 0x2 viewModel.status, 0x4 viewModel, 0x8 full rebind. The overlay
 * shows while status is LOADING.
 */
public class FragmentProfilePaymentBindingImpl extends FragmentProfilePaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: root 0, which is the coordinator layout, included overlay 1, and slots 2 to
        // 7 for the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"progress_overlay"},
            new int[] {1},
            new int[] {R.layout.progress_overlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.mainToolbar, 3);
        sViewsWithIds.put(R.id.toolbarTitle, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.paymentListView, 6);
        sViewsWithIds.put(R.id.addCardButton, 7);
    }
    // views

    public FragmentProfilePaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentProfilePaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; for example
        // bindings[7], the add-card button, comes first.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The root is exposed through the parent's coordinatorLayout field, so no separate root
        // field is kept here.
        this.coordinatorLayout.setTag(null);
        setContainedBinding(this.progressOverlay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single full-rebind bit is enough, because every check in executeBindings
            // includes 0x8.
            mDirtyFlags = 0x8L;
        }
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
        if (progressOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 92 is handled; any other id returns false.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.ProfilePaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.ProfilePaymentViewModel ViewModel) {
        // Bit 0x4 falls in the 0xe mask, so a new model re-registers the status LiveData on the
        // next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
            case 1 :
                // Local field 1 holds Status values directly, with no event wrapper around them.
                return onChangeViewModelStatus((androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status> ViewModelStatus, int fieldId) {
        // fieldId 0 signals a new LiveData value; anything else is reported unhandled.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.viewmodel.ProfilePaymentViewModel viewModel = mViewModel;
        androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status> viewModelStatus = null;
        com.fenrotra.equiemandroid.module.utils.Status viewModelStatusGetValue = null;

        // Entered for a status change (0x2), a new model (0x4) or a full rebind (0x8), but not for
        // an overlay-only change (0x1).
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.getStatus
                viewModelStatus = viewModel.getStatus();
            }
            // A null model passes null, which drops the observation of any earlier model's status
            // LiveData.
            updateLiveDataRegistration(1, viewModelStatus);
            viewModelStatusGetValue = viewModelStatus != null ? viewModelStatus.getValue() : null;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Compares by reference with the enum constant: a null value from no model, no value
            // set yet or a posted null is not LOADING and hides the overlay.
            this.progressOverlay.setVisible(viewModelStatusGetValue == com.fenrotra.equiemandroid.module.utils.Status.LOADING);
        }
        // The overlay's own bindings run last, after its visibility is set.
        executeBindingsOn(progressOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressOverlay
        flag 1 (0x2L): viewModelStatus
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
