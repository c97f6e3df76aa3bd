/*
 * Binds a ProfileAddPaymentViewModel to the add-payment form. The form has a card number, expiry
 * date, CVC and description field, each with an error layout, plus a brand logo and an included
 * progress overlay. A new view model or a change in any observed LiveData sets one bit in
 * mDirtyFlags and schedules a rebind. executeBindings then takes and clears the bits under the
 * lock, re-reads only the dirty values, refreshes LiveData observation and pushes the values into
 * the views. Edits typed into the four text fields flow back the other way, through
 * InverseBindingListeners that call setValue on the matching MutableLiveData. The included overlay
 * binding shares the lifecycle owner, is invalidated together with this binding and is executed at
 * the end of each pass.
 */
package com.fenrotra.equiemandroid.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.binding.ImageViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText;
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout;
import com.fenrotra.equiemandroid.module.presentation.views.components.helpers.CreditCardExpiryFormatWatcher;
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCardBrand;
import com.fenrotra.equiemandroid.module.utils.Status;
import com.fenrotra.equiemandroid.viewmodel.ProfileAddPaymentViewModel;
import com.fenrotra.equiemandroid.views.components.CardNumberEditText;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Concrete binding for the add-payment layout. The slot numbers 0 to 15 used in the static tables,
 * the mapBindings call and the constructor casts all refer to the same views, so changing one of
 * them means changing all of them.
 */
public class FragmentProfileAddPaymentBindingImpl extends FragmentProfileAddPaymentBinding  {

    /**
     * Include table with 16 slots, one per bound view. Only the root view (slot 0) contains an
     * include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 16 must equal the view count passed to mapBindings in the public constructor,
        // or the slots used below would fall outside the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Inside the root view at slot 0, the progress_overlay layout is inflated as a nested
        // binding and stored in slot 10, which the constructor casts to ProgressOverlayBinding.
        sIncludes.setIncludes(0, 
            new String[] {"progress_overlay"},
            new int[] {10},
            new int[] {R.layout.progress_overlay});
        // Views that have ids but no bound expressions get slots 11 to 15. This lets mapBindings
        // find them for the superclass fields, but executeBindings never updates them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 11);
        sViewsWithIds.put(R.id.mainToolbar, 12);
        sViewsWithIds.put(R.id.toolbarTitle, 13);
        sViewsWithIds.put(R.id.saveButton, 14);
        sViewsWithIds.put(R.id.scrollView, 15);
    }
    /**
     * Root CoordinatorLayout from slot 0. It is kept only so its tag can be cleared; no value is
     * ever bound to it.
     */
    @NonNull
    private final CoordinatorLayout mboundView0;
    // Reused adapter that forwards afterTextChanged to viewModel.expiryFormatWatcher
    private AfterTextChangedImpl mViewModelExpiryFormatWatcherAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    // Inverse Binding Event Handlers
    private InverseBindingListener cardNoTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs whenever cardNoText's text changes. If there is no view model, or its
        // creditCardNumber LiveData is null, the edit is dropped and only the view holds the text.
        // The setValue call feeds back into onChangeViewModelCreditCardNumber and a rebind; that
        // rebind's setText finds the same text and leaves the field alone, so the loop ends there.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.creditCardNumber
            String callbackArg_0 = TextViewBindingAdapter.getTextString(cardNoText);
            // localize variables for thread safety
            // viewModel
            ProfileAddPaymentViewModel viewModel = mViewModel;
            // viewModel.creditCardNumber != null
            boolean viewModelCreditCardNumberJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.creditCardNumber
            MutableLiveData<String> viewModelCreditCardNumber = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCreditCardNumber = viewModel.getCreditCardNumber();

                viewModelCreditCardNumberJavaLangObjectNull = (viewModelCreditCardNumber) != (null);
                if (viewModelCreditCardNumberJavaLangObjectNull) {

                    // This writes through setValue rather than postValue, so the listener relies
                    // on text-change callbacks arriving on the main thread, which LiveData
                    // requires for setValue.
                    viewModelCreditCardNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener cvcTextandroidTextAttrChanged = new InverseBindingListener() {
        // Write-back for the CVC field; mViewModel is read again on every keystroke rather than
        // captured once. Because of that, swapping the view model redirects edits without
        // reinstalling this listener.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.cvc
            String callbackArg_0 = TextViewBindingAdapter.getTextString(cvcText);
            // localize variables for thread safety
            // viewModel.cvc != null
            boolean viewModelCvcJavaLangObjectNull1 = false;
            // viewModel
            ProfileAddPaymentViewModel viewModel = mViewModel;
            // viewModel.cvc
            MutableLiveData<String> viewModelCvc = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCvc = viewModel.getCvc();

                viewModelCvcJavaLangObjectNull1 = (viewModelCvc) != (null);
                if (viewModelCvcJavaLangObjectNull1) {

                    // This triggers local field 11, whose 0x800 bit re-reads cvc and calls setText
                    // on cvcText with the value the field already shows.
                    viewModelCvc.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener descriptionTextandroidTextAttrChanged = new InverseBindingListener() {
        // Write-back for the description field, with the same null handling as the other fields: a
        // missing view model or a missing LiveData drops the edit.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.creditCardDescription
            String callbackArg_0 = TextViewBindingAdapter.getTextString(descriptionText);
            // localize variables for thread safety
            // viewModel
            ProfileAddPaymentViewModel viewModel = mViewModel;
            // viewModel.creditCardDescription != null
            boolean viewModelCreditCardDescriptionJavaLangObjectNull1 = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.creditCardDescription
            MutableLiveData<String> viewModelCreditCardDescription = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCreditCardDescription = viewModel.getCreditCardDescription();

                viewModelCreditCardDescriptionJavaLangObjectNull1 = (viewModelCreditCardDescription) != (null);
                if (viewModelCreditCardDescriptionJavaLangObjectNull1) {

                    // The new value comes back through local field 5 (bit 0x20) on the next
                    // executeBindings pass.
                    viewModelCreditCardDescription.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener expiryDateTextandroidTextAttrChanged = new InverseBindingListener() {
        // Write-back for the expiry field. Unlike the other three listeners, it is installed
        // together with the expiry format watcher in the 0x3000 block of executeBindings, so it is
        // reinstalled whenever the view model changes.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.expiryDate
            String callbackArg_0 = TextViewBindingAdapter.getTextString(expiryDateText);
            // localize variables for thread safety
            // viewModel.expiryDate
            MutableLiveData<String> viewModelExpiryDate = null;
            // viewModel
            ProfileAddPaymentViewModel viewModel = mViewModel;
            // viewModel.expiryDate != null
            boolean viewModelExpiryDateJavaLangObjectNull1 = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelExpiryDate = viewModel.getExpiryDate();

                viewModelExpiryDateJavaLangObjectNull1 = (viewModelExpiryDate) != (null);
                if (viewModelExpiryDateJavaLangObjectNull1) {

                    // LiveData accepts the string as given; any reformatting of the text is left
                    // to the expiry format watcher's afterTextChanged callback, which runs on the
                    // same text change.
                    viewModelExpiryDate.setValue(callbackArg_0);
                }
            }
        }
    };
    // General
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree under root and fills a 16-slot array from view tags and
     * the sViewsWithIds table. The private constructor then reads that array.
     */
    public FragmentProfileAddPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentProfileAddPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument 12 is the number of local field ids observed (0 to 11), matching the cases
        // in onFieldChange. The casts must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 12
            , (AppBarLayout) bindings[11]
            , (CustomFontTextInputLayout) bindings[3]
            , (CardNumberEditText) bindings[4]
            , (ImageView) bindings[5]
            , (CustomFontTextInputLayout) bindings[8]
            , (CustomFontTextInputEditText) bindings[9]
            , (CustomFontTextInputLayout) bindings[1]
            , (CustomFontTextInputEditText) bindings[2]
            , (CustomFontTextInputLayout) bindings[6]
            , (CustomFontTextInputEditText) bindings[7]
            , (Toolbar) bindings[12]
            , (ProgressOverlayBinding) bindings[10]
            , (Button) bindings[14]
            , (NestedScrollView) bindings[15]
            , (TextView) bindings[13]
            );
        // Tags on these views were used by mapBindings to locate them; clearing them leaves setTag
        // free for other use. Only views with bound expressions, plus the root, are cleared here.
        this.cardNoInputLayout.setTag(null);
        this.cardNoText.setTag(null);
        this.creditCardLogo.setTag(null);
        this.cvcInputLayout.setTag(null);
        this.cvcText.setTag(null);
        this.descriptionInputLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.expiryDateInputLayout.setTag(null);
        this.expiryDateText.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the overlay as a child binding, so its own changes arrive in onFieldChange as
        // local field 0.
        setContainedBinding(this.progressOverlay);
        // Ties the root view to this binding, so the binding can later be looked up from the view.
        setRootTag(root);
        // Must run last, after every field is assigned, because it schedules a first pass that
        // touches all the views.
        invalidateAll();
    }

    /**
     * Sets only bit 13 (0x2000), replacing any pending bits. That is enough because every update
     * mask in executeBindings contains 0x2000: for example 0x3002 = 0x2000 | 0x1000 | 0x2, and the
     * one-time watcher block tests 0x2000 alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // The overlay has its own flags, so it is invalidated separately; it is executed later
        // through executeBindingsOn.
        progressOverlay.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit, or if the included overlay still has
     * work of its own.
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
     * Only variable id 92 is accepted, which is the same id that setViewModel passes to
     * notifyPropertyChanged. Any other id returns false so the caller knows the variable was not
     * applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (92 == variableId) {
            setViewModel((ProfileAddPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 12 (0x1000) is part of every view-model mask in executeBindings. Because of that, a new
     * view model, or null, causes all of its LiveData to be re-read and re-registered on the next
     * pass.
     */
    @Override
    public void setViewModel(@Nullable ProfileAddPaymentViewModel ViewModel) {
        // The field is written outside the synchronized block; executeBindings and the inverse
        // listeners read it into a local copy before using it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    /**
     * The same owner is handed to the overlay, so the LiveData observed by both bindings follow
     * one lifecycle. Without an owner, LiveData changes do not trigger rebinds.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration (1 to 11) or to
     * setContainedBinding (0). Each handler sets bit 1 << localFieldId, and returning true makes
     * the base class schedule a rebind. Unknown ids return false and are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((ProgressOverlayBinding) object, fieldId);
            case 1 :
                return onChangeViewModelCreditCardDescriptionErrorResId((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelCvcErrorResId((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelCvcMaxLength((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelExpiryDateErrorResId((MutableLiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelCreditCardDescription((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelCreditCardNumber((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelExpiryDate((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeViewModelBrand((MutableLiveData<CreditCardBrand>) object, fieldId);
            case 9 :
                return onChangeViewModelStatus((MediatorLiveData<Status>) object, fieldId);
            case 10 :
                return onChangeViewModelCreditCardNumberErrorResId((MutableLiveData<Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelCvc((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change. Bit 0x1 is outside the 0x3ffe read mask, so an
     * overlay-only change skips the view-model reads and reaches the overlay through
     * executeBindingsOn.
     */
    private boolean onChangeProgressOverlay(ProgressOverlayBinding ProgressOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass re-read the description error id and redraw the error on
     * descriptionInputLayout.
     */
    private boolean onChangeViewModelCreditCardDescriptionErrorResId(MutableLiveData<Integer> ViewModelCreditCardDescriptionErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 makes the next pass re-read the CVC error id and update cvcInputLayout.
     */
    private boolean onChangeViewModelCvcErrorResId(MutableLiveData<Integer> ViewModelCvcErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 makes the next pass re-apply the CVC length limit to cvcText.
     */
    private boolean onChangeViewModelCvcMaxLength(MutableLiveData<Integer> ViewModelCvcMaxLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 makes the next pass refresh the error on expiryDateInputLayout.
     */
    private boolean onChangeViewModelExpiryDateErrorResId(MutableLiveData<Integer> ViewModelExpiryDateErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 makes the next pass reload the description text, including text that came from the
     * inverse listener.
     */
    private boolean onChangeViewModelCreditCardDescription(MutableLiveData<String> ViewModelCreditCardDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 makes the next pass reload the card number text into cardNoText.
     */
    private boolean onChangeViewModelCreditCardNumber(MutableLiveData<String> ViewModelCreditCardNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 makes the next pass reload the expiry date text.
     */
    private boolean onChangeViewModelExpiryDate(MutableLiveData<String> ViewModelExpiryDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 makes the next pass redraw the brand logo in creditCardLogo.
     */
    private boolean onChangeViewModelBrand(MutableLiveData<CreditCardBrand> ViewModelBrand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 makes the next pass recompute whether the progress overlay is visible.
     */
    private boolean onChangeViewModelStatus(MediatorLiveData<Status> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 makes the next pass refresh the card number error on cardNoInputLayout.
     */
    private boolean onChangeViewModelCreditCardNumberErrorResId(MutableLiveData<Integer> ViewModelCreditCardNumberErrorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 makes the next pass reload the CVC text.
     */
    private boolean onChangeViewModelCvc(MutableLiveData<String> ViewModelCvc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first read the values that the dirty bits call for, then write only the
     * views whose masks match. Branch bits 14 to 21 are added to the local copy during the reads;
     * they decide which error strings get resolved.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means that changes arriving during this
        // pass set fresh bits and get another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        ProfileAddPaymentViewModel viewModel = mViewModel;
        // viewModel.creditCardDescriptionErrorResId
        MutableLiveData<Integer> viewModelCreditCardDescriptionErrorResId = null;
        // viewModel.creditCardDescriptionErrorResId.getValue()
        int viewModelCreditCardDescriptionErrorResIdGetValue = 0;
        // viewModel.creditCardDescriptionErrorResId.getValue() > 0
        boolean viewModelCreditCardDescriptionErrorResIdGetValueViewModelDat = false;
        // viewModel.cvcErrorResId
        MutableLiveData<Integer> viewModelCvcErrorResId = null;
        // viewModel.cvcErrorResId.getValue()
        int viewModelCvcErrorResIdGetValue = 0;
        // viewModel.cvcErrorResId.getValue() > 0
        boolean viewModelCvcErrorResIdGetValueViewModelDataBindingC = false;
        // viewModel.themeColor
        int viewModelThemeColor = 0;
        // viewModel.expiryFormatWatcher
        CreditCardExpiryFormatWatcher viewModelExpiryFormatWatcher = null;
        // viewModel.expiryFormatWatcher::afterTextChanged
        AfterTextChangedImpl expiryFormatWatcherViewModelExpiryFormatWatcherAfterTextChanged = null;
        // viewModel.cvcMaxLength
        MutableLiveData<Integer> viewModelCvcMaxLength = null;
        // viewModel.cvcMaxLength.getValue()
        int viewModelCvcMaxLengthGetValue = 0;
        // viewModel.expiryDateErrorResId
        MutableLiveData<Integer> viewModelExpiryDateErrorResId = null;
        // viewModel.expiryDateErrorResId.getValue()
        int viewModelExpiryDateErrorResIdGetValue = 0;
        // viewModel.expiryDateErrorResId.getValue() > 0
        boolean viewModelExpiryDateErrorResIdGetValueViewModelDat = false;
        // viewModel.creditCardDescription
        MutableLiveData<String> viewModelCreditCardDescription = null;
        // viewModel.creditCardDescription.getValue()
        String viewModelCreditCardDescriptionGetValue = null;
        // viewModel.creditCardNumber
        MutableLiveData<String> viewModelCreditCardNumber = null;
        // viewModel.creditCardNumber.getValue()
        String viewModelCreditCardNumberGetValue = null;
        // viewModel.expiryDate
        MutableLiveData<String> viewModelExpiryDate = null;
        // viewModel.expiryDate.getValue()
        String viewModelExpiryDateGetValue = null;
        // viewModel.brand
        MutableLiveData<CreditCardBrand> viewModelBrand = null;
        // viewModel.brand.getValue()
        CreditCardBrand viewModelBrandGetValue = null;
        // viewModel.status
        MediatorLiveData<Status> viewModelStatus = null;
        // viewModel.status != null
        boolean viewModelStatusJavaLangObjectNull = false;
        // viewModel.status.getValue()
        Status viewModelStatusGetValue = null;
        // viewModel.status.getValue() == Status.LOADING
        boolean viewModelStatusJavaLangObjectViewModelStatusGetVa = false;
        // viewModel.creditCardNumberErrorResId
        MutableLiveData<Integer> viewModelCreditCardNumberErrorResId = null;
        // viewModel.creditCardNumberErrorResId.getValue()
        int viewModelCreditCardNumberErrorResIdGetValue = 0;
        // viewModel.creditCardNumberErrorResId.getValue() > 0
        boolean viewModelCreditCardNumberErrorResIdViewModelDataBindingCom = false;
        // viewModel.cvc
        MutableLiveData<String> viewModelCvc = null;
        // viewModel.cvc.getValue()
        String viewModelCvcGetValue1 = null;
        String cvcErrorStringViewModelCvcErrorResId = null;
        String descriptionErrorStringViewMo = null;
        String expiryDateErrorStringViewMod = null;
        String cardNoErrorViewModelCreditCard = null;

        // 0x3ffe covers bits 1 to 13, so every view-model read is skipped when only the overlay
        // bit 0x1 is set.
        if ((dirtyFlags & 0x3ffeL) != 0) {


            // Example mask: 0x3002 = description error bit 0x2, view-model bit 0x1000 and
            // invalidate bit 0x2000. Any one of them triggers this read.
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.creditCardDescriptionErrorResId
                        viewModelCreditCardDescriptionErrorResId = viewModel.getCreditCardDescriptionErrorResId();
                    }
                    // Moves the observer in slot 1 to the current LiveData; passing null, when
                    // there is no view model, drops the old observation.
                    updateLiveDataRegistration(1, viewModelCreditCardDescriptionErrorResId);


                    // read viewModel.creditCardDescriptionErrorResId.getValue()
                    viewModelCreditCardDescriptionErrorResIdGetValue = ViewDataBinding.safeUnbox(viewModelCreditCardDescriptionErrorResId != null ? viewModelCreditCardDescriptionErrorResId.getValue() : null);


                    // read viewModel.creditCardDescriptionErrorResId.getValue() > 0
                    viewModelCreditCardDescriptionErrorResIdGetValueViewModelDat = viewModelCreditCardDescriptionErrorResIdGetValue > 0;
                // Records which branch the error took. For example, a null or 0 error id unboxes
                // to 0, and 0 > 0 is false, so 0x40000 is set. That bit is never tested, so no
                // string is looked up, and the layout gets "" with its error disabled.
                if((dirtyFlags & 0x3002L) != 0) {
                    if(viewModelCreditCardDescriptionErrorResIdGetValueViewModelDat) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            // Same error pattern for the CVC field. A positive id sets 0x8000, which later
            // resolves the string shown on cvcInputLayout.
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cvcErrorResId
                        viewModelCvcErrorResId = viewModel.getCvcErrorResId();
                    }
                    updateLiveDataRegistration(2, viewModelCvcErrorResId);


                    // read viewModel.cvcErrorResId.getValue()
                    viewModelCvcErrorResIdGetValue = ViewDataBinding.safeUnbox(viewModelCvcErrorResId != null ? viewModelCvcErrorResId.getValue() : null);


                    // read viewModel.cvcErrorResId.getValue() > 0
                    viewModelCvcErrorResIdGetValueViewModelDataBindingC = viewModelCvcErrorResIdGetValue > 0;
                if((dirtyFlags & 0x3004L) != 0) {
                    if(viewModelCvcErrorResIdGetValueViewModelDataBindingC) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // themeColor and expiryFormatWatcher are plain getters, not LiveData. They are read
            // again only when the view model changes or on invalidateAll, so later changes inside
            // the view model do not reach the views.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                        // read viewModel.expiryFormatWatcher
                        viewModelExpiryFormatWatcher = viewModel.getExpiryFormatWatcher();
                    }


                // One AfterTextChangedImpl is created lazily and reused. A null watcher leaves the
                // local adapter null, so the expiry field then gets only the inverse listener.
                if (viewModelExpiryFormatWatcher != null) {
                    // read viewModel.expiryFormatWatcher::afterTextChanged
                    if (mViewModelExpiryFormatWatcherAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                        mViewModelExpiryFormatWatcherAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl();
                    }
                    expiryFormatWatcherViewModelExpiryFormatWatcherAfterTextChanged = mViewModelExpiryFormatWatcherAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(viewModelExpiryFormatWatcher);
                }
            }
            // A null LiveData or null value unboxes to 0 here, and that 0 is what setMaxLength
            // receives later.
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cvcMaxLength
                        viewModelCvcMaxLength = viewModel.getCvcMaxLength();
                    }
                    updateLiveDataRegistration(3, viewModelCvcMaxLength);


                    // read viewModel.cvcMaxLength.getValue()
                    viewModelCvcMaxLengthGetValue = ViewDataBinding.safeUnbox(viewModelCvcMaxLength != null ? viewModelCvcMaxLength.getValue() : null);
            }
            // Expiry error pattern: a positive id sets 0x20000 so the string is resolved;
            // otherwise 0x10000 is set and the error is cleared.
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expiryDateErrorResId
                        viewModelExpiryDateErrorResId = viewModel.getExpiryDateErrorResId();
                    }
                    updateLiveDataRegistration(4, viewModelExpiryDateErrorResId);


                    // read viewModel.expiryDateErrorResId.getValue()
                    viewModelExpiryDateErrorResIdGetValue = ViewDataBinding.safeUnbox(viewModelExpiryDateErrorResId != null ? viewModelExpiryDateErrorResId.getValue() : null);


                    // read viewModel.expiryDateErrorResId.getValue() > 0
                    viewModelExpiryDateErrorResIdGetValueViewModelDat = viewModelExpiryDateErrorResIdGetValue > 0;
                if((dirtyFlags & 0x3010L) != 0) {
                    if(viewModelExpiryDateErrorResIdGetValueViewModelDat) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            // If the LiveData itself is null, the text stays null and setText receives null.
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.creditCardDescription
                        viewModelCreditCardDescription = viewModel.getCreditCardDescription();
                    }
                    updateLiveDataRegistration(5, viewModelCreditCardDescription);


                if (viewModelCreditCardDescription != null) {
                    // read viewModel.creditCardDescription.getValue()
                    viewModelCreditCardDescriptionGetValue = viewModelCreditCardDescription.getValue();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.creditCardNumber
                        viewModelCreditCardNumber = viewModel.getCreditCardNumber();
                    }
                    updateLiveDataRegistration(6, viewModelCreditCardNumber);


                if (viewModelCreditCardNumber != null) {
                    // read viewModel.creditCardNumber.getValue()
                    viewModelCreditCardNumberGetValue = viewModelCreditCardNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expiryDate
                        viewModelExpiryDate = viewModel.getExpiryDate();
                    }
                    updateLiveDataRegistration(7, viewModelExpiryDate);


                if (viewModelExpiryDate != null) {
                    // read viewModel.expiryDate.getValue()
                    viewModelExpiryDateGetValue = viewModelExpiryDate.getValue();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.brand
                        viewModelBrand = viewModel.getBrand();
                    }
                    updateLiveDataRegistration(8, viewModelBrand);


                if (viewModelBrand != null) {
                    // read viewModel.brand.getValue()
                    viewModelBrandGetValue = viewModelBrand.getValue();
                }
            }
            // The overlay shows only when status holds LOADING. A null status LiveData, a null
            // value or any other Status hides it.
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
                    updateLiveDataRegistration(9, viewModelStatus);


                    // read viewModel.status != null
                    viewModelStatusJavaLangObjectNull = (viewModelStatus) != (null);
                if (viewModelStatusJavaLangObjectNull) {
                    // read viewModel.status.getValue()
                    viewModelStatusGetValue = viewModelStatus.getValue();
                }


                    // read viewModel.status.getValue() == Status.LOADING
                    viewModelStatusJavaLangObjectViewModelStatusGetVa = (viewModelStatusGetValue) == (Status.LOADING);
            }
            // Card number error pattern: a positive id sets 0x200000, and otherwise 0x100000 is
            // set.
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.creditCardNumberErrorResId
                        viewModelCreditCardNumberErrorResId = viewModel.getCreditCardNumberErrorResId();
                    }
                    updateLiveDataRegistration(10, viewModelCreditCardNumberErrorResId);


                    // read viewModel.creditCardNumberErrorResId.getValue()
                    viewModelCreditCardNumberErrorResIdGetValue = ViewDataBinding.safeUnbox(viewModelCreditCardNumberErrorResId != null ? viewModelCreditCardNumberErrorResId.getValue() : null);


                    // read viewModel.creditCardNumberErrorResId.getValue() > 0
                    viewModelCreditCardNumberErrorResIdViewModelDataBindingCom = viewModelCreditCardNumberErrorResIdGetValue > 0;
                if((dirtyFlags & 0x3400L) != 0) {
                    if(viewModelCreditCardNumberErrorResIdViewModelDataBindingCom) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            // CVC text is read last. It shares no bits with cvcMaxLength, so either one can update
            // without the other.
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cvc
                        viewModelCvc = viewModel.getCvc();
                    }
                    updateLiveDataRegistration(11, viewModelCvc);


                if (viewModelCvc != null) {
                    // read viewModel.cvc.getValue()
                    viewModelCvcGetValue1 = viewModelCvc.getValue();
                }
            }
        }
        // resolve the error strings only for the fields that currently have an error
        if ((dirtyFlags & 0x8000L) != 0) {
            // Reached only when the id is above 0, so getString never receives 0. The id is taken
            // to be a string resource from the view model.
            cvcErrorStringViewModelCvcErrorResId = this.getRoot().getContext().getString(viewModelCvcErrorResIdGetValue);
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            descriptionErrorStringViewMo = this.getRoot().getContext().getString(viewModelCreditCardDescriptionErrorResIdGetValue);
        }
        if ((dirtyFlags & 0x200000L) != 0) {
            cardNoErrorViewModelCreditCard = this.getRoot().getContext().getString(viewModelCreditCardNumberErrorResIdGetValue);
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            expiryDateErrorStringViewMod = this.getRoot().getContext().getString(viewModelExpiryDateErrorResIdGetValue);
        }

        // A field without an error gets an empty error text and error display turned off; both
        // values come from the same > 0 test.
        if ((dirtyFlags & 0x3400L) != 0) {

            this.cardNoInputLayout.setError(viewModelCreditCardNumberErrorResIdViewModelDataBindingCom ? cardNoErrorViewModelCreditCard : "");
            this.cardNoInputLayout.setErrorEnabled(viewModelCreditCardNumberErrorResIdViewModelDataBindingCom);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            TextViewBindingAdapter.setText(this.cardNoText, viewModelCreditCardNumberGetValue);
        }
        // The view model itself is given as the brand-change and number-complete listener; with no
        // view model, both become null. setTextWatcher replaces any watcher this adapter installed
        // earlier on expiryDateText, so swapping view models does not stack formatters.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.cardNoText.setCardBrandChangeListener(viewModel);
            this.cardNoText.setCardNumberCompleteListener(viewModel);
            TextViewBindingAdapter.setTextWatcher(this.expiryDateText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged) expiryFormatWatcherViewModelExpiryFormatWatcherAfterTextChanged, expiryDateTextandroidTextAttrChanged);
            // The overlay tint comes from themeColor, which is read only in the 0x3000 block
            // above.
            this.progressOverlay.setCustomTint(viewModelThemeColor);
        }
        // These three inverse listeners read mViewModel only when they fire, so they are installed
        // once, on the first pass or after invalidateAll, and kept across view-model swaps.
        if ((dirtyFlags & 0x2000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.cardNoText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, cardNoTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.cvcText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, cvcTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.descriptionText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, descriptionTextandroidTextAttrChanged);
        }
        // Delegates to the app's brand-to-drawable adapter; viewModelBrandGetValue is null when
        // there is no view model or no brand value.
        if ((dirtyFlags & 0x3100L) != 0) {

            ImageViewBindingAdapterKt.creditCardImageDrawable(this.creditCardLogo, viewModelBrandGetValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            this.cvcInputLayout.setError(viewModelCvcErrorResIdGetValueViewModelDataBindingC ? cvcErrorStringViewModelCvcErrorResId : "");
            this.cvcInputLayout.setErrorEnabled(viewModelCvcErrorResIdGetValueViewModelDataBindingC);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            // The limit follows cvcMaxLength, so the field can accept a different number of digits
            // depending on what the view model reports.
            TextViewBindingAdapter.setMaxLength(this.cvcText, viewModelCvcMaxLengthGetValue);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            TextViewBindingAdapter.setText(this.cvcText, viewModelCvcGetValue1);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            this.descriptionInputLayout.setError(viewModelCreditCardDescriptionErrorResIdGetValueViewModelDat ? descriptionErrorStringViewMo : "");
            this.descriptionInputLayout.setErrorEnabled(viewModelCreditCardDescriptionErrorResIdGetValueViewModelDat);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, viewModelCreditCardDescriptionGetValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            this.expiryDateInputLayout.setError(viewModelExpiryDateErrorResIdGetValueViewModelDat ? expiryDateErrorStringViewMod : "");
            this.expiryDateInputLayout.setErrorEnabled(viewModelExpiryDateErrorResIdGetValueViewModelDat);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            TextViewBindingAdapter.setText(this.expiryDateText, viewModelExpiryDateGetValue);
        }
        // Only the visibility flag computed in the status block is pushed into the overlay
        // binding; how the overlay applies it is up to that binding.
        if ((dirtyFlags & 0x3200L) != 0) {

            this.progressOverlay.setVisible(viewModelStatusJavaLangObjectViewModelStatusGetVa);
        }
        // Runs the overlay's own pending bindings after its tint and visibility were set above, so
        // both land in the same frame.
        executeBindingsOn(progressOverlay);
    }

    /**
     * Adapts the expiry format watcher to the AfterTextChanged interface of the text-watcher
     * adapter. It holds one watcher at a time, and executeBindings reuses the same instance when
     * the view model changes.
     */
    public static class AfterTextChangedImpl implements TextViewBindingAdapter.AfterTextChanged {
        private CreditCardExpiryFormatWatcher value;

        // Returns null when there is no watcher, so no adapter gets installed
        public AfterTextChangedImpl setValue(CreditCardExpiryFormatWatcher value) {
            // Returning this only for a non-null watcher lets the caller treat null as "no
            // formatter" without a separate check.
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // value is non-null here, because executeBindings calls setValue only with a non-null
            // watcher and installs this instance only when setValue returns it.
            this.value.afterTextChanged(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): progressOverlay
        flag 1 (0x2L): viewModel.creditCardDescriptionErrorResId
        flag 2 (0x4L): viewModel.cvcErrorResId
        flag 3 (0x8L): viewModel.cvcMaxLength
        flag 4 (0x10L): viewModel.expiryDateErrorResId
        flag 5 (0x20L): viewModel.creditCardDescription
        flag 6 (0x40L): viewModel.creditCardNumber
        flag 7 (0x80L): viewModel.expiryDate
        flag 8 (0x100L): viewModel.brand
        flag 9 (0x200L): viewModel.status
        flag 10 (0x400L): viewModel.creditCardNumberErrorResId
        flag 11 (0x800L): viewModel.cvc
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
        flag 14 (0x4000L): viewModel.cvcErrorResId.getValue() > 0 is false
        flag 15 (0x8000L): viewModel.cvcErrorResId.getValue() > 0 is true
        flag 16 (0x10000L): viewModel.expiryDateErrorResId.getValue() > 0 is false
        flag 17 (0x20000L): viewModel.expiryDateErrorResId.getValue() > 0 is true
        flag 18 (0x40000L): viewModel.creditCardDescriptionErrorResId.getValue() > 0 is false
        flag 19 (0x80000L): viewModel.creditCardDescriptionErrorResId.getValue() > 0 is true
        flag 20 (0x100000L): viewModel.creditCardNumberErrorResId.getValue() > 0 is false
        flag 21 (0x200000L): viewModel.creditCardNumberErrorResId.getValue() > 0 is true
    flag mapping end*/
}
