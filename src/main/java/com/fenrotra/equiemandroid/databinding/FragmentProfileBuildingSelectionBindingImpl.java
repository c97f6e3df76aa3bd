/*
 * Binds the building selection layout to a ProfileBuildingViewModel. The included progress overlay
 * shows while the model's status LiveData holds a LOADING event, and the save button calls
 * switchDestination on the current model. Two local fields are observed: the overlay (0) and the
 * status LiveData (1). A change in either, or a new model, sets a dirty bit, and the next
 * executeBindings re-fetches the status LiveData from the current model and registers it again.
 * Replacing the model therefore moves observation to the new model's LiveData.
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
 * shows while the last status event is LOADING; save calls viewModel.switchDestination().
 */
public class FragmentProfileBuildingSelectionBindingImpl extends FragmentProfileBuildingSelectionBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, save button 1, included overlay 2, and slots 3 to 6 for the views
        // listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"progress_overlay"},
            new int[] {2},
            new int[] {R.layout.progress_overlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.mainToolbar, 4);
        sViewsWithIds.put(R.id.toolbarTitle, 5);
        sViewsWithIds.put(R.id.buildingList, 6);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentProfileBuildingSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 7-slot array once from the inflated tree; the private constructor
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBuildingSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 is the overlay binding and slot 1 the status LiveData that
        // executeBindings registers.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.saveButton.setTag(null);
        // Makes the overlay local field 0 so its changes are routed to onChangeProgressOverlay.
        setContainedBinding(this.progressOverlay);
        mCallback1 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        setRootTag(root);
        // Runs last so the first rebind applies everything, including the first registration of
        // the status LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The full-rebind bit alone is enough, because both checks in executeBindings include
            // 0x8.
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
        // Only id 92 is handled; this binding has no showLoading setter, so id 77 and any other id
        // return false.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.ProfileBuildingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.ProfileBuildingViewModel ViewModel) {
        // Bit 0x4 is inside the 0xe mask, so a new model both re-registers the status LiveData and
        // recomputes overlay visibility.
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
                // Local field 1 is the status LiveData; its value changes arrive here and set bit
                // 0x2.
                return onChangeViewModelStatus((androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Status>>) object, fieldId);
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
    private boolean onChangeViewModelStatus(androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Status>> ViewModelStatus, int fieldId) {
        // fieldId 0 means the observed LiveData itself changed; other ids are not handled.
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
        // The model is read once into a local, so the whole pass uses one consistent model even if
        // setViewModel runs meanwhile.
        com.fenrotra.equiemandroid.viewmodel.ProfileBuildingViewModel viewModel = mViewModel;
        androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Status>> viewModelStatus = null;
        com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Status> viewModelStatusGetValue = null;

        // 0xe combines status change (0x2), new model (0x4) and full rebind (0x8); a change of
        // only the overlay (0x1) skips this block.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.getStatus
                viewModelStatus = viewModel.getStatus();
            }
            // With no model, null is passed, which drops any LiveData previously held in slot 1,
            // so an old model's status stops triggering rebinds.
            updateLiveDataRegistration(1, viewModelStatus);
            // The value is a LiveEvent wrapper, or null when there is no model or no value has
            // been set.
            viewModelStatusGetValue = viewModelStatus != null ? viewModelStatus.getValue() : null;
        }
        // Visible only when a wrapped event exists and its content is LOADING; a null model, an
        // unset value or any other Status hides the overlay.
        if ((dirtyFlags & 0xeL) != 0) {
            // read viewModel.status.getValue().peekContent() == Status.LOADING
            this.progressOverlay.setVisible(viewModelStatusGetValue != null && viewModelStatusGetValue.peekContent() == com.fenrotra.equiemandroid.module.utils.Status.LOADING);
        }
        // Listeners are attached only on a full invalidate, not on each value change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.saveButton.setOnClickListener(mCallback1);
        }
        // The overlay's bindings run after setVisible, so the visibility change is applied in the
        // same pass.
        executeBindingsOn(progressOverlay);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.ProfileBuildingViewModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    // Uses the model read at click time, not the one present at the last rebind.
                    viewModel.switchDestination();
                }
                break;
            }
        }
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
