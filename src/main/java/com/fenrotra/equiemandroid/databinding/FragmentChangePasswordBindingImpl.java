/*
 * Keeps the change-password screen's two password fields, their error texts, the save button and
 * the progress overlay in step with a ChangePasswordViewModel. LiveData changes OR one bit per
 * field into mDirtyFlags through onFieldChange. executeBindings then snapshots and clears that
 * mask, re-reads only the affected values, re-registers their observers, writes the views, and
 * finally runs the overlay's own bindings. Each password field writes typed text back through its
 * own inverse listener, and the save click reaches the view model through callback id 1. The
 * constructor's invalidateAll attaches the text watchers and the click listener on the first pass.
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
 * Both password fields are two-way bound to the view model, with their error texts from the
 * *ErrorResId LiveData (0 or null clears them). Save is enabled by isFormValid and the overlay shows
 * while updateStatus is LOADING.
 */
public class FragmentChangePasswordBindingImpl extends FragmentChangePasswordBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 11 view slots, matching the count given to mapBindings; the progress overlay is included
        // under the root at slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
            new String[] {"progress_overlay"},
            new int[] {6},
            new int[] {R.layout.progress_overlay});
        // Views with an id but no bound expression take slots 7 to 10 so the base class fields can
        // refer to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.mainToolbar, 8);
        sViewsWithIds.put(R.id.toolbarTitle, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Click handler for the save button, tagged with source id 1, the only case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener currentPasswordTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on every edit in currentPasswordText once executeBindings has attached the watcher.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.currentPassword
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(currentPasswordText);
            // Read once into a local so the null check and the write see the same object.
            com.fenrotra.equiemandroid.viewmodel.ChangePasswordViewModel viewModel = mViewModel;
            // With no view model, or with no currentPassword LiveData, the typed text is dropped;
            // otherwise the write sets bit 0x2 and leads to a rebind.
            if (viewModel != null && viewModel.getCurrentPassword() != null) {
                viewModel.getCurrentPassword().setValue(callbackArg_0);
            }
        }
    };
    /**
     * Mirrors the listener above for the new-password field; a successful write sets bit 0x10.
     */
    private androidx.databinding.InverseBindingListener newPasswordTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.newPassword
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPasswordText);
            com.fenrotra.equiemandroid.viewmodel.ChangePasswordViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getNewPassword() != null) {
                viewModel.getNewPassword().setValue(callbackArg_0);
            }
        }
    };

    /**
     * Scans the root's view tree into an 11-slot array using the include and id tables above.
     */
    public FragmentChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields, ids 0 to 6, matching onFieldChange. The casts
        // depend on this slot layout: 1 and 2 current-password layout and text, 3 and 4
        // new-password layout and text, 5 save button, 6 overlay.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout) bindings[1]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout) bindings[3]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText) bindings[4]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.currentPasswordInputLayout.setTag(null);
        this.currentPasswordText.setTag(null);
        this.newPasswordInputLayout.setTag(null);
        this.newPasswordText.setTag(null);
        this.saveButton.setTag(null);
        // Registers the overlay as a child binding of this one.
        setContainedBinding(this.progressOverlay);
        // Id 1 here is the sourceId that _internalCallbackOnClick matches to save.
        mCallback1 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass fills every view and attaches both watchers
        // and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 is present in every mask that executeBindings tests (0x182, 0x184, 0x188,
            // 0x190, 0x1a0, 0x1c0, 0x100), so assigning that one bit reruns every block.
            mDirtyFlags = 0x100L;
        }
        // The overlay's own dirty state is separate and must be invalidated as well.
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
        // Pending overlay work counts as pending here even when this binding's own mask is zero.
        if (progressOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 92, the id announced by setViewModel, is handled; other ids return
        // false.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.ChangePasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every view-model mask, so the next pass re-fetches all six LiveData
            // from the new model and moves the observers; a null model unhooks them and resets the
            // views to defaults.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(92);
        // Coalesces with any rebind already scheduled rather than binding immediately.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without the same lifecycle owner, LiveData inside the overlay would not be observed.
        progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration (1 to 6), or 0 for the
        // overlay; true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentPasswordErrorResId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelIsFormValid((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelNewPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelNewPasswordErrorResId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                // Unlike the change-email binding, the status here is a plain Status value rather
                // than one wrapped in an event.
                return onChangeViewModelUpdateStatus((androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the overlay dirty; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPasswordErrorResId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCurrentPasswordErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFormValid(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsFormValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewPasswordErrorResId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNewPasswordErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateStatus(androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status> ViewModelUpdateStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock that onFieldChange also holds, so a change
        // during this pass sets a new bit and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.viewmodel.ChangePasswordViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentPassword = null;
        java.lang.String viewModelCurrentPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCurrentPasswordErrorResId = null;
        int viewModelCurrentPasswordErrorResIdGetValue = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsFormValid = null;
        boolean viewModelIsFormValidGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNewPassword = null;
        java.lang.String viewModelNewPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelNewPasswordErrorResId = null;
        int viewModelNewPasswordErrorResIdGetValue = 0;
        androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.Status> viewModelUpdateStatus = null;
        com.fenrotra.equiemandroid.module.utils.Status viewModelUpdateStatusGetValue = null;

        // Worked case: typing in the new-password field sets only 0x10, and 0x10 & 0x190 is the
        // only nonzero test, so just the new-password text block runs while the other fields stay
        // untouched.
        if ((dirtyFlags & 0x182L) != 0) {
            if (viewModel != null) {
                // read viewModel.getCurrentPassword
                viewModelCurrentPassword = viewModel.getCurrentPassword();
            }
            updateLiveDataRegistration(1, viewModelCurrentPassword);
            // A missing LiveData leaves the text null, which the adapter treats as empty.
            viewModelCurrentPasswordGetValue = viewModelCurrentPassword != null ? viewModelCurrentPassword.getValue() : null;
        }
        if ((dirtyFlags & 0x184L) != 0) {
            if (viewModel != null) {
                // read viewModel.getCurrentPasswordErrorResId
                viewModelCurrentPasswordErrorResId = viewModel.getCurrentPasswordErrorResId();
            }
            updateLiveDataRegistration(2, viewModelCurrentPasswordErrorResId);
            // safeUnbox turns a missing id into 0, which clears the error below.
            viewModelCurrentPasswordErrorResIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentPasswordErrorResId != null ? viewModelCurrentPasswordErrorResId.getValue() : null);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            if (viewModel != null) {
                // read viewModel.isFormValid
                viewModelIsFormValid = viewModel.isFormValid();
            }
            // Observer slot 3 now follows whichever isFormValid LiveData the current model
            // returns.
            updateLiveDataRegistration(3, viewModelIsFormValid);
            viewModelIsFormValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFormValid != null ? viewModelIsFormValid.getValue() : null);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            if (viewModel != null) {
                // read viewModel.getNewPassword
                viewModelNewPassword = viewModel.getNewPassword();
            }
            updateLiveDataRegistration(4, viewModelNewPassword);
            viewModelNewPasswordGetValue = viewModelNewPassword != null ? viewModelNewPassword.getValue() : null;
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            if (viewModel != null) {
                // read viewModel.getNewPasswordErrorResId
                viewModelNewPasswordErrorResId = viewModel.getNewPasswordErrorResId();
            }
            updateLiveDataRegistration(5, viewModelNewPasswordErrorResId);
            viewModelNewPasswordErrorResIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNewPasswordErrorResId != null ? viewModelNewPasswordErrorResId.getValue() : null);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            if (viewModel != null) {
                // read viewModel.getUpdateStatus
                viewModelUpdateStatus = viewModel.getUpdateStatus();
            }
            // Slot 6 observes the status; a null LiveData drops its observer.
            updateLiveDataRegistration(6, viewModelUpdateStatus);
            // A null value here hides the overlay, because it does not equal LOADING.
            viewModelUpdateStatusGetValue = viewModelUpdateStatus != null ? viewModelUpdateStatus.getValue() : null;
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // An id above 0 names the error string; otherwise the error is cleared.
            this.currentPasswordInputLayout.setError(viewModelCurrentPasswordErrorResIdGetValue > 0 ? this.getRoot().getContext().getString(viewModelCurrentPasswordErrorResIdGetValue) : "");
            // Called after setError, so id 0 leaves an empty message with the error area switched
            // off.
            this.currentPasswordInputLayout.setErrorEnabled(viewModelCurrentPasswordErrorResIdGetValue > 0);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentPasswordText, viewModelCurrentPasswordGetValue);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Attached only on the full-refresh pass; the watcher then stays in place for later
            // edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.currentPasswordText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, currentPasswordTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // An id above 0 names the error string; otherwise the error is cleared.
            this.newPasswordInputLayout.setError(viewModelNewPasswordErrorResIdGetValue > 0 ? this.getRoot().getContext().getString(viewModelNewPasswordErrorResIdGetValue) : "");
            this.newPasswordInputLayout.setErrorEnabled(viewModelNewPasswordErrorResIdGetValue > 0);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Also runs for the echo of the user's own typing; the adapter skips it when the text
            // has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordText, viewModelNewPasswordGetValue);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Status is compared with == to the LOADING constant; any other status, or none, hides
            // the overlay.
            this.progressOverlay.setVisible(viewModelUpdateStatusGetValue == com.fenrotra.equiemandroid.module.utils.Status.LOADING);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // Enabled only when isFormValid holds true; a missing value unboxes to false.
            this.saveButton.setEnabled(viewModelIsFormValidGetValue);
        }
        // Listeners are attached only on a full invalidate, not on each value change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.saveButton.setOnClickListener(mCallback1);
        }
        // Applies the overlay's pending changes after this binding's, including the visibility set
        // above.
        executeBindingsOn(progressOverlay);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only source id 1, created in the constructor, is handled; other ids do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.ChangePasswordViewModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    viewModel.save();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressOverlay
        flag 1 (0x2L): viewModelCurrentPassword
        flag 2 (0x4L): viewModelCurrentPasswordErrorResId
        flag 3 (0x8L): viewModelIsFormValid
        flag 4 (0x10L): viewModelNewPassword
        flag 5 (0x20L): viewModelNewPasswordErrorResId
        flag 6 (0x40L): viewModelUpdateStatus
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
