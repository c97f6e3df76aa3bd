/*
 * Ties the change-email screen's views to a ChangeEmailViewModel and keeps them in step. Each
 * observed LiveData change arrives in onFieldChange, which ORs one bit into mDirtyFlags. Later,
 * executeBindings takes and clears that mask under the object lock, re-reads only the values whose
 * bits are set, re-registers their observers, and writes the results into the views and the
 * included progress overlay. Text typed into the email field flows back through an inverse
 * listener, and the save and resend buttons reach the view model through numbered click callbacks.
 * The constructor's invalidateAll call is what first attaches those listeners.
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
 * The email field is two-way bound to viewModel.newEmail; its error text comes from
 * newEmailErrorResId (0 or null clears it). Save is enabled by isFormValid, the pending note shows
 * while the profile waits for a verification, and the overlay shows while updateStatus is LOADING.
 */
public class FragmentChangeEmailBindingImpl extends FragmentChangeEmailBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    /**
     * Describes one included layout, progress_overlay, placed under slot 0 (the root) and stored
     * at bindings index 5, which the constructor casts to ProgressOverlayBinding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 13 is the total number of view slots and must equal the count passed to mapBindings;
        // slots 0 to 5 hold bound views or the include, and slots 6 to 12 hold the id-only views
        // listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
            new String[] {"progress_overlay"},
            new int[] {5},
            new int[] {R.layout.progress_overlay});
        // Views that carry an id but no bound expression still need a slot so the base class
        // fields can point at them; each id maps to its index in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.mainToolbar, 7);
        sViewsWithIds.put(R.id.toolbarTitle, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.informationTextView, 10);
        sViewsWithIds.put(R.id.resendVerificationEmailButton, 11);
        sViewsWithIds.put(R.id.resendVerificationEmailProgressBar, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Click handler for the save button, tagged with source id 1 so that _internalCallbackOnClick
     * routes it to save.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Click handler for the resend-verification button, tagged with source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener newEmailTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever the text watcher attached in executeBindings reports an edit in
        // newEmailText.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.newEmail
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newEmailText);
            // Read once into a local so that a concurrent setViewModel cannot swap the object
            // between the null check and the write.
            com.fenrotra.equiemandroid.viewmodel.ChangeEmailViewModel viewModel = mViewModel;
            // With no view model, or with no newEmail LiveData, the typed text is dropped. When
            // the text is written, the LiveData change sets bit 0x4, and the rebind calls setText
            // with the same string; TextViewBindingAdapter skips that call when the contents
            // match, so no edit loop forms.
            if (viewModel != null && viewModel.getNewEmail() != null) {
                viewModel.getNewEmail().setValue(callbackArg_0);
            }
        }
    };

    /**
     * Scans the root's view tree into a 13-slot array using the include and id tables above, then
     * hands the array to the private constructor.
     */
    public FragmentChangeEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 is the number of observed local fields, ids 0 to 4, matching the cases in
     * onFieldChange. The casts depend on this slot layout: 1 input layout, 2 edit text, 3 save
     * button, 4 pending text, 5 overlay.
     */
    private FragmentChangeEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout) bindings[1]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[5]
            , (android.widget.Button) bindings[11]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[12]
            , (android.widget.Button) bindings[3]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Slot 0 is the root CoordinatorLayout, kept here only so its tag can be cleared.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the binding tags that let mapBindings locate these views.
        this.mboundView0.setTag(null);
        this.newEmailInputLayout.setTag(null);
        this.newEmailText.setTag(null);
        this.saveButton.setTag(null);
        this.pendingStateTextView.setTag(null);
        // Registers the overlay as a child binding of this one.
        setContainedBinding(this.progressOverlay);
        // The ids passed here, 1 and 2, are the sourceId values that _internalCallbackOnClick
        // switches on.
        mCallback1 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 2);
        // Tags the root with this binding so that a later lookup on the same view finds it.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings pass fills every view and
        // attaches the text watcher and both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x40 rather than ORing it in; that one bit is enough because every mask
            // tested in executeBindings includes it. For example, 0x62 & 0x40, 0x64 & 0x40 and
            // 0x70 & 0x40 are all nonzero, so each block reruns.
            mDirtyFlags = 0x40L;
        }
        // The overlay keeps its own dirty state, so it must be invalidated separately or it would
        // keep stale values.
        progressOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one just ORed in by onFieldChange, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still report pending work when the included overlay has changes it
        // has not yet applied.
        if (progressOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 92 is the only one this binding accepts, and it is the same id that
        // setViewModel announces through notifyPropertyChanged; any other id returns false so the
        // caller knows the id was not handled.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.ChangeEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.ChangeEmailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every view-model mask (0x62, 0x64, 0x68, 0x70, 0x60), so the
            // next pass re-fetches each LiveData from the new object and moves the observers to
            // it. Passing null unhooks them all and resets the views to their defaults.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(92);
        // Schedules executeBindings instead of running it now, so several setters called in a row
        // lead to a single pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData used in a layout is only observed while a lifecycle owner is set, so the
        // overlay must receive the same owner or its own LiveData would not update it.
        progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings (1 to
        // 4), or 0 for the overlay; true requests a rebind, and false is returned for ids this
        // binding does not track.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsFormValid((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelNewEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelNewEmailErrorResId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelUpdateStatus((androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Status>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
        // Only fieldId 0, a change to the object as a whole, marks the overlay dirty; any other
        // field id is ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFormValid(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsFormValid, int fieldId) {
        // A LiveData value change arrives with fieldId 0 and sets bit 0x2, which the 0x62 block in
        // executeBindings reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNewEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewEmailErrorResId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNewEmailErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateStatus(androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Status>> ViewModelUpdateStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the same lock that onFieldChange uses, so a change
        // arriving mid-pass sets a fresh bit and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.viewmodel.ChangeEmailViewModel viewModel = mViewModel;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsFormValid = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNewEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelNewEmailErrorResId = null;
        androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Status>> viewModelUpdateStatus = null;
        boolean viewModelIsFormValidGetValue = false;
        java.lang.String viewModelNewEmailGetValue = null;
        int viewModelNewEmailErrorResIdGetValue = 0;
        java.lang.String newEmailError = null;
        boolean isLoadingViewModelUpdateStatus = false;
        boolean viewModelIsPendingEmailVerification = false;

        // Worked case: when isFormValid emits, only bit 0x2 is set. 0x2 & 0x62 is nonzero, while
        // 0x2 & 0x64, 0x68, 0x70 and 0x60 are all zero, so this block and the save-button update
        // are the only work done.
        if ((dirtyFlags & 0x62L) != 0) {
            if (viewModel != null) {
                // read viewModel.isFormValid
                viewModelIsFormValid = viewModel.isFormValid();
            }
            // Points observer slot 1 at the LiveData the view model returns now; a null reference
            // drops the old observer.
            updateLiveDataRegistration(1, viewModelIsFormValid);
            // safeUnbox turns a missing value into false, so save stays disabled until isFormValid
            // holds true.
            viewModelIsFormValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFormValid != null ? viewModelIsFormValid.getValue() : null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            if (viewModel != null) {
                viewModelNewEmail = viewModel.getNewEmail();
            }
            updateLiveDataRegistration(2, viewModelNewEmail);
            if (viewModelNewEmail != null) {
                viewModelNewEmailGetValue = viewModelNewEmail.getValue();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            if (viewModel != null) {
                viewModelNewEmailErrorResId = viewModel.getNewEmailErrorResId();
            }
            updateLiveDataRegistration(3, viewModelNewEmailErrorResId);
            // A missing LiveData or a missing value unboxes to 0, which yields an empty error
            // string here and a disabled error below.
            viewModelNewEmailErrorResIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNewEmailErrorResId != null ? viewModelNewEmailErrorResId.getValue() : null);
            // An id above 0 names the error string; otherwise the error is cleared.
            newEmailError = viewModelNewEmailErrorResIdGetValue > 0 ? this.getRoot().getContext().getString(viewModelNewEmailErrorResIdGetValue) : "";
        }
        if ((dirtyFlags & 0x70L) != 0) {
            if (viewModel != null) {
                viewModelUpdateStatus = viewModel.getUpdateStatus();
            }
            // Slot 4 observes the status LiveData; a null LiveData or a null event makes the flag
            // false, which hides the overlay.
            updateLiveDataRegistration(4, viewModelUpdateStatus);
            // read viewModel.updateStatus.getValue().peekContent() == Status.LOADING
            isLoadingViewModelUpdateStatus = viewModelUpdateStatus != null && viewModelUpdateStatus.getValue() != null
                    && viewModelUpdateStatus.getValue().peekContent() == com.fenrotra.equiemandroid.module.utils.Status.LOADING;
        }
        // isPendingEmailVerification is a plain call, not LiveData, so nothing observes it; it is
        // re-read only when the view model is replaced or everything is invalidated (mask 0x60),
        // not when its answer later changes.
        if ((dirtyFlags & 0x60L) != 0) {
            if (viewModel != null) {
                viewModelIsPendingEmailVerification = viewModel.isPendingEmailVerification();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The message is set before the flag, so a nonzero id shows its text; with id 0, the
            // empty string is set and the error area is turned off.
            this.newEmailInputLayout.setError(newEmailError);
            this.newEmailInputLayout.setErrorEnabled(viewModelNewEmailErrorResIdGetValue > 0);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Also runs when the value is the echo of the user's own typing, which the adapter
            // ignores when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newEmailText, viewModelNewEmailGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Attaches the inverse listener only on the full-refresh pass; after that it stays
            // attached.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newEmailText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newEmailTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // A null view model leaves the flag at its false default.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.pendingStateTextView, viewModelIsPendingEmailVerification);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.progressOverlay.setVisible(isLoadingViewModelUpdateStatus);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.saveButton.setEnabled(viewModelIsFormValidGetValue);
        }
        // Listeners are attached only on a full invalidate, not on each value change.
        if ((dirtyFlags & 0x40L) != 0) {
            this.saveButton.setOnClickListener(mCallback1);
            this.resendVerificationEmailButton.setOnClickListener(mCallback2);
        }
        // Lets the overlay apply its own pending changes after this binding's, including the
        // visibility value just set.
        executeBindingsOn(progressOverlay);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 and 2 come from the callbacks built in the constructor; any other id is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.ChangeEmailViewModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    viewModel.save();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.ChangeEmailViewModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    viewModel.resendVerficationEmail();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressOverlay
        flag 1 (0x2L): viewModelIsFormValid
        flag 2 (0x4L): viewModelNewEmail
        flag 3 (0x8L): viewModelNewEmailErrorResId
        flag 4 (0x10L): viewModelUpdateStatus
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
