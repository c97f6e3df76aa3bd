/*
 * Keeps the booking checkout screen in step with a BookingCheckoutViewModel. Each variable setter
 * or observed LiveData change sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears the bits and updates only the views whose mask matches. The six view-model
 * LiveData objects are observed in local field slots 2 to 7, and the two included layouts sit in
 * slots 0 and 1. Invalidation, pending checks, the lifecycle owner and execution are all forwarded
 * to the included layouts so they move with this binding. Clicks on place order and remove
 * discount come back through _internalCallbackOnClick with source ids 1 and 2.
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
 * The comment and discount code fields are two-way bound to viewModel.customerComments and
 * discountCode; discountError is shown under the code, remove shows while hasDiscountApplied. Place
 * booking is enabled by validateIfCanPlaceOrder and calls placeOrder(); the progress bar shows while
 * isPlacingOrderInProgress. The mobile number and payment rows get the two callbacks, wrapped as the
 * OnDeliveryLocationCallback their setCallback takes.
 */
public class FragmentBookingCheckoutBindingImpl extends FragmentBookingCheckoutBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 41 slots. Slot 0 is the coordinator root and slot 1 the
        // LinearLayout that holds the two includes, placed in slots 8 and 9. Slots 2 to 7 are the
        // other tagged views, and 10 to 40 are the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        sIncludes.setIncludes(1,
            new String[] {"custom_right_detail_item", "select_payment_method_item"},
            new int[] {8, 9},
            new int[] {R.layout.custom_right_detail_item, R.layout.select_payment_method_item});
        sViewsWithIds = new SparseIntArray();
        // The views from here on have no bound expressions; they are only located by id so the
        // base class can expose them as fields.
        sViewsWithIds.put(R.id.appBarLayout, 10);
        sViewsWithIds.put(R.id.mainToolbar, 11);
        sViewsWithIds.put(R.id.toolbarTitle, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.orderFromTextView, 14);
        sViewsWithIds.put(R.id.vendorNameTextView, 15);
        sViewsWithIds.put(R.id.sessionListView, 16);
        sViewsWithIds.put(R.id.fieldListView, 17);
        sViewsWithIds.put(R.id.bookingCheckoutTitleTextView, 18);
        sViewsWithIds.put(R.id.additionalInfoTextView, 19);
        sViewsWithIds.put(R.id.bookingDiscountTitleTextView, 20);
        sViewsWithIds.put(R.id.bookingApplyDiscountButton, 21);
        sViewsWithIds.put(R.id.bookingDiscountProgressBar, 22);
        sViewsWithIds.put(R.id.amountCalcLayout, 23);
        sViewsWithIds.put(R.id.subTotalLabel, 24);
        sViewsWithIds.put(R.id.subTotalTextView, 25);
        sViewsWithIds.put(R.id.subTotalProgressBar, 26);
        sViewsWithIds.put(R.id.deliveryFeeLabel, 27);
        sViewsWithIds.put(R.id.deliveryFeeTextView, 28);
        sViewsWithIds.put(R.id.taxLabel, 29);
        sViewsWithIds.put(R.id.taxTextView, 30);
        sViewsWithIds.put(R.id.taxProgressBar, 31);
        sViewsWithIds.put(R.id.tipLabel, 32);
        sViewsWithIds.put(R.id.tipTextView, 33);
        sViewsWithIds.put(R.id.bookingOriginalTotalLabel, 34);
        sViewsWithIds.put(R.id.bookingOriginalTotalTextView, 35);
        sViewsWithIds.put(R.id.bookingDiscountTotalLabel, 36);
        sViewsWithIds.put(R.id.bookingDiscountTotalTextView, 37);
        sViewsWithIds.put(R.id.totalLabel, 38);
        sViewsWithIds.put(R.id.totalAmountTextView, 39);
        sViewsWithIds.put(R.id.totalAmountProgressBar, 40);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * mCallback1 and mCallback2 both send clicks to _internalCallbackOnClick, with source ids 1
     * and 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * These two wrappers are created on the first non-null callback and afterwards only retargeted
     * through setValue, so the included rows keep the same listener object.
     */
    private OnDeliveryLocationCallbackImpl mPaymentCallbackOnClickChange;
    private OnDeliveryLocationCallbackImpl1 mMobileNumberCallbackOnClickChange;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener bookingCheckoutEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.customerComments
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bookingCheckoutEditText);
            com.fenrotra.equiemandroid.viewmodel.BookingCheckoutViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getCustomerComments() != null) {
                viewModel.getCustomerComments().setValue(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern for the discount code field. Storing the value makes the LiveData fire, which
     * comes back as bit 0x8, and the resulting setText finds the text unchanged.
     */
    private androidx.databinding.InverseBindingListener bookingDiscountEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.discountCode
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bookingDiscountEditText);
            com.fenrotra.equiemandroid.viewmodel.BookingCheckoutViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getDiscountCode() != null) {
                viewModel.getDiscountCode().setValue(callbackArg_0);
            }
        }
    };

    public FragmentBookingCheckoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentBookingCheckoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local field slots: 0 to 7, matching the cases in onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView) bindings[21]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.DisocuntCodeEditText) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            , (com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (com.fenrotra.equiemandroid.databinding.SelectPaymentMethodItemBinding) bindings[9]
            , (android.widget.Button) bindings[6]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[12]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[15]
            );
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The tags of these views were only used to find them in the layout, so they are reset to
        // null once the references are kept.
        this.bookingCheckoutEditText.setTag(null);
        this.bookingDiscountEditText.setTag(null);
        this.bookingRemoveDiscountButton.setTag(null);
        this.discountErrorTextView.setTag(null);
        this.placeOrderButton.setTag(null);
        this.progressBar.setTag(null);
        // Makes this binding the container of the two included bindings, so their rebinds are
        // driven from here.
        setContainedBinding(this.mobileNumberOption);
        setContainedBinding(this.paymentOption);
        mCallback1 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1000 is the full-rebind bit, and every mask tested in executeBindings includes it.
            // So a full invalidate reapplies all values, callbacks, watchers and click listeners
            // even though it overwrites the other bits.
            mDirtyFlags = 0x1000L;
        }
        // The included layouts are invalidated as well, since this binding runs their bindings at
        // the end of its own pass.
        mobileNumberOption.invalidateAll();
        paymentOption.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout counts as pending work here too.
        if (mobileNumberOption.hasPendingBindings()) {
            return true;
        }
        if (paymentOption.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 51, 57, 58 and 92 are accepted; any other id leaves the binding unchanged and
        // returns false.
        if (51 == variableId) {
            setMobileNumberCallback((com.fenrotra.equiemandroid.common.OnMobileNumberCallback) variable);
        }
        else if (57 == variableId) {
            setPaymentCallback((com.fenrotra.equiemandroid.common.OnCreditCardCallback) variable);
        }
        else if (58 == variableId) {
            setPaymentMethodViewModel((com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel) variable);
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.BookingCheckoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMobileNumberCallback(@Nullable com.fenrotra.equiemandroid.common.OnMobileNumberCallback MobileNumberCallback) {
        this.mMobileNumberCallback = MobileNumberCallback;
        synchronized(this) {
            // Bit 0x100 is tested by mask 0x1100, which rewraps the callback and passes it to the
            // mobile number row.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public void setPaymentCallback(@Nullable com.fenrotra.equiemandroid.common.OnCreditCardCallback PaymentCallback) {
        this.mPaymentCallback = PaymentCallback;
        synchronized(this) {
            // Bit 0x200 is tested by mask 0x1200, which rewraps the callback and passes it to the
            // payment row.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public void setPaymentMethodViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel PaymentMethodViewModel) {
        this.mPaymentMethodViewModel = PaymentMethodViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.BookingCheckoutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 is part of all six view-model masks (0x18xx). A new view model therefore
            // re-reads every LiveData, re-registers each one and reapplies its value.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData registrations are tied to this lifecycle owner. Forwarding it gives both
        // included layouts the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mobileNumberOption.setLifecycleOwner(lifecycleOwner);
        paymentOption.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an object is registered under: 0 and 1 for the included
        // bindings, 2 to 7 for the LiveData passed to updateLiveDataRegistration. Returning true
        // tells the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMobileNumberOption((com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) object, fieldId);
            case 1 :
                return onChangePaymentOption((com.fenrotra.equiemandroid.databinding.SelectPaymentMethodItemBinding) object, fieldId);
            case 2 :
                return onChangeViewModelCustomerComments((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDiscountCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDiscountError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelHasDiscountApplied((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsPlacingOrderInProgress((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelValidateIfCanPlaceOrder((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMobileNumberOption(com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding MobileNumberOption, int fieldId) {
        // fieldId 0 means the whole object changed rather than one property. That is the only
        // change these handlers react to; any other fieldId returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaymentOption(com.fenrotra.equiemandroid.databinding.SelectPaymentMethodItemBinding PaymentOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerComments(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCustomerComments, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiscountCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDiscountCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiscountError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDiscountError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasDiscountApplied(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelHasDiscountApplied, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlacingOrderInProgress(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsPlacingOrderInProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidateIfCanPlaceOrder(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelValidateIfCanPlaceOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock. A setter that runs during this pass
            // therefore sets a fresh bit and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.viewmodel.BookingCheckoutViewModel viewModel = mViewModel;
        com.fenrotra.equiemandroid.common.OnMobileNumberCallback mobileNumberCallback = mMobileNumberCallback;
        com.fenrotra.equiemandroid.common.OnCreditCardCallback paymentCallback = mPaymentCallback;
        com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback mobileNumberCallbackListener = null;
        com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback paymentCallbackListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCustomerComments = null;
        java.lang.String viewModelCustomerCommentsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDiscountCode = null;
        java.lang.String viewModelDiscountCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDiscountError = null;
        java.lang.String viewModelDiscountErrorGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelHasDiscountApplied = null;
        boolean viewModelHasDiscountAppliedGetValue = false;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsPlacingOrderInProgress = null;
        boolean viewModelIsPlacingOrderInProgressGetValue = false;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelValidateIfCanPlaceOrder = null;
        boolean viewModelValidateIfCanPlaceOrderGetValue = false;

        // Mask 0x1804 is full rebind, viewModel or customerComments. Example: if only the comment
        // LiveData fires, the flags are 0x4; the same viewModel returns the same LiveData, and
        // only its value is read again.
        if ((dirtyFlags & 0x1804L) != 0) {
            if (viewModel != null) {
                // read viewModel.getCustomerComments
                viewModelCustomerComments = viewModel.getCustomerComments();
            }
            // Registering slot 2 again replaces the previous observation. With a null viewModel,
            // null is registered, which drops observation of the old LiveData.
            updateLiveDataRegistration(2, viewModelCustomerComments);
            viewModelCustomerCommentsGetValue = viewModelCustomerComments != null ? viewModelCustomerComments.getValue() : null;
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            if (viewModel != null) {
                // read viewModel.getDiscountCode
                viewModelDiscountCode = viewModel.getDiscountCode();
            }
            updateLiveDataRegistration(3, viewModelDiscountCode);
            viewModelDiscountCodeGetValue = viewModelDiscountCode != null ? viewModelDiscountCode.getValue() : null;
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            if (viewModel != null) {
                // read viewModel.getDiscountError
                viewModelDiscountError = viewModel.getDiscountError();
            }
            updateLiveDataRegistration(4, viewModelDiscountError);
            viewModelDiscountErrorGetValue = viewModelDiscountError != null ? viewModelDiscountError.getValue() : null;
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            if (viewModel != null) {
                // read viewModel.getHasDiscountApplied
                viewModelHasDiscountApplied = viewModel.getHasDiscountApplied();
            }
            updateLiveDataRegistration(5, viewModelHasDiscountApplied);
            // safeUnbox turns a null Boolean, whether from no view model or no value yet, into
            // false.
            viewModelHasDiscountAppliedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasDiscountApplied != null ? viewModelHasDiscountApplied.getValue() : null);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            if (viewModel != null) {
                // read viewModel.isPlacingOrderInProgress
                viewModelIsPlacingOrderInProgress = viewModel.isPlacingOrderInProgress();
            }
            updateLiveDataRegistration(6, viewModelIsPlacingOrderInProgress);
            viewModelIsPlacingOrderInProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlacingOrderInProgress != null ? viewModelIsPlacingOrderInProgress.getValue() : null);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            if (viewModel != null) {
                // read viewModel.getValidateIfCanPlaceOrder
                viewModelValidateIfCanPlaceOrder = viewModel.getValidateIfCanPlaceOrder();
            }
            updateLiveDataRegistration(7, viewModelValidateIfCanPlaceOrder);
            // With no view model or no value yet this is false, so the place order button starts
            // disabled.
            viewModelValidateIfCanPlaceOrderGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValidateIfCanPlaceOrder != null ? viewModelValidateIfCanPlaceOrder.getValue() : null);
        }
        // The wrapper is made once and then only retargeted. If the callback is null, the branch
        // is skipped and the row receives null.
        if ((dirtyFlags & 0x1100L) != 0) {
            if (mobileNumberCallback != null) {
                mobileNumberCallbackListener = (((mMobileNumberCallbackOnClickChange == null) ? (mMobileNumberCallbackOnClickChange = new OnDeliveryLocationCallbackImpl1()) : mMobileNumberCallbackOnClickChange).setValue(mobileNumberCallback));
            }
            // setCallback on the included row takes an OnDeliveryLocationCallback, so the wrapper
            // is passed instead of the mobile number callback itself.
            this.mobileNumberOption.setCallback(mobileNumberCallbackListener);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            if (paymentCallback != null) {
                paymentCallbackListener = (((mPaymentCallbackOnClickChange == null) ? (mPaymentCallbackOnClickChange = new OnDeliveryLocationCallbackImpl()) : mPaymentCallbackOnClickChange).setValue(paymentCallback));
            }
            this.paymentOption.setCallback(paymentCallbackListener);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            // TextViewBindingAdapter.setText does not write when the text is unchanged. So the
            // value that the inverse listener has just stored does not overwrite the field again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookingCheckoutEditText, viewModelCustomerCommentsGetValue);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // The watcher is installed only on a full rebind. From then on, every edit calls the
            // inverse listener, whose write to the LiveData returns here as bit 0x4.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bookingCheckoutEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, bookingCheckoutEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookingDiscountEditText, viewModelDiscountCodeGetValue);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bookingDiscountEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, bookingDiscountEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountErrorTextView, viewModelDiscountErrorGetValue);
            // Passes false for a null or empty message and true for any non-empty one, so an empty
            // string behaves like no error.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.discountErrorTextView, viewModelDiscountErrorGetValue != null && !viewModelDiscountErrorGetValue.isEmpty());
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.bookingRemoveDiscountButton, viewModelHasDiscountAppliedGetValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // Uses the unboxed flag from above, so a null value counts as not in progress.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.progressBar, viewModelIsPlacingOrderInProgressGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            this.placeOrderButton.setEnabled(viewModelValidateIfCanPlaceOrderGetValue);
        }
        // Listeners are attached only on a full invalidate, not on each value change.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.placeOrderButton.setOnClickListener(mCallback1);
            this.bookingRemoveDiscountButton.setOnClickListener(mCallback2);
        }
        // The included layouts run last, after this pass has handed them their current callbacks.
        executeBindingsOn(mobileNumberOption);
        executeBindingsOn(paymentOption);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was given in the constructor: 1 for place order,
        // 2 for remove discount.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.BookingCheckoutViewModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    viewModel.placeOrder();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.BookingCheckoutViewModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    viewModel.removeDiscount();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnDeliveryLocationCallbackImpl implements com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback {
        private com.fenrotra.equiemandroid.common.OnCreditCardCallback value;
        public OnDeliveryLocationCallbackImpl setValue(com.fenrotra.equiemandroid.common.OnCreditCardCallback value) {
            this.value = value;
            // Returning null for a null callback means the caller can pass the result straight to
            // setCallback without a separate check.
            return value == null ? null : this;
        }
        @Override
        public void onClickChange(android.view.View arg0) {
            // In this file setValue is called only with a non-null callback, so value is set by
            // the time a click is forwarded.
            this.value.onClickChange(arg0);
        }
    }
    /**
     * The same adapter for the mobile number row, wrapping an OnMobileNumberCallback.
     */
    public static class OnDeliveryLocationCallbackImpl1 implements com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback {
        private com.fenrotra.equiemandroid.common.OnMobileNumberCallback value;
        public OnDeliveryLocationCallbackImpl1 setValue(com.fenrotra.equiemandroid.common.OnMobileNumberCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClickChange(android.view.View arg0) {
            this.value.onClickChange(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mobileNumberOption
        flag 1 (0x2L): paymentOption
        flag 2 (0x4L): viewModelCustomerComments
        flag 3 (0x8L): viewModelDiscountCode
        flag 4 (0x10L): viewModelDiscountError
        flag 5 (0x20L): viewModelHasDiscountApplied
        flag 6 (0x40L): viewModelIsPlacingOrderInProgress
        flag 7 (0x80L): viewModelValidateIfCanPlaceOrder
        flag 8 (0x100L): mobileNumberCallback
        flag 9 (0x200L): paymentCallback
        flag 10 (0x400L): paymentMethodViewModel
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
