/*
 * Binds the accept-terms dialog layout to an AcceptTCsDialogViewModel. The checkbox shows the view
 * model's hasAccepted LiveData and writes user toggles back to it. Clicking the terms view calls
 * toggleTermsAccepted, and the inner container fades to 0.4 alpha while the acceptance request's
 * status is LOADING. Setters and LiveData observers set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits and refreshes only the views they cover. Bit
 * 0x1 marks the request LiveData, 0x2 hasAccepted, 0x4 a new view model, and 0x8 a full refresh
 * that also attaches the listeners.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

/**
 * Implements the callback Listener interface so that clicks wrapped in mCallback20 come back to
 * _internalCallbackOnClick with their source id.
 */
public class FragmentDialogAcceptTermsBindingImpl extends FragmentDialogAcceptTermsBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids of views that carry no binding expression to their slots 4 to 9 in the
        // bindings array; slots 0 to 3 hold the tagged views that the binding touches.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contractImageView, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.termsCheckBoxLabel, 6);
        sViewsWithIds.put(R.id.negativeButton, 7);
        sViewsWithIds.put(R.id.positiveButton, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener termsCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes and pushes the new state into
        // viewModel.hasAccepted; if there is no view model or its LiveData is null, the change is
        // dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.hasAccepted.getValue()
            //         is viewModel.hasAccepted.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = termsCheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            com.fenrotra.equiemandroid.viewmodel.AcceptTCsDialogViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.hasAccepted != null
            boolean viewModelHasAcceptedJavaLangObjectNull = false;
            // viewModel.hasAccepted
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasAccepted = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelHasAccepted = viewModel.getHasAccepted();

                viewModelHasAcceptedJavaLangObjectNull = (viewModelHasAccepted) != (null);
                if (viewModelHasAcceptedJavaLangObjectNull) {




                    // Writing hasAccepted fires its observer, sets dirty bit 0x2 and schedules a
                    // rebind, which sets the checkbox to the state the user just gave it.
                    viewModelHasAccepted.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };

    // dirty flags: every binding starts out pending
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDialogAcceptTermsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 sizes the bindings array for slots 0 to 9, one more than the highest index
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDialogAcceptTermsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching registration ids 0 and 1 used in
        // executeBindings and onFieldChange; bindings[2] and bindings[3] are the tagged terms view
        // and checkbox.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags on these views only serve to locate them during mapBindings, so they are
        // cleared once the fields hold the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.terms.setTag(null);
        this.termsCheckBox.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        // invalidateAll replaces the all-ones starting flags with 0x8, so the first pass reads
        // every value and attaches the click and checked-change listeners exactly once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 92 is the only variable id this binding accepts, the same id setViewModel reports
        // through notifyPropertyChanged; any other id leaves state untouched and returns false.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.AcceptTCsDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.AcceptTCsDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass re-read both LiveData objects from the new view model
            // and move the observers to them; a null view model leaves the views at their
            // defaults, unchecked and at alpha 1.0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 for the acceptance
        // request and 1 for hasAccepted; a true result asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAcceptTermsConditionsRequest((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.Boolean>>) object, fieldId);
            case 1 :
                return onChangeViewModelHasAccepted((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAcceptTermsConditionsRequest(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.Boolean>> ViewModelAcceptTermsConditionsRequest, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; only then is bit 0x1 set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasAccepted(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasAccepted, int fieldId) {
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
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelAcceptTermsConditionsRequestGetValueStatusLoadingMboundView1AndroidAlpha = 0f;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasAcceptedGetValue = false;
        com.fenrotra.equiemandroid.viewmodel.AcceptTCsDialogViewModel viewModel = mViewModel;
        com.fenrotra.equiemandroid.module.utils.Status viewModelAcceptTermsConditionsRequestGetValueStatus = null;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.Boolean>> viewModelAcceptTermsConditionsRequest = null;
        com.fenrotra.equiemandroid.module.utils.Resource<java.lang.Boolean> viewModelAcceptTermsConditionsRequestGetValue = null;
        boolean viewModelAcceptTermsConditionsRequestGetValueStatusLoading = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasAccepted = null;
        java.lang.Boolean viewModelHasAcceptedGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8. Example: only setViewModel ran, so the flags are 0x4; 0x4 &
            // 0xd is 0x4, so this branch runs, 0x4 & 0xe also runs the hasAccepted branch, but 0x4
            // & 0x8 is 0, so the listeners are not attached again.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.acceptTermsConditionsRequest
                    viewModelAcceptTermsConditionsRequest = viewModel.getAcceptTermsConditionsRequest();
                }
                // Registering again on each such pass moves the slot-0 observer to whatever
                // LiveData the current view model returns.
                updateLiveDataRegistration(0, viewModelAcceptTermsConditionsRequest);

                if (viewModelAcceptTermsConditionsRequest != null) {
                    // read viewModel.acceptTermsConditionsRequest.getValue()
                    viewModelAcceptTermsConditionsRequestGetValue = viewModelAcceptTermsConditionsRequest.getValue();
                }
                if (viewModelAcceptTermsConditionsRequestGetValue != null) {
                    // read viewModel.acceptTermsConditionsRequest.getValue().getStatus()
                    viewModelAcceptTermsConditionsRequestGetValueStatus = viewModelAcceptTermsConditionsRequestGetValue.getStatus();
                }
                // A null view model, LiveData, value or status all count as not loading and give
                // alpha 1.0; only Status.LOADING gives 0.4.
                viewModelAcceptTermsConditionsRequestGetValueStatusLoading = (viewModelAcceptTermsConditionsRequestGetValueStatus) == (com.fenrotra.equiemandroid.module.utils.Status.LOADING);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelAcceptTermsConditionsRequestGetValueStatusLoading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read viewModel.acceptTermsConditionsRequest.getValue().getStatus() == Status.LOADING ? 0.4f : 1.0f
                viewModelAcceptTermsConditionsRequestGetValueStatusLoadingMboundView1AndroidAlpha = ((viewModelAcceptTermsConditionsRequestGetValueStatusLoading) ? (0.4f) : (1.0f));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasAccepted
                    viewModelHasAccepted = viewModel.getHasAccepted();
                }
                updateLiveDataRegistration(1, viewModelHasAccepted);

                if (viewModelHasAccepted != null) {
                    // read viewModel.hasAccepted.getValue()
                    viewModelHasAcceptedGetValue = viewModelHasAccepted.getValue();
                }

                // safeUnbox turns a null Boolean into false, so an unset hasAccepted shows an
                // unchecked box.
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasAcceptedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasAcceptedGetValue);
            }
            if ((dirtyFlags & 0x8L) != 0) {
                // api target 1

                this.terms.setOnClickListener(mCallback20);
                // Installs only the inverse listener, so user toggles flow back to hasAccepted and
                // no separate OnCheckedChangeListener is attached.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.termsCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, termsCheckBoxandroidCheckedAttrChanged);
            }
        }
        // These are the same bits that guard the hasAccepted read above, so the checkbox is set
        // only in passes where that value was read.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.termsCheckBox, androidxDatabindingViewDataBindingSafeUnboxViewModelHasAcceptedGetValue);
        }
        // Alpha is applied only when the build SDK is 11 or later.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {
                this.mboundView1.setAlpha(viewModelAcceptTermsConditionsRequestGetValueStatusLoadingMboundView1AndroidAlpha);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.fenrotra.equiemandroid.viewmodel.AcceptTCsDialogViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The source id is not checked; mCallback20, the only callback created here, uses id 1.
        // With no view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.toggleTermsAccepted();
        }
    }
}
