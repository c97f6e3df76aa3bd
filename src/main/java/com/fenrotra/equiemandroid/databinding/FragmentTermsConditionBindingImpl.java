/*
 * Binds four variables of the terms screen to its views: the HTML in bodyWebView, the visibility
 * of doneButton and, on a full refresh, the progressBar. Setters and LiveData callbacks do not
 * touch views; they only OR bits into mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits, adds derived true/false bits for isAcceptable
 * and showPrivacyPolicy, and updates only the views whose inputs changed. The two LiveData inputs
 * are observed as local fields 0 and 1, so their value changes arrive through onFieldChange, and
 * setVariable routes numeric variable ids onto the same setters.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class FragmentTermsConditionBindingImpl extends FragmentTermsConditionBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Places views that have no binding expression in array slots 4 to 7; slots 0 to 3 hold
        // the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.mainToolbar, 5);
        sViewsWithIds.put(R.id.toolbarTitle, 6);
        sViewsWithIds.put(R.id.content, 7);
    }
    /**
     * The root CoordinatorLayout, kept only so its tag can be cleared.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentTermsConditionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an 8-slot array indexed as
        // sViewsWithIds and the layout tags define.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTermsConditionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two LiveData registrations, slots 0 and 1; each array
        // slot is cast to the type the superclass constructor expects.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.webkit.WebView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.bodyWebView.setTag(null);
        this.doneButton.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        // Clearing the tags on mapped views and then setRootTag storing this binding on the root
        // lets the static bind lookup find this instance from the root view.
        setRootTag(root);
        // Replaces the all-ones initial value with 0x10 only, which still passes every mask in
        // executeBindings, so the first pass computes all outputs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing, dropping pending bits; 0x10 is contained in 0x15 and 0x1b and
        // is tested on its own, so nothing is lost.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any input bit is pending; derived bits 5 to 8 live only in
            // executeBindings' local copy and never reach this field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (40 == variableId) {
            setIsAcceptable((java.lang.Boolean) variable);
        }
        else if (85 == variableId) {
            setTermsConditions((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String>>) variable);
        }
        else if (78 == variableId) {
            setShowPrivacyPolicy((java.lang.Boolean) variable);
        }
        else if (60 == variableId) {
            setPrivacyPolicy((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String>>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsAcceptable(@Nullable java.lang.Boolean IsAcceptable) {
        // Like the other setters: store the value, mark its bit, notify property id 40, request a
        // rebind; the view changes only in executeBindings.
        this.mIsAcceptable = IsAcceptable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setTermsConditions(@Nullable androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String>> TermsConditions) {
        // Moves the observation in local field 0 to the new LiveData, so its later value changes
        // reach onFieldChange with localFieldId 0.
        updateLiveDataRegistration(0, TermsConditions);
        this.mTermsConditions = TermsConditions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setShowPrivacyPolicy(@Nullable java.lang.Boolean ShowPrivacyPolicy) {
        this.mShowPrivacyPolicy = ShowPrivacyPolicy;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setPrivacyPolicy(@Nullable androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String>> PrivacyPolicy) {
        updateLiveDataRegistration(1, PrivacyPolicy);
        this.mPrivacyPolicy = PrivacyPolicy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is termsConditions and 1 is privacyPolicy; any other id returns false, and
        // only a true result lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTermsConditions((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangePrivacyPolicy((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTermsConditions(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String>> TermsConditions, int fieldId) {
        // Only fieldId 0 marks termsConditions dirty; any other fieldId returns false and leaves
        // the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrivacyPolicy(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String>> PrivacyPolicy, int fieldId) {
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
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isAcceptable = mIsAcceptable;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String>> termsConditions = mTermsConditions;
        java.lang.Boolean showPrivacyPolicy = mShowPrivacyPolicy;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String>> privacyPolicy = mPrivacyPolicy;
        boolean isAcceptableUnboxed = false;
        boolean showPrivacyPolicyUnboxed = false;
        boolean termsConditionsSucceeded = false;
        boolean doneButtonVisible = false;
        com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String> termsConditionsgetValue = null;
        com.fenrotra.equiemandroid.module.utils.Resource<java.lang.String> privacyPolicygetValue = null;
        com.fenrotra.equiemandroid.module.utils.Status termsConditionsgetValueStatus = null;
        java.lang.String termsConditionsgetValueData = null;
        java.lang.String privacyPolicyData = null;
        java.lang.String bodyHtml = null;

        // 0x15 is termsConditions, isAcceptable and the full-refresh bit; safeUnbox turns a null
        // Boolean into false, so null selects the 0x20 branch.
        if ((dirtyFlags & 0x15L) != 0) {
            isAcceptableUnboxed = safeUnbox(isAcceptable);
            if(isAcceptableUnboxed) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        // 0x1b is termsConditions, privacyPolicy, showPrivacyPolicy and the full-refresh bit,
        // which are every input of the body HTML.
        if ((dirtyFlags & 0x1bL) != 0) {
            showPrivacyPolicyUnboxed = safeUnbox(showPrivacyPolicy);
            if(showPrivacyPolicyUnboxed) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        // The terms value is needed when isAcceptable is true, for its status, or when
        // showPrivacyPolicy is false, for its data; with isAcceptable false and showPrivacyPolicy
        // true it is never read.
        if ((dirtyFlags & 0xc0L) != 0) {

                if (termsConditions != null) {
                    // read termsConditions.getValue()
                    termsConditionsgetValue = termsConditions.getValue();
                }
                // A null LiveData or a null current value leaves the data null, which then flows
                // on as bodyHtml.
                if ((dirtyFlags & 0x80L) != 0 && termsConditionsgetValue != null) {
                    // read termsConditions.getValue().getData()
                    termsConditionsgetValueData = termsConditionsgetValue.getData();
                }
            // A null Resource leaves the status null, and null compared with Status.SUCCESS is
            // false, so the button stays hidden until the terms load successfully.
            if ((dirtyFlags & 0x40L) != 0) {

                    if (termsConditionsgetValue != null) {
                        // read termsConditions.getValue().getStatus()
                        termsConditionsgetValueStatus = termsConditionsgetValue.getStatus();
                    }


                    // read (termsConditions.getValue().getStatus()) == (Status.SUCCESS)
                    termsConditionsSucceeded = (termsConditionsgetValueStatus) == (com.fenrotra.equiemandroid.module.utils.Status.SUCCESS);
            }
        }
        // Privacy policy data is read only when it will be shown; a null LiveData or value yields
        // null HTML.
        if ((dirtyFlags & 0x100L) != 0) {

                if (privacyPolicy != null) {
                    // read privacyPolicy.getValue()
                    privacyPolicygetValue = privacyPolicy.getValue();
                }
                if (privacyPolicygetValue != null) {
                    // read privacyPolicy.getValue().getData()
                    privacyPolicyData = privacyPolicygetValue.getData();
                }
        }
        // Example: isAcceptable null unboxes to false, so doneButtonVisible is false whatever the
        // terms status.
        if ((dirtyFlags & 0x15L) != 0) {
            // the done button shows only when acceptable and the terms loaded successfully
            doneButtonVisible = isAcceptableUnboxed ? termsConditionsSucceeded : false;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Example: showPrivacyPolicy true with privacyPolicy holding a Resource whose data is
            // null passes null to tchtml, even if the terms data is loaded.
            bodyHtml = showPrivacyPolicyUnboxed ? privacyPolicyData : termsConditionsgetValueData;
        }

        // Changing only isAcceptable (0x4) misses this mask, so the WebView is not rewritten for
        // it.
        if ((dirtyFlags & 0x1bL) != 0) {
            com.fenrotra.equiemandroid.module.presentation.binding.WebViewBindingAdapterKt.tchtml(this.bodyWebView, bodyHtml);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Follows the same 0x15 mask as the derivation, so doneButton is updated only when one
            // of its inputs changed.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.doneButton, doneButtonVisible);
        }
        // Runs only on a full refresh from invalidateAll; none of the setters or LiveData changes
        // set 0x10, so they never reach this call.
        if ((dirtyFlags & 0x10L) != 0) {
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.progressBar, true);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): termsConditions
        flag 1 (0x2L): privacyPolicy
        flag 2 (0x4L): isAcceptable
        flag 3 (0x8L): showPrivacyPolicy
        flag 4 (0x10L): null
        flag 5 (0x20L): isAcceptable is false
        flag 6 (0x40L): isAcceptable is true
        flag 7 (0x80L): showPrivacyPolicy is false
        flag 8 (0x100L): showPrivacyPolicy is true
    flag mapping end*/
}
