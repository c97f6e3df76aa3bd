/*
 * Keeps a screen's parking-access hint texts and icon, its info groups and its opt-in and
 * open-gate buttons in step with a BelteLorViewModel. It observes eight LiveData values from the
 * view model and records each change as a bit in mDirtyFlags. On the next rebind pass,
 * executeBindings reads only the values whose bits are set and pushes them into text, icon,
 * visibility and button adapters. Bits 0x1–0x80 belong to the eight observed LiveData, 0x100 to
 * the view model variable itself and 0x200 to a full invalidation. Clicks on the two buttons
 * return through _internalCallbackOnClick, which forwards them to the view model.
 */
package com.fenrotra.equiemandroid.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

/**
 * Implementing the generated OnClickListener.Listener lets both click callback objects share one
 * handler, distinguished by the integer id each was built with.
 */
public class FragmentBeltelorBindingImpl extends FragmentBeltelorBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. Slots 10–26 are found by id. Slots 0–9
        // are absent here, so they are located by the tags set in the layout and cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 10);
        sViewsWithIds.put(R.id.mainToolbar, 11);
        sViewsWithIds.put(R.id.toolbarTitle, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.coordinatorLayout, 14);
        sViewsWithIds.put(R.id.guidelineStart, 15);
        sViewsWithIds.put(R.id.guidelineEnd, 16);
        sViewsWithIds.put(R.id.additionalInfoSeperatorView, 17);
        sViewsWithIds.put(R.id.access_parking_additional_info_title, 18);
        sViewsWithIds.put(R.id.store_link_seperator_view, 19);
        sViewsWithIds.put(R.id.store_link_title, 20);
        sViewsWithIds.put(R.id.store_link_subtitle, 21);
        sViewsWithIds.put(R.id.store_link_button, 22);
        sViewsWithIds.put(R.id.disable_access_seperator_view, 23);
        sViewsWithIds.put(R.id.disable_access_title, 24);
        sViewsWithIds.put(R.id.disable_access_subtitle, 25);
        sViewsWithIds.put(R.id.actionProgressBar, 26);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinatorLayout;
    /**
     * Built once in the constructor and attached on the first binding pass after an invalidation.
     * The field name's number does not match its id: mCallback15 carries id 2 (open gate) and
     * mCallback14 carries id 1 (opt in/out).
     */
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it. The constructor's invalidateAll then narrows it to 0x200.
     */
    private long mDirtyFlags = -1L;

    public FragmentBeltelorBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 27 is the size of the bindings array, covering slot 0 (the root) through slot 26
        // (the progress bar).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentBeltelorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 8 is the number of LiveData slots this binding observes. It matches cases 0–7 in
        // onFieldChange and the slot ids passed to updateLiveDataRegistration.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[26]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.view.View) bindings[17]
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CapsuleButton) bindings[9]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CapsuleButton) bindings[8]
            , (android.widget.ScrollView) bindings[13]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CapsuleButton) bindings[22]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            );
        // Each view that was located by its layout tag has that tag reset to null once it is
        // captured.
        this.accessParkingAdditionalInfoSubtitle.setTag(null);
        this.accessParkingHintSubtitle.setTag(null);
        this.accessParkingHintTitle.setTag(null);
        this.accessParkingIcon.setTag(null);
        this.additionalInfoGroupLayout.setTag(null);
        this.disableAccessGroupLayout.setTag(null);
        // The root CoordinatorLayout is slot 0 and has no field in the base class, so it is stored
        // here.
        this.rootCoordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootCoordinatorLayout.setTag(null);
        this.openGateButton.setTag(null);
        this.optInOutButton.setTag(null);
        this.storeLinkGroupLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // listeners
        mCallback15 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 2);
        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick.
        mCallback14 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, which reads every value and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because every mask tested in
                // executeBindings includes 0x200. For example, 0x200 & 0x301 is nonzero, so the
                // disable-access block runs.
                mDirtyFlags = 0x200L;
        }
        // Only schedules a pass; views change later, when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x100 left by setViewModel, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 92 is the same id setViewModel passes to notifyPropertyChanged. No other id is accepted,
        // and a false return tells the caller the variable is unknown here.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.beltelor.viewmodel.BelteLorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.beltelor.viewmodel.BelteLorViewModel ViewModel) {
        // The field is written before the flag, so a pass triggered by this change reads the new
        // view model. The 0x100 bit then makes every value block re-read from it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration for that LiveData.
        // Each case casts to the type registered in that slot and returns whether a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowDisableAccessHint((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowStoreLink((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCanOpenGate((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsOptIn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelShowAdditionalInfo((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelCanOptInOut((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelServiceStatus((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.beltelor.model.StatusModel>>>) object, fieldId);
            case 7 :
                return onChangeViewModelCurrentLaneType((androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.beltelor.model.LaneType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowDisableAccessHint(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelShowDisableAccessHint, int fieldId) {
        // A LiveData change arrives as BR._all. Any other fieldId is ignored, and returning false
        // tells the base class no rebind is needed.
        if (fieldId == com.fenrotra.equiemandroid.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowStoreLink(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelShowStoreLink, int fieldId) {
        if (fieldId == com.fenrotra.equiemandroid.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanOpenGate(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelCanOpenGate, int fieldId) {
        if (fieldId == com.fenrotra.equiemandroid.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOptIn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsOptIn, int fieldId) {
        if (fieldId == com.fenrotra.equiemandroid.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowAdditionalInfo(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelShowAdditionalInfo, int fieldId) {
        if (fieldId == com.fenrotra.equiemandroid.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanOptInOut(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelCanOptInOut, int fieldId) {
        if (fieldId == com.fenrotra.equiemandroid.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceStatus(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.beltelor.model.StatusModel>>> ViewModelServiceStatus, int fieldId) {
        if (fieldId == com.fenrotra.equiemandroid.BR._all) {
            synchronized(this) {
                    // serviceStatus shares its update block with isOptIn (mask 0x348), so a change
                    // here also recomputes the opt-in string and all three hint adapters.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentLaneType(androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.beltelor.model.LaneType> ViewModelCurrentLaneType, int fieldId) {
        if (fieldId == com.fenrotra.equiemandroid.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and resets them under the lock. A change that arrives during this pass
        // then sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowDisableAccessHintGetValueBoolean = false;
        boolean viewModelShowStoreLinkGetValueBoolean = false;
        com.fenrotra.equiemandroid.beltelor.viewmodel.BelteLorViewModel viewModel = mViewModel;
        java.lang.String viewModelGetSiteName = null;
        java.lang.String accessParkingAdditionalInfoSubtitleAndroidStringAccessParkingAdd = null;
        boolean viewModelOptInGetValue = false;
        com.fenrotra.equiemandroid.beltelor.model.LaneType viewModelCurrentLaneTypeGetValue = null;
        boolean viewModelCanOpenGateGetValueBoolean = false;
        java.lang.Boolean viewModelHasPaymentMethod = null;
        com.fenrotra.equiemandroid.beltelor.model.StatusModel viewModelServiceStatusGetValueDataGet = null;
        java.lang.Boolean viewModelCanOptInOutGetValue = null;
        java.lang.Boolean viewModelIsOptInGetValue = null;
        java.lang.String viewModelGetUserFirstname = null;
        com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.beltelor.model.StatusModel> viewModelServiceStatusGetValuePeekContent = null;
        androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.beltelor.model.LaneType> viewModelCurrentLaneType = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsOptIn = null;
        java.lang.Boolean viewModelShowDisableAccessHintGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelShowStoreLink = null;
        java.lang.Boolean viewModelShowStoreLinkGetValue = null;
        java.lang.Boolean viewModelShowAdditionalInfoGetValue = null;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.beltelor.model.StatusModel>>> viewModelServiceStatus = null;
        com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.beltelor.model.StatusModel>> viewModelServiceStatusGetValue = null;
        boolean viewModelShowAdditionalInfoGetValueBoolean = false;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelCanOpenGate = null;
        java.lang.Boolean viewModelCanOpenGateGetValue = null;
        boolean viewModelHasPaymentMethodGetValue = false;
        boolean viewModelCanOptInOutGetValueBoolean = false;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelShowDisableAccessHint = null;
        java.lang.String viewModelOptInOutButtonAndroidStringAccessParkingHint = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelShowAdditionalInfo = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelCanOptInOut = null;

        // 0x3ff covers bits 0x1 through 0x200. When none are set, every value keeps its default,
        // and only the view updates guarded by the same bits could run, so nothing changes.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Runs when showDisableAccessHint changed (0x1), the view model was replaced (0x100)
            // or everything was invalidated (0x200).
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showDisableAccessHint
                        viewModelShowDisableAccessHint = viewModel.getShowDisableAccessHint();
                    }
                    // Re-registering slot 0 with the current LiveData means that, after a view
                    // model swap, only the new object's changes mark bit 0x1.
                    updateLiveDataRegistration(0, viewModelShowDisableAccessHint);


                    // If the view model, its LiveData or the value is null, the Boolean stays null
                    // and safeUnbox turns it into false. That false later hides the disable-access
                    // group.
                    if (viewModelShowDisableAccessHint != null) {
                        // read viewModel.showDisableAccessHint.getValue()
                        viewModelShowDisableAccessHintGetValue = viewModelShowDisableAccessHint.getValue();
                    }


                    // read safeUnbox(viewModel.showDisableAccessHint.getValue())
                    viewModelShowDisableAccessHintGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowDisableAccessHintGetValue);
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showStoreLink
                        viewModelShowStoreLink = viewModel.getShowStoreLink();
                    }
                    updateLiveDataRegistration(1, viewModelShowStoreLink);


                    if (viewModelShowStoreLink != null) {
                        // read viewModel.showStoreLink.getValue()
                        viewModelShowStoreLinkGetValue = viewModelShowStoreLink.getValue();
                    }


                    // read safeUnbox(viewModel.showStoreLink.getValue())
                    viewModelShowStoreLinkGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowStoreLinkGetValue);
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canOpenGate
                        viewModelCanOpenGate = viewModel.getCanOpenGate();
                    }
                    updateLiveDataRegistration(2, viewModelCanOpenGate);


                    if (viewModelCanOpenGate != null) {
                        // read viewModel.canOpenGate.getValue()
                        viewModelCanOpenGateGetValue = viewModelCanOpenGate.getValue();
                    }


                    // read safeUnbox(viewModel.canOpenGate.getValue())
                    viewModelCanOpenGateGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanOpenGateGetValue);
            }
            // Opt-in (0x8) and service status (0x40) are read together because the title, subtitle
            // and icon adapters each take both. Site name and first name are plain getters that
            // are not observed, so they refresh only through these bits or 0x100/0x200.
            if ((dirtyFlags & 0x348L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isOptIn
                        viewModelIsOptIn = viewModel.isOptIn();
                        // read viewModel.getSiteName()
                        viewModelGetSiteName = viewModel.getSiteName();
                        // read viewModel.getServiceStatus()
                        viewModelServiceStatus = viewModel.getServiceStatus();
                        // read viewModel.getUserFirstname()
                        viewModelGetUserFirstname = viewModel.getUserFirstname();
                    }
                    // Slots 3 and 6 are registered in the same block, so either LiveData changing
                    // re-reads both along with the unobserved strings.
                    updateLiveDataRegistration(3, viewModelIsOptIn);
                    updateLiveDataRegistration(6, viewModelServiceStatus);


                    // A null opt-in value becomes false through safeUnbox, which selects the
                    // disabled-button string and the not-opted-in inputs of the adapters.
                    if (viewModelIsOptIn != null) {
                        // read viewModel.isOptIn.getValue()
                        viewModelIsOptInGetValue = viewModelIsOptIn.getValue();
                    }
                    if (viewModelServiceStatus != null) {
                        // read viewModel.serviceStatus.getValue()
                        viewModelServiceStatusGetValue = viewModelServiceStatus.getValue();
                    }


                    // read safeUnbox(viewModel.isOptIn.getValue())
                    viewModelOptInGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOptInGetValue);
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewModelOptInGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // Each step of the chain is null-checked. A missing event, content or data
                    // leaves viewModelServiceStatusGetValueDataGet null, and that null is handed
                    // to the three adapters as is.
                    if (viewModelServiceStatusGetValue != null) {
                        // read viewModel.serviceStatus.getValue().peekContent()
                        viewModelServiceStatusGetValuePeekContent = viewModelServiceStatusGetValue.peekContent();
                    }

                // Example: with isOptIn holding true, the button text is
                // R.string.access_parking_hint_enabled_button. With false or null, it is
                // R.string.access_parking_hint_disabled_button.
                if((dirtyFlags & 0x308L) != 0) {

                        // read (viewModel.isOptIn.getValue()) ? (@string/access_parking_hint_enabled_button) : (@string/access_parking_hint_disabled_button)
                        viewModelOptInOutButtonAndroidStringAccessParkingHint = ((viewModelOptInGetValue) ? (optInOutButton.getResources().getString(R.string.access_parking_hint_enabled_button)) : (optInOutButton.getResources().getString(R.string.access_parking_hint_disabled_button)));
                }

                    if (viewModelServiceStatusGetValuePeekContent != null) {
                        // read viewModel.serviceStatus.getValue().peekContent().data
                        viewModelServiceStatusGetValueDataGet = viewModelServiceStatusGetValuePeekContent.getData();
                    }
            }
            // hasPaymentMethod is a plain Boolean, not LiveData, so no slot is registered. The
            // subtitle refreshes only when the view model is set or everything is invalidated.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasPaymentMethod
                        viewModelHasPaymentMethod = viewModel.getHasPaymentMethod();
                    }


                    // read safeUnbox(viewModel.hasPaymentMethod)
                    viewModelHasPaymentMethodGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasPaymentMethod);
                if((dirtyFlags & 0x300L) != 0) {
                    if(viewModelHasPaymentMethodGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read (safeUnbox(viewModel.hasPaymentMethod)) ? (@string/access_parking_additional_info_payment_method_subtitle) : (@string/access_parking_additional_info_no_payment_method_subtitle)
                    accessParkingAdditionalInfoSubtitleAndroidStringAccessParkingAdd = ((viewModelHasPaymentMethodGetValue) ? (accessParkingAdditionalInfoSubtitle.getResources().getString(R.string.access_parking_additional_info_payment_method_subtitle)) : (accessParkingAdditionalInfoSubtitle.getResources().getString(R.string.access_parking_additional_info_no_payment_method_subtitle)));
            }
            // showAdditionalInfo uses slot 4 and bit 0x10. A null value hides the additional-info
            // group.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAdditionalInfo
                        viewModelShowAdditionalInfo = viewModel.getShowAdditionalInfo();
                    }
                    updateLiveDataRegistration(4, viewModelShowAdditionalInfo);


                    if (viewModelShowAdditionalInfo != null) {
                        // read viewModel.showAdditionalInfo.getValue()
                        viewModelShowAdditionalInfoGetValue = viewModelShowAdditionalInfo.getValue();
                    }


                    // read safeUnbox(viewModel.showAdditionalInfo.getValue())
                    viewModelShowAdditionalInfoGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowAdditionalInfoGetValue);
            }
            // canOptInOut uses slot 5 and bit 0x20. Its unboxed value drives the opt-in button's
            // visibility.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canOptInOut
                        viewModelCanOptInOut = viewModel.getCanOptInOut();
                    }
                    updateLiveDataRegistration(5, viewModelCanOptInOut);


                    if (viewModelCanOptInOut != null) {
                        // read viewModel.canOptInOut.getValue()
                        viewModelCanOptInOutGetValue = viewModelCanOptInOut.getValue();
                    }


                    // read safeUnbox(viewModel.canOptInOut.getValue())
                    viewModelCanOptInOutGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanOptInOutGetValue);
            }
            // currentLaneType uses slot 7 and bit 0x80. It is not unboxed, so a null lane type is
            // passed straight to entranceButtonText.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentLaneType
                        viewModelCurrentLaneType = viewModel.getCurrentLaneType();
                    }
                    updateLiveDataRegistration(7, viewModelCurrentLaneType);


                    if (viewModelCurrentLaneType != null) {
                        // read viewModel.currentLaneType.getValue()
                        viewModelCurrentLaneTypeGetValue = viewModelCurrentLaneType.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x300L) != 0) {

            // Uses the same 0x300 mask as the block that computed the string, so it never runs
            // with the null default.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accessParkingAdditionalInfoSubtitle, accessParkingAdditionalInfoSubtitleAndroidStringAccessParkingAdd);
        }
        if ((dirtyFlags & 0x348L) != 0) {

            // These three views get their values together: opt-in state, status data (possibly
            // null) and, for the texts, the user's first name or site name.
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.accessParkingSubtitle(this.accessParkingHintSubtitle, viewModelOptInGetValue, viewModelServiceStatusGetValueDataGet, viewModelGetUserFirstname);
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.accessParkingTitle(this.accessParkingHintTitle, viewModelOptInGetValue, viewModelServiceStatusGetValueDataGet, viewModelGetSiteName);
            com.fenrotra.equiemandroid.binding.ImageViewBindingAdapterKt.accessParkingIcon(this.accessParkingIcon, viewModelOptInGetValue, viewModelServiceStatusGetValueDataGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // A true value shows the additional-info group and false removes it from layout. The
            // two view groups and the two buttons below follow the same rule.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.additionalInfoGroupLayout, viewModelShowAdditionalInfoGetValueBoolean);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.disableAccessGroupLayout, viewModelShowDisableAccessHintGetValueBoolean);
        }
        // Listeners depend on no observed value, so they are attached only on an invalidation
        // pass, not on each data change.
        if ((dirtyFlags & 0x200L) != 0) {

            this.openGateButton.setOnClickListener(mCallback15);
            this.optInOutButton.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Lane type sets the open-gate button's label, and canOpenGate separately controls
            // whether that button is shown.
            com.fenrotra.equiemandroid.binding.CapsuleButtonBindingAdapterKt.entranceButtonText(this.openGateButton, viewModelCurrentLaneTypeGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.openGateButton, viewModelCanOpenGateGetValueBoolean);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The commentCount adapter receives the opt-in text chosen above for the opt-in
            // button.
            com.fenrotra.equiemandroid.module.presentation.binding.CapsuleButtonBindingAdapterKt.commentCount(this.optInOutButton, viewModelOptInOutButtonAndroidStringAccessParkingHint);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.optInOutButton, viewModelCanOptInOutGetValueBoolean);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // A null showStoreLink value hides the store-link group.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.storeLinkGroupLayout, viewModelShowStoreLinkGetValueBoolean);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor. 1 is the opt-in button and
        // 2 is the open-gate button, and any other id is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.fenrotra.equiemandroid.beltelor.viewmodel.BelteLorViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // mViewModel is read once into a local, so a concurrent setViewModel(null) cannot
                // clear it between the check and the call. With no view model, the click does
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // The binding only forwards the click. Any resulting state change comes back
                    // through the observed LiveData and bits 0x8 or 0x20.
                    viewModel.toggleOptInOut();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.fenrotra.equiemandroid.beltelor.viewmodel.BelteLorViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Same null guard as case 1. Gate state changes then return through
                    // canOpenGate or serviceStatus.
                    viewModel.openGate();
                }
                break;
            }
        }
    }
}
