/*
 * Binds the HID invite screen's views to a HiDInviteViewModel. It observes the view model's
 * invitation code, error resource id and loading LiveData, and pushes their values into the input
 * layout, the edit text and an included progress overlay. Each change source sets one bit in
 * mDirtyFlags under the object lock, and requestRebind leads to executeBindings, which takes and
 * clears the bits and updates only the views whose inputs changed. Text typed into the edit text
 * flows back into the invitation code LiveData, so that field is two-way.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class FragmentAccessControlHidInviteBindingImpl extends FragmentAccessControlHidInviteBinding  {

    /**
     * Describes the one included layout: a progress_overlay placed inside the view at binding slot
     * 1, whose binding object goes into slot 4 of the 13-slot array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id held as a field without a binding expression to its slot, 5 to 12, in the
     * bindings array; the constructor casts those slots into the superclass fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"progress_overlay"},
            new int[] {4},
            new int[] {R.layout.progress_overlay});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.mainToolbar, 6);
        sViewsWithIds.put(R.id.toolbarTitle, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.accessPassIcon, 9);
        sViewsWithIds.put(R.id.add_access_pass_hint, 10);
        sViewsWithIds.put(R.id.saveButton, 11);
        sViewsWithIds.put(R.id.imageView, 12);
    }
    /**
     * The constraint layout at slot 1 that hosts the included overlay; it is kept so its tag can
     * be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener invitationCodeTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the edit text's text changes. It reads the current text and writes it into
        // viewModel.invitationCode, and does nothing if the view model or that LiveData is null.
        // The write makes the observed LiveData fire, which sets bit 0x4 for the next bind.
        @Override
        public void onChange() {
            // Inverse of viewModel.invitationCode.value
            //         is viewModel.invitationCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(invitationCodeText);
            // localize variables for thread safety
            com.fenrotra.equiemandroid.viewmodel.HiDInviteViewModel viewModel = mViewModel;
            // viewModel.invitationCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInvitationCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);

            // Both null checks are needed because the view model can be unset and its getter can
            // return null.
            if (viewModelJavaLangObjectNull) {
                viewModelInvitationCode = viewModel.getInvitationCode();
                // viewModel.invitationCode != null
                boolean viewModelInvitationCodeJavaLangObjectNull = (viewModelInvitationCode) != (null);

                if(viewModelInvitationCodeJavaLangObjectNull) {
                    viewModelInvitationCode.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Pending-work bits: 0x1 overlay binding, 0x2 error resource id, 0x4 invitation code, 0x8
     * loading flag, 0x10 view model and 0x20 full refresh. The starting value of -1 marks
     * everything dirty until the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    public FragmentAccessControlHidInviteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 13 views or bindings, placed by the
        // slots in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentAccessControlHidInviteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the count of local observable fields, matching the ids 0 to 3 handled in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout) bindings[2]
            , (com.fenrotra.equiemandroid.views.components.HiDInviteCodeEditText) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[4]
            , (android.widget.Button) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // The views held by index are cleared of their layout tags once they are stored in fields.
        this.coordinatorLayout.setTag(null);
        this.invitationCodeInputLayout.setTag(null);
        this.invitationCodeText.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Attaches the overlay binding as a child of this binding.
        setContainedBinding(this.progressOverlay);
        setRootTag(root);
        // Schedules the first full bind, so the views get their values even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-refresh bit instead of ORing it in. This is
                // enough because every mask tested for the view model and its fields includes
                // 0x20.
                mDirtyFlags = 0x20L;
        }
        // The overlay's bindings run separately, so it has to be invalidated as well.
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
        // The id 92 selects the viewModel variable. Any other id is not applied and is reported
        // with false.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.HiDInviteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.HiDInviteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 makes executeBindings re-read every value from the new view model and
            // re-register its LiveData observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The overlay gets the same owner, so LiveData in it is observed against the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the overlay binding, and ids 1 to 3 are the LiveData registered in
        // executeBindings. Returning true signals that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
            case 1 :
                return onChangeViewModelInvitationCodeErrorResId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelInvitationCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
        // Only fieldId 0 marks the overlay dirty; any other id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInvitationCodeErrorResId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelInvitationCodeErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInvitationCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInvitationCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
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
        // The flags are copied and cleared inside the lock. Changes that arrive during the bind
        // then set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColor = 0;
        com.fenrotra.equiemandroid.viewmodel.HiDInviteViewModel viewModel = mViewModel;
        java.lang.String viewModelInvitationCodeErrorResIdContextGetString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelInvitationCodeErrorResId = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        int viewModelInvitationCodeErrorResIdIntegerGetValue = 0;
        java.lang.Integer viewModelInvitationCodeErrorResIdIntegerGetValue1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInvitationCode = null;
        java.lang.String viewModelInvitationCodeGetValue = null;
        java.lang.String invitationCodeError = null;
        boolean isViewModelInvitationCodeErrorResId = false;
        boolean viewModelIsLoadingJavaLangObjectNull = false;

        // 0x3e covers the view model, its three LiveData and the full refresh. When only the
        // overlay bit 0x1 is set, no values are read and only the overlay's own bindings run.
        if ((dirtyFlags & 0x3eL) != 0) {


            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
            }
            // Re-runs when the error LiveData fires (0x2), when the view model changes (0x10) or
            // on a full refresh (0x20).
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.invitationCodeErrorResId
                        viewModelInvitationCodeErrorResId = viewModel.getInvitationCodeErrorResId();
                    }
                    // Registers the LiveData under local id 1, so its later changes reach
                    // onChangeViewModelInvitationCodeErrorResId. The call is made even when the
                    // value is null.
                    updateLiveDataRegistration(1, viewModelInvitationCodeErrorResId);


                    if (viewModelInvitationCodeErrorResId != null) {
                        // read viewModel.invitationCodeErrorResId.getValue()
                        viewModelInvitationCodeErrorResIdIntegerGetValue1 = viewModelInvitationCodeErrorResId.getValue();
                    }


                    // read viewModel.invitationCodeErrorResId.getValue() > 0
                    viewModelInvitationCodeErrorResIdIntegerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInvitationCodeErrorResIdIntegerGetValue1);
                    // safeUnbox turns null into 0, so a missing id counts as no error. For
                    // example, null or 0 gives false and picks bit 0x40, and a positive resource
                    // id gives true and picks 0x80.
                    isViewModelInvitationCodeErrorResId = (viewModelInvitationCodeErrorResIdIntegerGetValue) > (0);
                // Bits 0x40 and 0x80 exist only in the local copy and choose which branch of the
                // error expression is computed.
                if((dirtyFlags & 0x32L) != 0) {
                    if(isViewModelInvitationCodeErrorResId) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.invitationCode
                        viewModelInvitationCode = viewModel.getInvitationCode();
                    }
                    // Registers the invitation code under local id 2, so edits pushed by the
                    // inverse listener come back as bit 0x4.
                    updateLiveDataRegistration(2, viewModelInvitationCode);


                    if (viewModelInvitationCode != null) {
                        // read viewModel.invitationCode.getValue()
                        viewModelInvitationCodeGetValue = viewModelInvitationCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    updateLiveDataRegistration(3, viewModelIsLoading);


                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.getValue()
                        viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                    viewModelIsLoadingJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
            }
        }

        // The string is looked up only on the 0x80 branch, so getString is never called with an id
        // of 0 or less.
        if ((dirtyFlags & 0x80L) != 0) {

                // read the error string for viewModel.invitationCodeErrorResId.getValue()
                viewModelInvitationCodeErrorResIdContextGetString = getRoot().getContext().getString(viewModelInvitationCodeErrorResIdIntegerGetValue);
        }

        // Gives an empty string when there is no error, otherwise the resolved message.
        if ((dirtyFlags & 0x32L) != 0) {

                // read viewModel.invitationCodeErrorResId.getValue() > 0 ? error string : ""
                invitationCodeError = ((isViewModelInvitationCodeErrorResId) ? (viewModelInvitationCodeErrorResIdContextGetString) : (""));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // setErrorEnabled follows the same test, so the error display is off whenever the
            // message is the empty string.
            this.invitationCodeInputLayout.setError(invitationCodeError);
            this.invitationCodeInputLayout.setErrorEnabled(isViewModelInvitationCodeErrorResId);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.invitationCodeText, viewModelInvitationCodeGetValue);
        }
        // The inverse listener is attached only on a full refresh, because the listener object
        // never changes.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.invitationCodeText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, invitationCodeTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x30L) != 0) {
           // With a null view model the tint stays at its default of 0.
           this.progressOverlay.setCustomTint(viewModelThemeColor);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // A null LiveData or null value unboxes to false, which hides the overlay.
            this.progressOverlay.setVisible(viewModelIsLoadingJavaLangObjectNull);
        }
        // Runs the overlay binding's pending updates right after this binding has pushed the tint
        // and visibility into it.
        executeBindingsOn(progressOverlay);
    }
}
