/*
 * Binds a profile-edit screen's views to a ProfileDetailViewModel and a CustomEditTextListener.
 * Names, emails, input errors, checkbox states and visibility flags flow from the view model's
 * LiveData into the views, while typing in the first and last name fields flows back into the view
 * model. Setters and LiveData change callbacks only OR bits into a shared dirty-flag word under a
 * lock and request a rebind. executeBindings later takes and clears that word, reads only the
 * value groups whose bits are set, and pushes them to the views. Three click listeners route taps
 * to view model actions through one numbered callback, and an included progress overlay binding is
 * invalidated, given the lifecycle owner and rebound along with this one.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click-callback listener interface so the three OnClickListener instances built in
 * the constructor can all report to _internalCallbackOnClick, each with its own source id.
 */
public class FragmentProfileDetailBindingImpl extends FragmentProfileDetailBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: slot 0, the root, contains the progress_overlay layout,
     * whose binding lands at index 16 of the 29-entry bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have ids but no bound expressions to their indices 17 through 28 in the
     * bindings array, so mapBindings can find them and the superclass constructor can receive
     * them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 29 matches the bindings array length passed to mapBindings: index 0 is the
        // root, 1 to 15 are bound views, 16 is the include and 17 to 28 come from sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        // The three parallel arrays give, for each include, its layout name, its index in the
        // bindings array and its layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"progress_overlay"},
            new int[] {16},
            new int[] {com.fenrotra.equiemandroid.R.layout.progress_overlay});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.appBarLayout, 17);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.mainToolbar, 18);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.toolbarTitle, 19);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.saveButton, 20);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.scrollView, 21);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.mobileNumberInputTitle, 22);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.ccp, 23);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.emailHint, 24);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.emailInputLayout, 25);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.fieldListView, 26);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.subscribedToEmailTitleTextView, 27);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.subscribedToNotificationTitleTextView, 28);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener firstnameTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the first name field's text changes and copies that text into
        // viewModel.firstname, so the view model holds what the user typed.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(firstnameText)
            java.lang.String firstnameTextTextViewAndroidx6bindingTextGetTextString = null;
            // viewModel
            com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel viewModel = mViewModel;
            // viewModel.firstname
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstname1 = null;

            // The text is read before the null checks, so it is fetched even when there is no view
            // model and is then dropped.
            firstnameTextTextViewAndroidx6bindingTextGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstnameText);

            // The view model is read once into a local, so the null check and the getFirstname
            // call use the same object.
            if ((viewModel) != (null)) {

                viewModelFirstname1 = viewModel.getFirstname();

                if ((viewModelFirstname1) != (null)) {
                    // LiveData.setValue must run on the main thread, which holds for text-change
                    // callbacks; the change then marks flag 0x10 through
                    // onChangeViewModelFirstname and schedules a rebind of firstnameText.
                    viewModelFirstname1.setValue(((java.lang.String) (firstnameTextTextViewAndroidx6bindingTextGetTextString)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener lastnameTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirrors the first name watcher for the last name field, writing into viewModel.lastname;
        // the resulting LiveData change marks flag 0x2.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(lastnameText)
            java.lang.String lastnameTextTextViewAndroidx6bindingTextGetTextString = null;
            // viewModel
            com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel viewModel = mViewModel;
            // viewModel.lastname
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastname1 = null;

            lastnameTextTextViewAndroidx6bindingTextGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastnameText);

            // With no view model, or a null lastname LiveData, the typed text is not stored
            // anywhere.
            if ((viewModel) != (null)) {

                viewModelLastname1 = viewModel.getLastname();

                if ((viewModelLastname1) != (null)) {
                    viewModelLastname1.setValue(((java.lang.String) (lastnameTextTextViewAndroidx6bindingTextGetTextString)));
                }
            }
        }
    };
    /**
     * Each click callback carries a fixed source id: mCallback23 is id 1 (verifyEmailButton),
     * mCallback24 is id 2 (subscribedToEmail row), mCallback25 is id 3 (subscribedToNotification
     * row); all three are attached in executeBindings on the full pass.
     */
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback25;

    /**
     * mapBindings walks the inflated tree under root and fills a 29-slot array, using sIncludes
     * and sViewsWithIds to place included bindings and id-only views.
     */
    public FragmentProfileDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot of the filled array to its view type, in the order the superclass
     * constructor takes them; a slot holding a different view type fails here with
     * ClassCastException.
     */
    private FragmentProfileDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the count of observed local fields, matching the ids 0 to 10 handled in
        // onFieldChange.
        super(bindingComponent, root, 11
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (com.hbb20.CountryCodePicker) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout) bindings[25]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout) bindings[1]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText) bindings[2]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout) bindings[3]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[18]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[16]
            , (android.widget.Button) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[8]
            );
        // The tags on bound views are cleared now that each view is held in a field.
        this.communicationPreferencesTitle.setTag(null);
        this.emailText.setTag(null);
        this.firstnameInputLayout.setTag(null);
        this.firstnameText.setTag(null);
        this.lastnameInputLayout.setTag(null);
        this.lastnameText.setTag(null);
        // The root CoordinatorLayout has no field in the superclass, so it is kept here as
        // mboundView0.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileNumberInputLayout.setTag(null);
        this.mobileNumberText.setTag(null);
        this.pendingEmailVerifcationTextView.setTag(null);
        // Registers the included overlay binding as a child, so its changes reach onFieldChange as
        // local field 0.
        setContainedBinding(this.progressOverlay);
        this.subscribedToEmail.setTag(null);
        this.subscribedToEmailCheckBox.setTag(null);
        this.subscribedToNotification.setTag(null);
        this.subscribedToNotificationCheckBox.setTag(null);
        this.verifiedEmailText.setTag(null);
        this.verifyEmailButton.setTag(null);
        // Tags the root with this binding so the binding can later be found from its view.
        setRootTag(root);
        // listeners
        mCallback23 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 2);
        mCallback25 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 3);
        // Schedules the first full bind; until it runs the views show layout defaults and have no
        // text watchers or click listeners.
        invalidateAll();
    }

    /**
     * Resets the dirty word to flag 13 (0x2000) alone, which every stored-flag mask in
     * executeBindings includes, so the next pass rereads every value and also attaches watchers
     * and click listeners; the overlay is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any pending bits are dropped, and 0x2000 by
                // itself selects every block they would have selected.
                mDirtyFlags = 0x2000L;
        }
        // The overlay keeps its own dirty state, so it must be invalidated separately for a full
        // refresh.
        progressOverlay.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit set or when the included overlay
     * still has pending bindings.
     */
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

    /**
     * Sets a layout variable by numeric id: 49 selects the listener and 92 the view model; any
     * other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (49 == variableId) {
            setListener((com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener) variable);
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener Listener) {
        // Stores the listener and marks flag 11 (0x800); only the 0x2800 block reads it, and that
        // block hands it to the three custom edit texts.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding that variable 49 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel ViewModel) {
        // Marks flag 12 (0x1000), which is part of every value mask (0x3xxx), so a new view model
        // causes every value to be reread and every LiveData registration to move to the new
        // model's objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // With a null view model, the next pass unregisters all ten LiveData slots and gives
            // the views null text, false checkboxes and no errors.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the overlay so both bindings observe LiveData under the same
     * lifecycle; LiveData values are not observed until an owner is set.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed object changes: localFieldId is the slot used in
     * updateLiveDataRegistration (1 to 10) or 0 for the contained overlay, and the matching
     * handler turns it into a dirty bit. Returning true asks for a rebind, and an unknown slot
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The overlay's bit 0x1 is in none of the value masks in executeBindings; only the
                // final executeBindingsOn(progressOverlay) acts on overlay changes.
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLastname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLastnameErrorResId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelEmailVerified((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelFirstname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMobileNumberErrorResId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelSubscribedToNotifications((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelIsLoading((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelSubscribedToEmails((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelFirstnameErrorResId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the whole-object change that LiveData reports, and
     * ORs in its own bit from the flag table below; other field ids return false and mark nothing.
     */
    private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x1, which no view update in this class reads.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastname(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLastname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 selects the 0x3002 blocks, which reread lastname and set
                    // lastnameText.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastnameErrorResId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLastnameErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 selects the 0x3004 blocks, which recompute the last name error text
                    // and errorEnabled.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailVerified(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEmailVerified, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 selects the 0x3008 blocks, which show verifiedEmailText and
                    // verifyEmailButton in opposite states.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstname(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirstname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 selects the 0x3010 blocks, which reread firstname and set
                    // firstnameText.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobileNumberErrorResId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMobileNumberErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 selects the 0x3020 blocks, which recompute the mobile number error.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscribedToNotifications(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSubscribedToNotifications, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x40 selects the 0x3040 blocks, which set the notification checkbox.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x80 selects the 0x3080 blocks, which set emailText.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x100 selects the 0x3100 blocks, which show or hide the progress
                    // overlay.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscribedToEmails(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSubscribedToEmails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x200 selects the 0x3200 blocks, which set the email checkbox.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstnameErrorResId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFirstnameErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x400 selects the 0x3400 blocks, which recompute the first name error.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass: it takes and clears the dirty word, computes each value group whose
     * mask matches, applies the values to views and rebinds the overlay last. Each value mask
     * joins the field's own bit with 0x1000 (view model replaced) and 0x2000 (full invalidate);
     * for example 0x3002 = lastname 0x2 | 0x1000 | 0x2000.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing inside the lock means a change marked during this pass sets a fresh bit and
        // causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener and view model are read once, so the whole pass uses the same pair even if
        // a setter runs meanwhile.
        com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener listener = mListener;
        com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel viewModel = mViewModel;
        // These defaults are what the views receive when the view model or a LiveData is null:
        // null text, false, or zero.
        java.lang.String viewModelFirstnameGetValue = null;
        java.lang.String viewModelLastnameGetValue = null;
        java.lang.String viewModelEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstname = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastname = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelFirstnameErrorResId = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLastnameErrorResId = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMobileNumberErrorResId = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEmailVerified = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSubscribedToEmails = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSubscribedToNotifications = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsLoading = null;
        com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission viewModelUserPermissions = null;
        int viewModelFirstnameErrorResIdGetValue = 0;
        int viewModelLastnameErrorResIdGetValue = 0;
        int viewModelMobileNumberErrorResIdGetValue = 0;
        boolean viewModelFirstnameErrorResIdGetValueIsPositiveInt = false;
        boolean viewModelLastnameErrorResIdGetValueIsPositiveInt = false;
        boolean viewModelMobileNumberErrorResIdGetValueIsPositiveInt = false;
        boolean viewModelEmailVerifiedGetValue = false;
        boolean viewModelEmailVerifiedGetValueNot = false;
        boolean viewModelSubscribedToEmailsGetValue = false;
        boolean viewModelSubscribedToNotificationsGetValue = false;
        boolean viewModelIsLoadingGetValue = false;
        int viewModelThemeColor = 0;
        boolean viewModelIsPendingEmailVerification = false;
        boolean viewModelUserPermissionsCanSubscribeToEmails = false;
        boolean viewModelUserPermissionsCanSubscribeToNotifications = false;

        // 0x37fe covers bits 1 to 10 plus 12 and 13; when none are set, all reads are skipped and
        // only the listener step and the overlay rebind can still run.
        if ((dirtyFlags & 0x37feL) != 0) {


            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastname
                        viewModelLastname = viewModel.getLastname();
                    }
                    // Moves the observation in slot 1 to the current lastname LiveData and drops
                    // the previous one; passing null removes the observer.
                    updateLiveDataRegistration(1, viewModelLastname);


                    if (viewModelLastname != null) {
                        // read viewModel.lastname.getValue()
                        viewModelLastnameGetValue = viewModelLastname.getValue();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastnameErrorResId
                        viewModelLastnameErrorResId = viewModel.getLastnameErrorResId();
                    }
                    updateLiveDataRegistration(2, viewModelLastnameErrorResId);


                    // read safeUnbox(viewModel.lastnameErrorResId.getValue())
                    viewModelLastnameErrorResIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLastnameErrorResId != null ? viewModelLastnameErrorResId.getValue() : null);
                    // read (safeUnbox(viewModel.lastnameErrorResId.getValue())) > (0)
                    viewModelLastnameErrorResIdGetValueIsPositiveInt = (viewModelLastnameErrorResIdGetValue) > (0);
                // Records the comparison as a bit in the local copy only: 0x80000 when the id is
                // positive, which gates the string lookup below, and 0x40000 otherwise.
                if((dirtyFlags & 0x3004L) != 0) {
                    if(viewModelLastnameErrorResIdGetValueIsPositiveInt) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailVerified
                        viewModelEmailVerified = viewModel.getEmailVerified();
                    }
                    updateLiveDataRegistration(3, viewModelEmailVerified);


                    // read safeUnbox(viewModel.emailVerified.getValue())
                    viewModelEmailVerifiedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmailVerified != null ? viewModelEmailVerified.getValue() : null);


                    // read !(safeUnbox(viewModel.emailVerified.getValue()))
                    viewModelEmailVerifiedGetValueNot = !(viewModelEmailVerifiedGetValue);
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstname
                        viewModelFirstname = viewModel.getFirstname();
                    }
                    updateLiveDataRegistration(4, viewModelFirstname);


                    if (viewModelFirstname != null) {
                        // read viewModel.firstname.getValue()
                        viewModelFirstnameGetValue = viewModelFirstname.getValue();
                    }
            }
            // Theme color, pending-verification state and user permissions come from plain getters
            // with no LiveData registration, so they refresh only when the view model is replaced
            // or everything is invalidated, not when their values change later.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                        // read viewModel.isPendingEmailVerification()
                        viewModelIsPendingEmailVerification = viewModel.isPendingEmailVerification();
                        // read viewModel.userPermissions
                        viewModelUserPermissions = viewModel.getUserPermissions();
                    }


                    // With no permissions object, both permission flags stay false, which hides
                    // both subscription rows and the communication preferences title.
                    if (viewModelUserPermissions != null) {
                        // read viewModel.userPermissions.getCanSubscribeToNotifications()
                        viewModelUserPermissionsCanSubscribeToNotifications = viewModelUserPermissions.getCanSubscribeToNotifications();
                        // read viewModel.userPermissions.getCanSubscribeToEmails()
                        viewModelUserPermissionsCanSubscribeToEmails = viewModelUserPermissions.getCanSubscribeToEmails();
                    }
                if((dirtyFlags & 0x3000L) != 0) {
                    if(viewModelUserPermissionsCanSubscribeToEmails) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mobileNumberErrorResId
                        viewModelMobileNumberErrorResId = viewModel.getMobileNumberErrorResId();
                    }
                    // Slot 5 observes the mobile number error id; the same positive test as the
                    // name errors decides whether an error is shown.
                    updateLiveDataRegistration(5, viewModelMobileNumberErrorResId);


                    // read safeUnbox(viewModel.mobileNumberErrorResId.getValue())
                    viewModelMobileNumberErrorResIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMobileNumberErrorResId != null ? viewModelMobileNumberErrorResId.getValue() : null);
                    // read (safeUnbox(viewModel.mobileNumberErrorResId.getValue())) > (0)
                    viewModelMobileNumberErrorResIdGetValueIsPositiveInt = (viewModelMobileNumberErrorResIdGetValue) > (0);
                if((dirtyFlags & 0x3020L) != 0) {
                    if(viewModelMobileNumberErrorResIdGetValueIsPositiveInt) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subscribedToNotifications
                        viewModelSubscribedToNotifications = viewModel.getSubscribedToNotifications();
                    }
                    updateLiveDataRegistration(6, viewModelSubscribedToNotifications);


                    // read safeUnbox(viewModel.subscribedToNotifications.getValue())
                    viewModelSubscribedToNotificationsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubscribedToNotifications != null ? viewModelSubscribedToNotifications.getValue() : null);
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    updateLiveDataRegistration(7, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading()
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    // isLoading returns a MediatorLiveData, which slot 8 observes the same way as
                    // the other LiveData.
                    updateLiveDataRegistration(8, viewModelIsLoading);


                    // read safeUnbox(viewModel.isLoading().getValue())
                    viewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subscribedToEmails
                        viewModelSubscribedToEmails = viewModel.getSubscribedToEmails();
                    }
                    updateLiveDataRegistration(9, viewModelSubscribedToEmails);


                    // read safeUnbox(viewModel.subscribedToEmails.getValue())
                    viewModelSubscribedToEmailsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubscribedToEmails != null ? viewModelSubscribedToEmails.getValue() : null);
            }
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstnameErrorResId
                        viewModelFirstnameErrorResId = viewModel.getFirstnameErrorResId();
                    }
                    updateLiveDataRegistration(10, viewModelFirstnameErrorResId);


                    // read safeUnbox(viewModel.firstnameErrorResId.getValue())
                    viewModelFirstnameErrorResIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFirstnameErrorResId != null ? viewModelFirstnameErrorResId.getValue() : null);
                    // read (safeUnbox(viewModel.firstnameErrorResId.getValue())) > (0)
                    viewModelFirstnameErrorResIdGetValueIsPositiveInt = (viewModelFirstnameErrorResIdGetValue) > (0);
                if((dirtyFlags & 0x3400L) != 0) {
                    if(viewModelFirstnameErrorResIdGetValueIsPositiveInt) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
        }

        // error texts are only resolved when the matching error id is positive
        java.lang.String firstnameErrorText = null;
        if ((dirtyFlags & 0x8000L) != 0) {
            // getString is reached only for a positive id; that positive check is the only guard
            // before the resource lookup.
            firstnameErrorText = getRoot().getContext().getString(viewModelFirstnameErrorResIdGetValue);
        }
        java.lang.String lastnameErrorText = null;
        if ((dirtyFlags & 0x80000L) != 0) {
            lastnameErrorText = getRoot().getContext().getString(viewModelLastnameErrorResIdGetValue);
        }
        java.lang.String mobileNumberErrorText = null;
        if ((dirtyFlags & 0x20000L) != 0) {
            mobileNumberErrorText = getRoot().getContext().getString(viewModelMobileNumberErrorResIdGetValue);
        }

        boolean showCommunicationPreferences = false;
        if ((dirtyFlags & 0x3000L) != 0) {
            // True when either permission is granted; for example, emails false and notifications
            // true gives true.
            showCommunicationPreferences = viewModelUserPermissionsCanSubscribeToEmails ? true : viewModelUserPermissionsCanSubscribeToNotifications;
        }
        java.lang.String firstnameInputLayoutError = null;
        if ((dirtyFlags & 0x3400L) != 0) {
            // With no error, an empty string is passed rather than null, paired with
            // setErrorEnabled(false) below.
            firstnameInputLayoutError = viewModelFirstnameErrorResIdGetValueIsPositiveInt ? firstnameErrorText : "";
        }
        java.lang.String mobileNumberInputLayoutError = null;
        if ((dirtyFlags & 0x3020L) != 0) {
            mobileNumberInputLayoutError = viewModelMobileNumberErrorResIdGetValueIsPositiveInt ? mobileNumberErrorText : "";
        }
        java.lang.String lastnameInputLayoutError = null;
        if ((dirtyFlags & 0x3004L) != 0) {
            lastnameInputLayoutError = viewModelLastnameErrorResIdGetValueIsPositiveInt ? lastnameErrorText : "";
        }

        if ((dirtyFlags & 0x3000L) != 0) {

                // All five updates in this block depend only on values read in the 0x3000 block,
                // so they follow a view model change, not later changes inside it.
                com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.communicationPreferencesTitle, showCommunicationPreferences);
                com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.pendingEmailVerifcationTextView, viewModelIsPendingEmailVerification);
                // The theme color is passed to the overlay as a tint, and the overlay applies it
                // in its own rebind at the end of this pass.
                this.progressOverlay.setCustomTint(viewModelThemeColor);
                com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.subscribedToEmail, viewModelUserPermissionsCanSubscribeToEmails);
                com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.subscribedToNotification, viewModelUserPermissionsCanSubscribeToNotifications);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // emailText is one-way: it has no watcher, so edits to it are not written back to
            // viewModel.email.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            this.firstnameInputLayout.setError(firstnameInputLayoutError);
            // errorEnabled follows the same positive test as the text, so an id of 0 or below
            // removes the error line.
            this.firstnameInputLayout.setErrorEnabled(viewModelFirstnameErrorResIdGetValueIsPositiveInt);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstnameText, viewModelFirstnameGetValue);
        }
        // 0x2800 runs when the listener is set or on a full invalidate, not when only the view
        // model is replaced; a null listener is passed on as null.
        if ((dirtyFlags & 0x2800L) != 0) {

            this.firstnameText.setCustomListener(listener);
            this.lastnameText.setCustomListener(listener);
            this.mobileNumberText.setCustomListener(listener);
        }
        // Watchers and click listeners are attached only on the full pass set by invalidateAll;
        // they read mViewModel when an event fires, so a new view model needs no re-attachment.
        if ((dirtyFlags & 0x2000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstnameText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstnameTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastnameText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastnameTextandroidTextAttrChanged);
            // Clicks go to the surrounding subscription rows, not the checkboxes; each checkbox's
            // state is set only from the matching subscribed LiveData.
            this.subscribedToEmail.setOnClickListener(mCallback24);
            this.subscribedToNotification.setOnClickListener(mCallback25);
            this.verifyEmailButton.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            this.lastnameInputLayout.setError(lastnameInputLayoutError);
            this.lastnameInputLayout.setErrorEnabled(viewModelLastnameErrorResIdGetValueIsPositiveInt);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            // The last name text is written only for its own bit or a view model or full refresh,
            // so typing in the first name field does not rewrite it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastnameText, viewModelLastnameGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            this.mobileNumberInputLayout.setError(mobileNumberInputLayoutError);
            this.mobileNumberInputLayout.setErrorEnabled(viewModelMobileNumberErrorResIdGetValueIsPositiveInt);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            // The overlay is shown while the loading value is true and hidden for false or null.
            this.progressOverlay.setVisible(viewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            // The email checkbox takes the unboxed subscribedToEmails value; null shows as
            // unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.subscribedToEmailCheckBox, viewModelSubscribedToEmailsGetValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.subscribedToNotificationCheckBox, viewModelSubscribedToNotificationsGetValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            // Verified shows verifiedEmailText and hides the verify button; false or null does the
            // reverse, since the button gets the negated value.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.verifiedEmailText, viewModelEmailVerifiedGetValue);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.verifyEmailButton, viewModelEmailVerifiedGetValueNot);
        }
        // The overlay is rebound last, after its tint and visibility were set above, so those
        // values take effect in this same pass.
        executeBindingsOn(progressOverlay);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Trampoline implementation of android.view.View.OnClickListener.onClick(Landroid/view/View;)V
        switch(sourceId) {
            // Source id 3, mCallback25 on the subscribedToNotification row, asks the view model to
            // toggle the notification subscription; with no view model the tap does nothing.
            case 3: {
                    com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel viewModel = mViewModel;

                    if ((viewModel) != (null)) {
                        viewModel.toggleSubscribedToNotification();
                    }
                    break;
            }
            // Source id 2, mCallback24 on the subscribedToEmail row, asks the view model to toggle
            // the email subscription; with no view model the tap does nothing.
            case 2: {
                    com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel viewModel = mViewModel;

                    if ((viewModel) != (null)) {
                        viewModel.toggleSubscribedToEmail();
                    }
                    break;
            }
            // Source id 1, mCallback23 on verifyEmailButton, calls resendVerficationEmail; the
            // button is visible only while emailVerified is not true.
            case 1: {
                    com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel viewModel = mViewModel;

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
        flag 1 (0x2L): viewModel.lastname
        flag 2 (0x4L): viewModel.lastnameErrorResId
        flag 3 (0x8L): viewModel.emailVerified
        flag 4 (0x10L): viewModel.firstname
        flag 5 (0x20L): viewModel.mobileNumberErrorResId
        flag 6 (0x40L): viewModel.subscribedToNotifications
        flag 7 (0x80L): viewModel.email
        flag 8 (0x100L): viewModel.isLoading()
        flag 9 (0x200L): viewModel.subscribedToEmails
        flag 10 (0x400L): viewModel.firstnameErrorResId
        flag 11 (0x800L): listener
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
        flag 14 (0x4000L): firstnameErrorResId > 0 is false
        flag 15 (0x8000L): firstnameErrorResId > 0 is true
        flag 16 (0x10000L): mobileNumberErrorResId > 0 is false
        flag 17 (0x20000L): mobileNumberErrorResId > 0 is true
        flag 18 (0x40000L): lastnameErrorResId > 0 is false
        flag 19 (0x80000L): lastnameErrorResId > 0 is true
        flag 20 (0x100000L): userPermissions.getCanSubscribeToEmails() is false
        flag 21 (0x200000L): userPermissions.getCanSubscribeToEmails() is true
    flag mapping end*/
}
