/*
 * Binds the email verification screen to its view model: progress bar visibility follows two
 * LiveData sources, the hint text is formatted from the model's email, and two buttons forward
 * clicks to the model. State flows through mDirtyFlags, where bit 0x1 is the profile LiveData, 0x2
 * the send-result LiveData, 0x4 a new view model and 0x8 a full invalidate. Setters and LiveData
 * callbacks set bits and request a rebind, and executeBindings reads and clears them and refreshes
 * only the views whose masks match. Clicks reach _internalCallbackOnClick through the wrappers
 * built in the constructor, each carrying its source id.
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
 * The hint names viewModel.email. The confirm and send progress bars show while the profile
 * reload and the send request are LOADING; the two actions call confirmEmailVerified() and
 * sendNewVerficationEmail().
 */
public class FragmentEmailVerificationBindingImpl extends FragmentEmailVerificationBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The ids below map to slots 6 to 15; slot 0 is the root, and slots 1
        // to 5 are the views that carry expressions, which is why only those have their tags
        // cleared in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.mainToolbar, 7);
        sViewsWithIds.put(R.id.toolbarTitle, 8);
        sViewsWithIds.put(R.id.guideline2, 9);
        sViewsWithIds.put(R.id.guideline3, 10);
        sViewsWithIds.put(R.id.guideline4, 11);
        sViewsWithIds.put(R.id.guideline5, 12);
        sViewsWithIds.put(R.id.emailVerificationIcon, 13);
        sViewsWithIds.put(R.id.emailVerificationTitle, 14);
        sViewsWithIds.put(R.id.logoutButton, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click wrapper for emailConfirmedButton; it reports source id 1 to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Same for sendNewEmailButton, with source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentEmailVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentEmailVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: slot 0 is the profile LiveData and slot 1 the send-result LiveData.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emailVerificationHint.setTag(null);
        this.confirmedEmailProgressBar.setTag(null);
        this.emailConfirmedButton.setTag(null);
        this.sendEmailProgressBar.setTag(null);
        this.sendNewEmailButton.setTag(null);
        // Made once per binding and reused; executeBindings attaches them only on a full
        // invalidate.
        mCallback1 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone forces every block in executeBindings, since each mask (0xd, 0xe, 0xc,
            // 0x8) contains that bit.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 92 is the id this binding uses for viewModel, matching the property notified in
        // setViewModel; any other id is refused with false.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.EmailVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting the model reads nothing yet: it marks bit 0x4 and asks for a rebind. With flags 0x4,
     * executeBindings re-reads the profile, the send result and the email, because 0x4 is in 0xd,
     * 0xe and 0xc, but not in 0x8, so the listeners are not reattached.
     */
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.EmailVerificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProfile((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile>>) object, fieldId);
            case 1 :
                return onChangeViewModelSendEmailVerificationResult((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.Boolean>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProfile(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile>> ViewModelProfile, int fieldId) {
        // Field id 0 is the LiveData value change; it marks bit 0x1, so only the profile block
        // reruns.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendEmailVerificationResult(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.Boolean>>> ViewModelSendEmailVerificationResult, int fieldId) {
        // Likewise marks 0x2, which only mask 0xe matches, so only the send progress bar is
        // refreshed.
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
        com.fenrotra.equiemandroid.viewmodel.EmailVerificationViewModel viewModel = mViewModel;
        java.lang.String viewModelEmail = null;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile>> viewModelProfile = null;
        com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile> viewModelProfileGetValue = null;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.Boolean>>> viewModelSendEmailVerificationResult = null;
        com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.Boolean>> viewModelSendEmailVerificationResultGetValue = null;

        // 0xd is 0x8, 0x4 or 0x1: a full invalidate, a new model, or a profile update.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.getProfile
                viewModelProfile = viewModel.getProfile();
            }
            // Switches observation to the current LiveData; when viewModel is null this passes
            // null and stops observing the old one.
            updateLiveDataRegistration(0, viewModelProfile);
            // A missing LiveData and a null value both leave the profile as null, which makes the
            // visibility test below false.
            viewModelProfileGetValue = viewModelProfile != null ? viewModelProfile.getValue() : null;
        }
        // 0xe is 0x8, 0x4 or 0x2, so this runs for a full invalidate, a new model or a send-result
        // update.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.getSendEmailVerificationResult
                viewModelSendEmailVerificationResult = viewModel.getSendEmailVerificationResult();
            }
            updateLiveDataRegistration(1, viewModelSendEmailVerificationResult);
            viewModelSendEmailVerificationResultGetValue = viewModelSendEmailVerificationResult != null ? viewModelSendEmailVerificationResult.getValue() : null;
        }
        // Email is not observed, so it is only re-read on a full invalidate or a new model (0xc);
        // changing it alone does not update the hint.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                // read viewModel.email
                viewModelEmail = viewModel.getEmail();
            }
        }
        // The boolean passed is true only when the profile resource is non-null and its status is
        // LOADING; for example, a null LiveData value passes false.
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.profile.getValue().status == Status.LOADING
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.confirmedEmailProgressBar, viewModelProfileGetValue != null && viewModelProfileGetValue.getStatus() == com.fenrotra.equiemandroid.module.utils.Status.LOADING);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The string resource is formatted with viewModelEmail as its argument, and that
            // argument stays null when no model is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailVerificationHint, this.emailVerificationHint.getResources().getString(R.string.email_verification_hint_text, viewModelEmail));
        }
        // The same test for the send result, read through peekContent() on the event wrapper; a
        // null event passes false.
        if ((dirtyFlags & 0xeL) != 0) {
            // read viewModel.sendEmailVerificationResult.getValue().peekContent().status == Status.LOADING
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.sendEmailProgressBar, viewModelSendEmailVerificationResultGetValue != null && viewModelSendEmailVerificationResultGetValue.peekContent().getStatus() == com.fenrotra.equiemandroid.module.utils.Status.LOADING);
        }
        // Listeners are attached only on a full invalidate, not on each value change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.emailConfirmedButton.setOnClickListener(mCallback1);
            this.sendNewEmailButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the wrappers built in the constructor: 1 confirms, 2 requests a new
        // email, and any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.EmailVerificationViewModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    viewModel.confirmEmailVerified();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.EmailVerificationViewModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    viewModel.sendNewVerficationEmail();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelProfile
        flag 1 (0x2L): viewModelSendEmailVerificationResult
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
