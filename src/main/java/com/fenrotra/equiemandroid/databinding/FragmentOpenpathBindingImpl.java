/*
 * Binds the Openpath access screen to an OpenpathViewModel by observing four of its LiveData
 * values and turning them into text, images and visibility on the card views. Each LiveData owns
 * an observer slot and a dirty bit: avatarUrl 0/0x1, isActionInProgress 1/0x2, isProvisioned 2/0x4
 * and hasAccess 3/0x8, with 0x10 for a new view model and 0x20 for a full refresh. executeBindings
 * re-reads a LiveData from the current view model only when its own bit, 0x10 or 0x20 is set, then
 * re-registers its observer and writes the views tied to it. Clicks on the request access button
 * come back through _internalCallbackOnClick to the view model.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

public class FragmentOpenpathBindingImpl extends FragmentOpenpathBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View ids with no binding expression map to slots 10 through 19; slots 0 to 9 are the
        // root and the views this class writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 10);
        sViewsWithIds.put(R.id.mainToolbar, 11);
        sViewsWithIds.put(R.id.toolbarTitle, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.coordinatorLayout, 14);
        sViewsWithIds.put(R.id.avatarImageView, 15);
        sViewsWithIds.put(R.id.guidelineStart, 16);
        sViewsWithIds.put(R.id.guidelineEnd, 17);
        sViewsWithIds.put(R.id.access_control_icon, 18);
        sViewsWithIds.put(R.id.actionProgressBar, 19);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentOpenpathBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the array at 20, covering slots 0 through 19 as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentOpenpathBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observer slots, one for each LiveData read from the view model.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CapsuleButton) bindings[9]
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        // Tags are cleared after the array is filled, and only on the views this class writes.
        this.accessControlHintSubtitle.setTag(null);
        this.activeStatusIcon.setTag(null);
        this.activeStatusText.setTag(null);
        this.bgImageView.setTag(null);
        this.cardLayout.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noCardLayout.setTag(null);
        this.processingHintText.setTag(null);
        this.requestAccessButton.setTag(null);
        this.statusLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        // Sets the 0x20 full-refresh bit before the first pass, so every view is written and the
        // click listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone selects every block in executeBindings, so it replaces the other bits
                // instead of being OR-ed in.
                mDirtyFlags = 0x20L;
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
        // Only id 92 is accepted; any other id returns false, meaning this binding does not hold
        // it.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.openpath.viewmodel.OpenpathViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.openpath.viewmodel.OpenpathViewModel ViewModel) {
        // The view model itself is not observed, only its LiveData. Those are looked up again in
        // the next pass because bit 0x10 is part of all four read masks.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 through 3 match the registration order in executeBindings; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvatarUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsActionInProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsProvisioned((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelHasAccess((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAvatarUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvatarUrl, int fieldId) {
        // Each of the four handlers sets only its own bit for field id 0 and returns true to ask
        // for a rebind. For example, a new hasAccess value sets 0x8, so only the 0x38 blocks run.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsActionInProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsActionInProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProvisioned(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsProvisioned, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasAccess(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasAccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the setters' lock, so changes that arrive during
        // the pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.openpath.viewmodel.OpenpathViewModel viewModel = mViewModel;
        java.lang.String viewModelAvatarUrlGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasAccess = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatarUrl = null;
        java.lang.Boolean viewModelIsActionInProgressGetValue = null;
        java.lang.String resourcesGetStringViewModelIsActionInProgressGetValueAccessControlOpenpathProvisioningHintAccessControlOpenpathNotProvisionedHint = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsProvisioned = null;
        java.lang.String resourcesGetStringViewModelHasAccessGetValueAccessControlKeyActivatedAccessControlKeyProcessing = null;
        java.lang.Boolean viewModelHasAccessGetValue = null;
        boolean viewModelHasAccessGetValue_1 = false;
        boolean viewModelHasAccessInvert = false;
        java.lang.Boolean viewModelIsProvisionedGetValue = null;
        boolean viewModelIsProvisionedGetValue_1 = false;
        boolean viewModelIsProvisionedInvert = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsActionInProgress = null;
        boolean viewModelIsActionInProgressGetValue_1 = false;

        // 0x3f covers all six input bits; with none set, no LiveData is read or re-registered and
        // no view is written.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 means avatarUrl changed, a new view model was set, or a full refresh is due.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.getAvatarUrl();
                    }
                    // Registration follows the lookup, so slot 0 tracks the avatarUrl of whichever
                    // view model is current; with no view model, null is passed here.
                    updateLiveDataRegistration(0, viewModelAvatarUrl);

                    if (viewModelAvatarUrl != null) {
                        // read viewModel.avatarUrl.getValue()
                        viewModelAvatarUrlGetValue = viewModelAvatarUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isActionInProgress
                        viewModelIsActionInProgress = viewModel.isActionInProgress();
                    }
                    updateLiveDataRegistration(1, viewModelIsActionInProgress);

                    // A missing LiveData and an unset value both become false after safeUnbox. For
                    // example, a null value selects the not-provisioned hint rather than the
                    // provisioning hint.
                    if (viewModelIsActionInProgress != null) {
                        // read viewModel.isActionInProgress.getValue()
                        viewModelIsActionInProgressGetValue = viewModelIsActionInProgress.getValue();
                    }

                    // read safeUnbox(viewModel.isActionInProgress.getValue())
                    viewModelIsActionInProgressGetValue_1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsActionInProgressGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelIsActionInProgressGetValue_1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read safeUnbox(viewModel.isActionInProgress.getValue()) ? provisioning hint : not provisioned hint
                    resourcesGetStringViewModelIsActionInProgressGetValueAccessControlOpenpathProvisioningHintAccessControlOpenpathNotProvisionedHint = ((viewModelIsActionInProgressGetValue_1) ? (this.accessControlHintSubtitle.getResources().getString(R.string.access_control_openpath_provisioning_hint)) : (this.accessControlHintSubtitle.getResources().getString(R.string.access_control_openpath_not_provisioned_hint)));
            }
            // 0x34 covers isProvisioned, a new view model, or a full refresh; the unboxed value
            // and its negation drive cardLayout and noCardLayout.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProvisioned
                        viewModelIsProvisioned = viewModel.isProvisioned();
                    }
                    updateLiveDataRegistration(2, viewModelIsProvisioned);

                    if (viewModelIsProvisioned != null) {
                        // read viewModel.isProvisioned.getValue()
                        viewModelIsProvisionedGetValue = viewModelIsProvisioned.getValue();
                    }

                    // read safeUnbox(viewModel.isProvisioned.getValue())
                    viewModelIsProvisionedGetValue_1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProvisionedGetValue);
                    // read !safeUnbox(viewModel.isProvisioned.getValue())
                    viewModelIsProvisionedInvert = !viewModelIsProvisionedGetValue_1;
            }
            // 0x38 is the hasAccess case. A true value makes activeStatusIcon and activeStatusText
            // visible, hides processingHintText and selects the key activated label; false or null
            // does the reverse and selects the key processing label.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasAccess
                        viewModelHasAccess = viewModel.getHasAccess();
                    }
                    updateLiveDataRegistration(3, viewModelHasAccess);

                    if (viewModelHasAccess != null) {
                        // read viewModel.hasAccess.getValue()
                        viewModelHasAccessGetValue = viewModelHasAccess.getValue();
                    }

                    // read safeUnbox(viewModel.hasAccess.getValue())
                    viewModelHasAccessGetValue_1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasAccessGetValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelHasAccessGetValue_1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read safeUnbox(viewModel.hasAccess.getValue()) ? key activated : key processing
                    resourcesGetStringViewModelHasAccessGetValueAccessControlKeyActivatedAccessControlKeyProcessing = this.statusLabel.getResources().getString((viewModelHasAccessGetValue_1) ? (R.string.access_control_key_activated) : (R.string.access_control_key_processing));
                    // read !safeUnbox(viewModel.hasAccess.getValue())
                    viewModelHasAccessInvert = !viewModelHasAccessGetValue_1;
            }
        }
        // Each write block uses the same mask as the read that produced its value, so views whose
        // inputs did not change keep their current state.
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accessControlHintSubtitle, resourcesGetStringViewModelIsActionInProgressGetValueAccessControlOpenpathProvisioningHintAccessControlOpenpathNotProvisionedHint);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.activeStatusIcon, viewModelHasAccessGetValue_1);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.activeStatusText, viewModelHasAccessGetValue_1);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.processingHintText, viewModelHasAccessInvert);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusLabel, resourcesGetStringViewModelHasAccessGetValueAccessControlKeyActivatedAccessControlKeyProcessing);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Passes the avatar URL value, two drawables resolved from the image view's context,
            // and the constant 10 to roundedImage; a null view model or an unset URL passes a null
            // URL.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.roundedImage(this.bgImageView, viewModelAvatarUrlGetValue, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.bgImageView.getContext(), R.drawable.ic_access_control_card_placeholder), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.bgImageView.getContext(), R.drawable.openpath_card), 10);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Exactly one of cardLayout and noCardLayout is visible, because the second flag is
            // the negation of the first.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.cardLayout, viewModelIsProvisionedGetValue_1);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.noCardLayout, viewModelIsProvisionedInvert);
        }
        // The listener is set only on a full refresh, because mCallback4 is created once in the
        // constructor and never changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.requestAccessButton.setOnClickListener(mCallback4);
        }
    }

    /**
     * sourceId is not checked, since requestAccessButton is the only view wired to this callback,
     * with id 1. A click while no view model is set does nothing; otherwise requestAccess runs on
     * the view model current at click time, not the one present when the listener was attached.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        com.fenrotra.equiemandroid.openpath.viewmodel.OpenpathViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.requestAccess();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
