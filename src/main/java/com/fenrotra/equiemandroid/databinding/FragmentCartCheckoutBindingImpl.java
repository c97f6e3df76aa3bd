/*
 * Binds a cart checkout screen: values from a CartCheckoutViewModel, a
 * SelectPaymentMethodViewModel and three click callbacks go into views and six included item
 * bindings, and text typed into the comment and discount fields goes back into the view model.
 * Setters and LiveData change notifications record what changed as bits in mDirtyFlags under the
 * object lock and request a rebind. executeBindings later takes and clears those bits, recomputes
 * only the derived values whose inputs changed, pushes them to views, then runs the included
 * bindings. The constructor calls invalidateAll so the first pass runs every binding step.
 * LiveData is observed only after setLifecycleOwner supplies an owner.
 */
package com.fenrotra.equiemandroid.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.common.OnCreditCardCallback;
import com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback;
import com.fenrotra.equiemandroid.common.OnMobileNumberCallback;
import com.fenrotra.equiemandroid.module.mapping.model.AvailableDeliveryMethod;
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse;
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard;
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile;
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettings;
import com.fenrotra.equiemandroid.module.utils.Resource;
import com.fenrotra.equiemandroid.module.utils.Status;
import com.fenrotra.equiemandroid.module.utils.UtilsKt;
import com.fenrotra.equiemandroid.viewmodel.CartCheckoutViewModel;
import com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel;

/**
 * Every value shown on screen flows through executeBindings; the fields below hold the views found
 * at construction, the lazily created click adapters and the two inverse text listeners that run
 * on each edit.
 */
public class FragmentCartCheckoutBindingImpl extends FragmentCartCheckoutBinding  {

    /**
     * Included layouts per host slot: slot 1 receives one select_payment_method_item binding
     * stored at index 23, and slot 3 receives five custom_right_detail_item bindings at indices 18
     * to 22; 50 is the length of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression, mapped to indices 24 to 49 of the same
     * array so mapBindings can place them without a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(50);
        sIncludes.setIncludes(1, 
            new String[] {"select_payment_method_item"},
            new int[] {23},
            new int[] {R.layout.select_payment_method_item});
        sIncludes.setIncludes(3, 
            new String[] {"custom_right_detail_item", "custom_right_detail_item", "custom_right_detail_item", "custom_right_detail_item", "custom_right_detail_item"},
            new int[] {18, 19, 20, 21, 22},
            new int[] {R.layout.custom_right_detail_item, R.layout.custom_right_detail_item, R.layout.custom_right_detail_item, R.layout.custom_right_detail_item, R.layout.custom_right_detail_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 24);
        sViewsWithIds.put(R.id.appBarLayout, 25);
        sViewsWithIds.put(R.id.mainToolbar, 26);
        sViewsWithIds.put(R.id.toolbarTitle, 27);
        sViewsWithIds.put(R.id.scrollView, 28);
        sViewsWithIds.put(R.id.orderFromTextView, 29);
        sViewsWithIds.put(R.id.fieldListView, 30);
        sViewsWithIds.put(R.id.fulfilmentProgressBar, 31);
        sViewsWithIds.put(R.id.fulfilmentInstructionsProgressBar, 32);
        sViewsWithIds.put(R.id.fulfilmentTurnAroundProgressBar, 33);
        sViewsWithIds.put(R.id.cartListView, 34);
        sViewsWithIds.put(R.id.cartCheckoutTitleTextView, 35);
        sViewsWithIds.put(R.id.discountTitleTextView, 36);
        sViewsWithIds.put(R.id.discountProgressBar, 37);
        sViewsWithIds.put(R.id.amountCalcLayout, 38);
        sViewsWithIds.put(R.id.subTotalLabel, 39);
        sViewsWithIds.put(R.id.deliveryFeeLabel, 40);
        sViewsWithIds.put(R.id.deliveryFeeTextView, 41);
        sViewsWithIds.put(R.id.taxLabel, 42);
        sViewsWithIds.put(R.id.tipLabel, 43);
        sViewsWithIds.put(R.id.tipTextView, 44);
        sViewsWithIds.put(R.id.subTotalProgressBar, 45);
        sViewsWithIds.put(R.id.taxProgressBar, 46);
        sViewsWithIds.put(R.id.totalLabel, 47);
        sViewsWithIds.put(R.id.totalAmountProgressBar, 48);
        sViewsWithIds.put(R.id.progressBar, 49);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container at index 1 that hosts the payment item; like mboundView3 below, it is used here
     * only to have its tag cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    // listeners
    private OnDeliveryLocationCallbackImpl2 fulfilmentCallbackImpl;
    /**
     * These two adapters and fulfilmentCallbackImpl are each created on the first pass that has a
     * non-null callback of their kind and reused afterwards, so a view keeps the same listener
     * object while the wrapped callback changes.
     */
    private OnDeliveryLocationCallbackImpl1 mobileNumberCallbackImpl;
    private OnDeliveryLocationCallbackImpl paymentCallbackImpl;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cartCheckoutEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each edit of cartCheckoutEditText, through the text watcher installed on a
        // full pass, and copies the current text into customerComments.
        @Override
        public void onChange() {
            // Inverse of viewModel.customerComments.get()
            //         is viewModel.customerComments.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cartCheckoutEditText);
            // localize variables for thread safety
            // viewModel.customerComments != null
            boolean viewModelCustomerCommentsJavaLangObjectNull = false;
            // viewModel
            com.fenrotra.equiemandroid.viewmodel.CartCheckoutViewModel viewModel = mViewModel;
            // viewModel.customerComments
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCustomerComments = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // With a null view model or a null customerComments LiveData the typed text is not
            // stored anywhere but the EditText itself.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The LiveData is looked up on every edit rather than cached, so a view model
                // swapped in by setViewModel receives the next edit.
                viewModelCustomerComments = viewModel.getCustomerComments();

                viewModelCustomerCommentsJavaLangObjectNull = (viewModelCustomerComments) != (null);
                if (viewModelCustomerCommentsJavaLangObjectNull) {




                    // setValue makes the LiveData notify this binding under local field 5; the
                    // rebind that follows calls setText with the same text, which
                    // TextViewBindingAdapter.setText skips, so the cursor and the watcher are left
                    // alone.
                    viewModelCustomerComments.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener discountEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for discountEditText: each edit is stored into discountCode, which in turn
        // makes the discount label text be rebuilt from the typed code on the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.discountCode.get()
            //         is viewModel.discountCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(discountEditText);
            // localize variables for thread safety
            // viewModel.discountCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDiscountCode = null;
            // viewModel.discountCode != null
            boolean viewModelDiscountCodeJavaLangObjectNull = false;
            // viewModel
            com.fenrotra.equiemandroid.viewmodel.CartCheckoutViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // Null view model or null discountCode LiveData means the edit is not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Read fresh on each edit, like the comment listener, so the current view model
                // always receives the value.
                viewModelDiscountCode = viewModel.getDiscountCode();

                viewModelDiscountCodeJavaLangObjectNull = (viewModelDiscountCode) != (null);
                if (viewModelDiscountCodeJavaLangObjectNull) {




                    viewModelDiscountCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree of root once and fills a 50-slot array: tagged bound views
     * by their tag index, id-only views through sViewsWithIds and included layouts through
     * sIncludes.
     */
    public FragmentCartCheckoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * The 20 handed to the base class is the count of local field ids, 0 to 19, that
     * updateLiveDataRegistration and onFieldChange share; each bindings[n] index matches a slot
     * number set up in the static block.
     */
    private FragmentCartCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 20
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (com.google.android.material.appbar.AppBarLayout) bindings[25]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[24]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.DisocuntCodeEditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) bindings[19]
            , (com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) bindings[20]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[32]
            , (com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) bindings[18]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[31]
            , (com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) bindings[21]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[33]
            , (androidx.appcompat.widget.Toolbar) bindings[26]
            , (com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) bindings[22]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.fenrotra.equiemandroid.databinding.SelectPaymentMethodItemBinding) bindings[23]
            , (android.widget.Button) bindings[17]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[49]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[28]
            , (android.widget.TextView) bindings[39]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[45]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[42]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[46]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[27]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[48]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the binding tags mapBindings used to locate these views, leaving each view's tag
        // free for other use.
        this.additionalInfoTextView.setTag(null);
        this.applyDiscountButton.setTag(null);
        this.cartCheckoutEditText.setTag(null);
        this.discountEditText.setTag(null);
        this.discountErrorTextView.setTag(null);
        this.discountTotalLabel.setTag(null);
        this.discountTotalTextView.setTag(null);
        // Marks each included binding as contained in this one, so its rebind requests are routed
        // through this binding; the contained bindings are executed at the end of executeBindings.
        setContainedBinding(this.fulfilmentCustomerLocation);
        setContainedBinding(this.fulfilmentInstructions);
        setContainedBinding(this.fulfilmentOption);
        setContainedBinding(this.fulfilmentTurnAround);
        // Untagged containers are not exposed by the base class, so they are kept here only to
        // clear their tags.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.mobileNumberOption);
        this.originalTotalLabel.setTag(null);
        this.originalTotalTextView.setTag(null);
        setContainedBinding(this.paymentOption);
        this.placeOrderButton.setTag(null);
        this.removeDiscountButton.setTag(null);
        this.subTotalTextView.setTag(null);
        this.taxTextView.setTag(null);
        this.totalAmountTextView.setTag(null);
        this.vendorNameTextView.setTag(null);
        // Records this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Starts with a full pass; after this call mDirtyFlags holds only the bit that selects
        // every step.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and of all six included bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because bit 0x2000000 is part of every mask checked in
                // executeBindings, so other pending bits would add nothing; e.g. 0x2000000 &
                // 0x3000001 is non-zero, so the payment-option visibility step runs.
                mDirtyFlags = 0x2000000L;
        }
        // Included bindings keep their own dirty flags, so each is invalidated separately.
        fulfilmentOption.invalidateAll();
        fulfilmentCustomerLocation.invalidateAll();
        fulfilmentInstructions.invalidateAll();
        fulfilmentTurnAround.invalidateAll();
        mobileNumberOption.invalidateAll();
        paymentOption.invalidateAll();
        // Schedules executeBindings rather than running it on this call.
        requestRebind();
    }

    /**
     * True while this binding or any included binding still has bits that executeBindings has not
     * consumed.
     */
    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock that setters and change handlers write them
        // under.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after the own flags are clear; the first pending included binding ends the
        // search.
        if (fulfilmentOption.hasPendingBindings()) {
            return true;
        }
        if (fulfilmentCustomerLocation.hasPendingBindings()) {
            return true;
        }
        if (fulfilmentInstructions.hasPendingBindings()) {
            return true;
        }
        if (fulfilmentTurnAround.hasPendingBindings()) {
            return true;
        }
        if (mobileNumberOption.hasPendingBindings()) {
            return true;
        }
        if (paymentOption.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Entry used when variables are set by id; each known id forwards to its typed setter after a
     * cast, which throws ClassCastException for an object of the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 58, 33, 57, 51 and 92 are the same ids the typed setters pass to notifyPropertyChanged.
        if (58 == variableId) {
            setPaymentMethodViewModel((com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel) variable);
        }
        else if (33 == variableId) {
            setFulfilmentCallback((com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback) variable);
        }
        else if (57 == variableId) {
            setPaymentCallback((com.fenrotra.equiemandroid.common.OnCreditCardCallback) variable);
        }
        else if (51 == variableId) {
            setMobileNumberCallback((com.fenrotra.equiemandroid.common.OnMobileNumberCallback) variable);
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.CartCheckoutViewModel) variable);
        }
        else {
            // Unknown ids change nothing and report false so the caller can tell the variable does
            // not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same steps: store the field, set its own dirty bit, notify and
     * request a rebind; the views change only later in executeBindings.
     */
    @Override
    public void setPaymentMethodViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel PaymentMethodViewModel) {
        this.mPaymentMethodViewModel = PaymentMethodViewModel;
        synchronized(this) {
            // Bit 0x100000 selects the payment-method steps (masks 0x2101000 and 0x2100000), which
            // read the icon and title flags and re-register the view model's not-available
            // LiveData under local field 12.
            mDirtyFlags |= 0x100000L;
        }
        // Notifies callbacks registered on this binding for variable id 58.
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setFulfilmentCallback(@Nullable com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback FulfilmentCallback) {
        this.mFulfilmentCallback = FulfilmentCallback;
        synchronized(this) {
            // Bit 0x200000 selects only the fulfilment adapter and the setCallback calls on the
            // fulfilment option and customer location items.
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setPaymentCallback(@Nullable com.fenrotra.equiemandroid.common.OnCreditCardCallback PaymentCallback) {
        this.mPaymentCallback = PaymentCallback;
        synchronized(this) {
            // Bit 0x400000 selects only the payment adapter and paymentOption.setCallback.
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setMobileNumberCallback(@Nullable com.fenrotra.equiemandroid.common.OnMobileNumberCallback MobileNumberCallback) {
        this.mMobileNumberCallback = MobileNumberCallback;
        synchronized(this) {
            // Bit 0x800000 selects only the mobile-number adapter and
            // mobileNumberOption.setCallback.
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.CartCheckoutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000000 is in every view-model mask, so a new model reruns every view-model
            // step; each step calls updateLiveDataRegistration with the new model's LiveData,
            // replacing the observer held under that local field id, or passing null when the
            // model is null.
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    /**
     * LiveData is observed against this owner, so it must be set for view-model changes to reach
     * the views; the same owner goes to every included binding so their own LiveData works too.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fulfilmentOption.setLifecycleOwner(lifecycleOwner);
        fulfilmentCustomerLocation.setLifecycleOwner(lifecycleOwner);
        fulfilmentInstructions.setLifecycleOwner(lifecycleOwner);
        fulfilmentTurnAround.setLifecycleOwner(lifecycleOwner);
        mobileNumberOption.setLifecycleOwner(lifecycleOwner);
        paymentOption.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered LiveData or included binding reports a change; the local field id
     * picks a handler that sets one dirty bit, and a true result makes the base class request a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n maps to bit 1 << n, e.g. case 13, validateIfCanPlaceOrder, sets 0x2000,
        // which is 1 << 13.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRequiresPaymentMethod((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeFulfilmentOption((com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) object, fieldId);
            // Cases 1, 2, 7, 9, 15 and 18 are included bindings; every other case is a view-model
            // LiveData registered in executeBindings.
            case 2 :
                return onChangeFulfilmentTurnAround((com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) object, fieldId);
            case 3 :
                return onChangeViewModelDiscountError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsPlacingOrderInProgress((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelCustomerComments((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelProfile((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile>>) object, fieldId);
            case 7 :
                return onChangeFulfilmentInstructions((com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) object, fieldId);
            case 8 :
                return onChangeViewModelVendorDeliveryMethod((androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.mapping.model.AvailableDeliveryMethod>) object, fieldId);
            case 9 :
                return onChangeFulfilmentCustomerLocation((com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) object, fieldId);
            case 10 :
                return onChangeViewModelVendorDeliverySettings((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettings>) object, fieldId);
            case 11 :
                return onChangeViewModelVendor((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor>>) object, fieldId);
            case 12 :
                return onChangePaymentMethodViewModelShouldShowGooglePayNotAvailableText((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelValidateIfCanPlaceOrder((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelDiscountCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangePaymentOption((com.fenrotra.equiemandroid.databinding.SelectPaymentMethodItemBinding) object, fieldId);
            case 16 :
                return onChangeViewModelHasDiscountApplied((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelValidateCart((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse>>) object, fieldId);
            case 18 :
                return onChangeMobileNumberOption((com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding) object, fieldId);
            case 19 :
                return onChangeViewModelCreditCard((androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard>) object, fieldId);
        }
        // An id outside 0 to 19 marks nothing and triggers no rebind.
        return false;
    }
    /**
     * Only field id 0, the whole-object change, marks bit 0x1, which reruns the step deciding
     * whether the payment option is hidden; any other id returns false.
     */
    private boolean onChangeViewModelRequiresPaymentMethod(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelRequiresPaymentMethod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Included-binding handler: bit 0x2 keeps the pass pending, while the included binding's own
     * views are refreshed by executeBindingsOn at the end of executeBindings.
     */
    private boolean onChangeFulfilmentOption(com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding FulfilmentOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFulfilmentTurnAround(com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding FulfilmentTurnAround, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns the discount error text and its visibility together.
     */
    private boolean onChangeViewModelDiscountError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDiscountError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reruns the step that blanks the place-order button text while an order is being
     * placed.
     */
    private boolean onChangeViewModelIsPlacingOrderInProgress(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsPlacingOrderInProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is set both by model-side changes and by the comment listener's own setValue, so
     * the EditText is rewritten after each edit with text it already holds.
     */
    private boolean onChangeViewModelCustomerComments(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCustomerComments, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reruns the mobile-number row: subtitle, change indicator and error flag.
     */
    private boolean onChangeViewModelProfile(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile>> ViewModelProfile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFulfilmentInstructions(com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding FulfilmentInstructions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 reruns the delivery-method steps and, because it is in mask 0x3020100, also the
     * fulfilment option flags that combine method and cart status.
     */
    private boolean onChangeViewModelVendorDeliveryMethod(androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.mapping.model.AvailableDeliveryMethod> ViewModelVendorDeliveryMethod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFulfilmentCustomerLocation(com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding FulfilmentCustomerLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 reruns only the customer-location subtitle taken from the delivery settings
     * instructions.
     */
    private boolean onChangeViewModelVendorDeliverySettings(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettings> ViewModelVendorDeliverySettings, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 reruns only the vendor name text.
     */
    private boolean onChangeViewModelVendor(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor>> ViewModelVendor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 belongs to the payment-method view model, not CartCheckoutViewModel, so it is
     * covered by mask 0x2101000 rather than the 0x30b6d79 group.
     */
    private boolean onChangePaymentMethodViewModelShouldShowGooglePayNotAvailableText(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> PaymentMethodViewModelShouldShowGooglePayNotAvailableText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 reruns the place-order button enabled state and alpha.
     */
    private boolean onChangeViewModelValidateIfCanPlaceOrder(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelValidateIfCanPlaceOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 rebuilds the discount label text and rewrites the discount EditText, which
     * setText skips when unchanged.
     */
    private boolean onChangeViewModelDiscountCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDiscountCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaymentOption(com.fenrotra.equiemandroid.databinding.SelectPaymentMethodItemBinding PaymentOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 reruns the six visibility switches tied to whether a discount is applied.
     */
    private boolean onChangeViewModelHasDiscountApplied(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelHasDiscountApplied, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 drives the totals, the fulfilment option flags and the turnaround subtitle, all
     * taken from the validate-cart Resource.
     */
    private boolean onChangeViewModelValidateCart(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse>> ViewModelValidateCart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMobileNumberOption(com.fenrotra.equiemandroid.databinding.CustomRightDetailItemBinding MobileNumberOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 reruns the payment row error, change indicator, title and last-four text.
     */
    private boolean onChangeViewModelCreditCard(androidx.lifecycle.MediatorLiveData<com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard> ViewModelCreditCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Consumes the pending bits in one pass: it derives values from the sources whose bits are
     * set, adding bits above 0x2000000 to steer the later stages, then writes each value to views
     * under the same mask that computed it, then runs the included bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change reported while this pass
        // runs sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so one pass works with one consistent set even if a
        // setter runs meanwhile.
        SelectPaymentMethodViewModel paymentMethodViewModel = mPaymentMethodViewModel;
        OnDeliveryLocationCallback fulfilmentCallback = mFulfilmentCallback;
        OnCreditCardCallback paymentCallback = mPaymentCallback;
        OnMobileNumberCallback mobileNumberCallback = mMobileNumberCallback;
        CartCheckoutViewModel viewModel = mViewModel;
        // Derived values start at false, 0 or null; since each view is written under the same mask
        // that computed its value, these defaults reach a view only when a source is null, e.g. a
        // null profile leaves hasMobileNumber false, so the mobile-number error turns on.
        boolean shouldShowGooglePayIcon = false;
        boolean shouldShowTitle = false;
        Boolean shouldShowGooglePayNotAvailableTextValue = null;
        OnDeliveryLocationCallbackImpl2 fulfilmentCallbackListener = null;
        OnDeliveryLocationCallbackImpl paymentCallbackListener = null;
        OnDeliveryLocationCallbackImpl1 mobileNumberCallbackListener = null;
        boolean paymentOptionGone = false;
        String discountErrorValue = null;
        boolean hasDiscountError = false;
        String placeOrderText = null;
        String customerCommentsValue = null;
        String profileMobile = null;
        boolean hasMobileNumber = false;
        boolean mobileNumberErrorEnabled = false;
        MediatorLiveData<AvailableDeliveryMethod> vendorDeliveryMethod = null;
        AvailableDeliveryMethod vendorDeliveryMethodValue = null;
        boolean vendorDeliveryMethodIsNull = false;
        String deliverySettingsInstructions = null;
        String vendorName = null;
        boolean canPlaceOrder = false;
        float placeOrderButtonAlpha = 0f;
        String discountCodeValue = null;
        String discountTotalLabelText = null;
        boolean hasDiscountApplied = false;
        boolean showApplyDiscount = false;
        boolean cartNotSuccessful = false;
        boolean cartNotLoading = false;
        boolean cartLoading = false;
        int total = 0;
        int subTotal = 0;
        int discountTotal = 0;
        int tax = 0;
        int preDiscountTotal = 0;
        String turnAroundSubtitle = null;
        CreditCard creditCardValue = null;
        boolean creditCardIsNull = false;
        boolean creditCardNotNull = false;
        String creditCardDescription = null;
        String currencyCode = null;
        String deliveryInstructions = null;
        boolean fulfilmentShowChangeIndicator = false;
        boolean customerLocationErrorEnabled = false;
        String creditCardLast4Text = null;
        boolean fulfilmentOptionErrorEnabled = false;
        boolean useDefaultFulfilmentTitle = false;
        String fulfilmentOptionTitle = null;
        boolean customerLocationGone = false;

        // Payment-method step: runs when that variable (0x100000), its not-available LiveData
        // (0x1000) or a full pass (0x2000000) is dirty.
        if ((dirtyFlags & 0x2101000L) != 0) {
            // Icon and title flags are plain getters, not LiveData, so they are reread only when
            // the variable itself changes or on a full pass.
            if ((dirtyFlags & 0x2100000L) != 0 && paymentMethodViewModel != null) {
                shouldShowGooglePayIcon = paymentMethodViewModel.getShouldShowGooglePayIcon();
                shouldShowTitle = paymentMethodViewModel.getShouldShowTitle();
            }
            MediatorLiveData<Boolean> shouldShowGooglePayNotAvailableText = null;
            if (paymentMethodViewModel != null) {
                shouldShowGooglePayNotAvailableText = paymentMethodViewModel.getShouldShowGooglePayNotAvailableText();
            }
            // Registers, or for null drops, the observer under local field 12 so later changes to
            // this LiveData set bit 0x1000.
            updateLiveDataRegistration(12, shouldShowGooglePayNotAvailableText);
            if (shouldShowGooglePayNotAvailableText != null) {
                // Kept as a boxed Boolean and handed to the payment item as is, null included.
                shouldShowGooglePayNotAvailableTextValue = shouldShowGooglePayNotAvailableText.getValue();
            }
        }
        // Listener steps run on their own variable's bit or a full pass; with a null callback the
        // listener local stays null and the item receives a null callback.
        if ((dirtyFlags & 0x2200000L) != 0 && fulfilmentCallback != null) {
            if (fulfilmentCallbackImpl == null) {
                fulfilmentCallbackImpl = new OnDeliveryLocationCallbackImpl2();
            }
            // setValue returns the adapter itself for a non-null callback, so the same adapter
            // object is handed over on every pass.
            fulfilmentCallbackListener = fulfilmentCallbackImpl.setValue(fulfilmentCallback);
        }
        if ((dirtyFlags & 0x2400000L) != 0 && paymentCallback != null) {
            if (paymentCallbackImpl == null) {
                paymentCallbackImpl = new OnDeliveryLocationCallbackImpl();
            }
            paymentCallbackListener = paymentCallbackImpl.setValue(paymentCallback);
        }
        if ((dirtyFlags & 0x2800000L) != 0 && mobileNumberCallback != null) {
            if (mobileNumberCallbackImpl == null) {
                mobileNumberCallbackImpl = new OnDeliveryLocationCallbackImpl1();
            }
            mobileNumberCallbackListener = mobileNumberCallbackImpl.setValue(mobileNumberCallback);
        }

        // flags above bit 25 record which derived values the later blocks still have to read
        if ((dirtyFlags & 0x30b6d79L) != 0) {
            // Payment option visibility: safeUnbox turns a null LiveData or null value into false,
            // so the option is hidden unless the model reports true.
            if ((dirtyFlags & 0x3000001L) != 0) {
                MediatorLiveData<Boolean> requiresPaymentMethod = null;
                if (viewModel != null) {
                    requiresPaymentMethod = viewModel.getRequiresPaymentMethod();
                }
                updateLiveDataRegistration(0, requiresPaymentMethod);
                paymentOptionGone = !ViewDataBinding.safeUnbox(requiresPaymentMethod != null ? requiresPaymentMethod.getValue() : null);
            }
            if ((dirtyFlags & 0x3000008L) != 0) {
                MutableLiveData<String> discountError = null;
                if (viewModel != null) {
                    discountError = viewModel.getDiscountError();
                }
                updateLiveDataRegistration(3, discountError);
                if (discountError != null) {
                    discountErrorValue = discountError.getValue();
                }
                // A null or empty error string hides the error text; any non-empty message shows
                // it.
                hasDiscountError = !TextUtils.isEmpty(discountErrorValue);
            }
            if ((dirtyFlags & 0x3000010L) != 0) {
                MediatorLiveData<Boolean> placingOrderInProgress = null;
                if (viewModel != null) {
                    placingOrderInProgress = viewModel.isPlacingOrderInProgress();
                }
                updateLiveDataRegistration(4, placingOrderInProgress);
                // A null LiveData or null value counts as not placing an order, so the button then
                // shows the place-order string resource; while placing, its text is the empty
                // string.
                boolean placingOrder = ViewDataBinding.safeUnbox(placingOrderInProgress != null ? placingOrderInProgress.getValue() : null);
                dirtyFlags |= placingOrder ? 0x20000000L : 0x10000000L;
                placeOrderText = placingOrder ? "" : placeOrderButton.getResources().getString(R.string.checkout_place_order_button);
            }
            if ((dirtyFlags & 0x3000020L) != 0) {
                MutableLiveData<String> customerComments = null;
                if (viewModel != null) {
                    customerComments = viewModel.getCustomerComments();
                }
                // Local field 5 is the id the comment listener's setValue reaches, completing the
                // two-way loop for the comment field.
                updateLiveDataRegistration(5, customerComments);
                if (customerComments != null) {
                    customerCommentsValue = customerComments.getValue();
                }
            }
            // Profile step: the mobile number and its presence flag come from the Resource data; a
            // missing profile, Resource or data leaves hasMobileNumber false.
            if ((dirtyFlags & 0x3000040L) != 0) {
                LiveData<Resource<UserProfile>> profile = null;
                if (viewModel != null) {
                    profile = viewModel.getProfile();
                }
                updateLiveDataRegistration(6, profile);
                Resource<UserProfile> profileValue = null;
                if (profile != null) {
                    profileValue = profile.getValue();
                }
                UserProfile profileData = null;
                if (profileValue != null) {
                    profileData = profileValue.getData();
                }
                if (profileData != null) {
                    profileMobile = profileData.getMobile();
                    hasMobileNumber = profileData.getHasMobileNumber();
                }
                // The error is the inverse of having a number, e.g. a profile with a mobile number
                // turns the error off.
                mobileNumberErrorEnabled = !hasMobileNumber;
            }
            // Delivery method step: the null check is recorded as bit 0x200000000 for no method or
            // 0x100000000 for a present one; the latter later lets the customer-location row read
            // the pickup flag.
            if ((dirtyFlags & 0x3000100L) != 0) {
                if (viewModel != null) {
                    vendorDeliveryMethod = viewModel.getVendorDeliveryMethod();
                }
                updateLiveDataRegistration(8, vendorDeliveryMethod);
                if (vendorDeliveryMethod != null) {
                    vendorDeliveryMethodValue = vendorDeliveryMethod.getValue();
                }
                vendorDeliveryMethodIsNull = vendorDeliveryMethodValue == null;
                if (vendorDeliveryMethodIsNull) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            // Customer-location subtitle comes from the delivery settings instructions; null
            // settings leave it null.
            if ((dirtyFlags & 0x3000400L) != 0) {
                LiveData<DeliverySettings> vendorDeliverySettings = null;
                if (viewModel != null) {
                    vendorDeliverySettings = viewModel.getVendorDeliverySettings();
                }
                updateLiveDataRegistration(10, vendorDeliverySettings);
                DeliverySettings vendorDeliverySettingsValue = null;
                if (vendorDeliverySettings != null) {
                    vendorDeliverySettingsValue = vendorDeliverySettings.getValue();
                }
                if (vendorDeliverySettingsValue != null) {
                    deliverySettingsInstructions = vendorDeliverySettingsValue.getInstructions();
                }
            }
            // Vendor name shown at the top; a null at any level of LiveData, Resource or data
            // leaves the text null.
            if ((dirtyFlags & 0x3000800L) != 0) {
                LiveData<Resource<Vendor>> vendor = null;
                if (viewModel != null) {
                    vendor = viewModel.getVendor();
                }
                updateLiveDataRegistration(11, vendor);
                Resource<Vendor> vendorValue = null;
                if (vendor != null) {
                    vendorValue = vendor.getValue();
                }
                Vendor vendorData = null;
                if (vendorValue != null) {
                    vendorData = vendorValue.getData();
                }
                if (vendorData != null) {
                    vendorName = vendorData.getName();
                }
            }
            // Place-order button state: enabled with alpha 1 only when the model reports true;
            // null or false gives a disabled button at alpha 0.4.
            if ((dirtyFlags & 0x3002000L) != 0) {
                MediatorLiveData<Boolean> validateIfCanPlaceOrder = null;
                if (viewModel != null) {
                    validateIfCanPlaceOrder = viewModel.getValidateIfCanPlaceOrder();
                }
                updateLiveDataRegistration(13, validateIfCanPlaceOrder);
                canPlaceOrder = ViewDataBinding.safeUnbox(validateIfCanPlaceOrder != null ? validateIfCanPlaceOrder.getValue() : null);
                dirtyFlags |= canPlaceOrder ? 0x800000000L : 0x400000000L;
                placeOrderButtonAlpha = canPlaceOrder ? 1f : 0.4f;
            }
            // The discount label is a formatted string resource filled with the current code, so
            // typing in the discount field rewrites the label text even while the label is hidden.
            if ((dirtyFlags & 0x3004000L) != 0) {
                MutableLiveData<String> discountCode = null;
                if (viewModel != null) {
                    discountCode = viewModel.getDiscountCode();
                }
                updateLiveDataRegistration(14, discountCode);
                if (discountCode != null) {
                    discountCodeValue = discountCode.getValue();
                }
                discountTotalLabelText = discountTotalLabel.getResources().getString(R.string.cart_checkout_discount_total_label, discountCodeValue);
            }
            // One boolean drives six views: when a discount is applied the apply button is gone
            // and the remove button, discount total and pre-discount total rows are visible;
            // otherwise the reverse.
            if ((dirtyFlags & 0x3010000L) != 0) {
                MediatorLiveData<Boolean> hasDiscountAppliedLiveData = null;
                if (viewModel != null) {
                    hasDiscountAppliedLiveData = viewModel.getHasDiscountApplied();
                }
                updateLiveDataRegistration(16, hasDiscountAppliedLiveData);
                Boolean hasDiscountAppliedValue = null;
                if (hasDiscountAppliedLiveData != null) {
                    hasDiscountAppliedValue = hasDiscountAppliedLiveData.getValue();
                }
                hasDiscountApplied = ViewDataBinding.safeUnbox(hasDiscountAppliedValue);
                showApplyDiscount = !hasDiscountApplied;
            }
            // Cart status step also runs when only the delivery method changed (0x100), because
            // the fulfilment option flags combine both; a null Resource gives a null status, which
            // counts as neither loading nor successful.
            if ((dirtyFlags & 0x3020100L) != 0) {
                LiveData<Resource<ValidateCartResponse>> validateCart = null;
                if (viewModel != null) {
                    validateCart = viewModel.getValidateCart();
                }
                updateLiveDataRegistration(17, validateCart);
                Resource<ValidateCartResponse> validateCartValue = null;
                if (validateCart != null) {
                    validateCartValue = validateCart.getValue();
                }
                Status cartStatus = null;
                if (validateCartValue != null) {
                    cartStatus = validateCartValue.getStatus();
                }
                // Totals and the not-successful flag depend only on the cart, so they are
                // recomputed only when the cart, the model or everything changed, not for a
                // delivery-method-only change.
                if ((dirtyFlags & 0x3020000L) != 0) {
                    cartNotSuccessful = cartStatus != Status.SUCCESS;
                }
                cartNotLoading = cartStatus != Status.LOADING;
                cartLoading = cartStatus == Status.LOADING;
                // Not loading sets bits 0x8000000 and 0x8000000000, loading sets 0x4000000 and
                // 0x4000000000; the not-loading pair later selects rereading the delivery method
                // and the change-indicator step.
                if (cartNotLoading) {
                    dirtyFlags |= 0x8000000L | 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000L | 0x4000000000L;
                }
                // Bit 0x80000000000 for a not-loading cart enables the customer-location error
                // check in the next stage.
                if ((dirtyFlags & 0x3020000L) != 0) {
                    if (cartNotLoading) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                // Bit 0x100000000000 for a cart that is not loading lets the delivery instructions
                // be read from the method; 0x80000000 marks the loading case.
                if ((dirtyFlags & 0x3020100L) != 0) {
                    if (cartLoading) {
                        dirtyFlags |= 0x80000000L | 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x40000000L | 0x100000000000L;
                    }
                }
                // Missing cart data leaves every amount and the turnaround time at 0; the nullable
                // discount and pre-discount totals are unboxed to 0 as well.
                if ((dirtyFlags & 0x3020000L) != 0) {
                    ValidateCartResponse cartData = null;
                    if (validateCartValue != null) {
                        cartData = validateCartValue.getData();
                    }
                    Integer discountTotalValue = null;
                    Integer preDiscountTotalValue = null;
                    int turnAroundTime = 0;
                    if (cartData != null) {
                        total = cartData.getTotal();
                        subTotal = cartData.getSubTotal();
                        discountTotalValue = cartData.getDiscountTotal();
                        tax = cartData.getTax();
                        turnAroundTime = cartData.getTurnAroundTime();
                        preDiscountTotalValue = cartData.getPreDiscountTotal();
                    }
                    discountTotal = ViewDataBinding.safeUnbox(discountTotalValue);
                    preDiscountTotal = ViewDataBinding.safeUnbox(preDiscountTotalValue);
                    // The turnaround time is turned into a relative time string by
                    // UtilsKt.relativeTimeSpanString and formatted into the delivery-time subtitle
                    // resource.
                    String relativeTurnAroundTime = UtilsKt.relativeTimeSpanString(turnAroundTime);
                    turnAroundSubtitle = getRoot().getResources().getString(R.string.checkout_delivery_time_subtitle, relativeTurnAroundTime);
                }
            }
            // Credit card step: a null card sets bit 0x2000000000 and a present card 0x1000000000,
            // which later selects building the last-four text.
            if ((dirtyFlags & 0x3080000L) != 0) {
                MediatorLiveData<CreditCard> creditCard = null;
                if (viewModel != null) {
                    creditCard = viewModel.getCreditCard();
                }
                updateLiveDataRegistration(19, creditCard);
                if (creditCard != null) {
                    creditCardValue = creditCard.getValue();
                }
                creditCardIsNull = creditCardValue == null;
                creditCardNotNull = creditCardValue != null;
                if (creditCardIsNull) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
                if (creditCardValue != null) {
                    creditCardDescription = creditCardValue.getDescription();
                }
            }
            // Currency code is a plain getter, read whenever the amounts are recomputed so every
            // displayPrice call below formats with it.
            if ((dirtyFlags & 0x3020000L) != 0 && viewModel != null) {
                currencyCode = viewModel.getCurrencyCode();
            }
        }

        // Second stage, entered after any cart status evaluation: rereads the delivery method
        // because the first read happens only when the method, the model or everything is dirty,
        // e.g. a cart-only change with status SUCCESS sets 0x8000000 and still needs the method
        // value here.
        if ((dirtyFlags & 0x108088000000L) != 0) {
            if (viewModel != null) {
                vendorDeliveryMethod = viewModel.getVendorDeliveryMethod();
            }
            updateLiveDataRegistration(8, vendorDeliveryMethod);
            if (vendorDeliveryMethod != null) {
                vendorDeliveryMethodValue = vendorDeliveryMethod.getValue();
            }
            // Instructions come from the method only when the cart is not loading; the fulfilment
            // step below replaces them with an empty string while loading.
            if ((dirtyFlags & 0x100000000000L) != 0 && vendorDeliveryMethodValue != null) {
                deliveryInstructions = vendorDeliveryMethodValue.getInstructions();
            }
            // Recomputes the null check for this pass; its branch bits are set only when the
            // method itself is dirty, since only then is the customer-location row updated.
            if ((dirtyFlags & 0x88000000L) != 0) {
                vendorDeliveryMethodIsNull = vendorDeliveryMethodValue == null;
                if ((dirtyFlags & 0x3000100L) != 0) {
                    if (vendorDeliveryMethodIsNull) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
            }
            // The change indicator shows when a method exists and the cart is not loading.
            if ((dirtyFlags & 0x8000000000L) != 0) {
                fulfilmentShowChangeIndicator = vendorDeliveryMethodValue != null;
            }
        }
        // With a not-loading cart the customer-location error is on unless the view model reports
        // a customer location; a null model counts as no location, so the error shows.
        if ((dirtyFlags & 0x80000000000L) != 0) {
            customerLocationErrorEnabled = !(viewModel != null ? viewModel.getHasCustomerLocation() : false);
        }
        // Only a present card gets the formatted last-four text, with the getter result as the
        // format argument.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            String creditCardLast4 = creditCardValue != null ? creditCardValue.getLast4() : null;
            creditCardLast4Text = getRoot().getResources().getString(R.string.credit_card_last4_format_text, creditCardLast4);
        }
        // Fulfilment option flags from cart status and method: not loading with no method shows
        // the error; loading with no method uses the default title; loading also hides the change
        // indicator and blanks the instructions. E.g. LOADING and no method gives error off,
        // default title on, instructions empty.
        if ((dirtyFlags & 0x3020100L) != 0) {
            fulfilmentOptionErrorEnabled = cartNotLoading ? vendorDeliveryMethodIsNull : false;
            useDefaultFulfilmentTitle = cartLoading ? vendorDeliveryMethodIsNull : false;
            if (!cartNotLoading) {
                fulfilmentShowChangeIndicator = false;
            }
            if (cartLoading) {
                deliveryInstructions = "";
            }
            // Bit 0x20000000000 selects the default title below; 0x10000000000 selects reading the
            // method name instead.
            dirtyFlags |= useDefaultFulfilmentTitle ? 0x20000000000L : 0x10000000000L;
        } else {
            fulfilmentOptionErrorEnabled = false;
            deliveryInstructions = null;
            fulfilmentShowChangeIndicator = false;
            useDefaultFulfilmentTitle = false;
        }
        // A null card shows an empty last-four subtitle rather than the format resource.
        if ((dirtyFlags & 0x3080000L) != 0) {
            if (creditCardIsNull) {
                creditCardLast4Text = "";
            }
        } else {
            creditCardLast4Text = null;
        }
        // The customer-location error is forced off unless the cart was evaluated in this pass and
        // is not loading, so it never shows during loading.
        if ((dirtyFlags & 0x3020000L) == 0 || !cartNotLoading) {
            customerLocationErrorEnabled = false;
        }
        // Reads the method again when its name is needed for the title (0x10000000000) or its
        // pickup flag for the location row (0x100000000); without a model it falls back to the
        // LiveData read earlier in this pass.
        if ((dirtyFlags & 0x10100000000L) != 0) {
            MediatorLiveData<AvailableDeliveryMethod> deliveryMethodLiveData = viewModel != null ? viewModel.getVendorDeliveryMethod() : vendorDeliveryMethod;
            updateLiveDataRegistration(8, deliveryMethodLiveData);
            if (deliveryMethodLiveData != null) {
                vendorDeliveryMethodValue = deliveryMethodLiveData.getValue();
            }
            if ((dirtyFlags & 0x10000000000L) != 0 && vendorDeliveryMethodValue != null) {
                fulfilmentOptionTitle = vendorDeliveryMethodValue.getName();
            }
            if ((dirtyFlags & 0x100000000L) != 0 && vendorDeliveryMethodValue != null) {
                // A pickup method hides the customer-location row.
                customerLocationGone = vendorDeliveryMethodValue.isPickup();
            }
        }
        // No method also hides the customer-location row, e.g. before any method is chosen
        // customerLocationGone is true.
        if ((dirtyFlags & 0x3000100L) != 0) {
            if (vendorDeliveryMethodIsNull) {
                customerLocationGone = true;
            }
        } else {
            customerLocationGone = false;
        }
        // When the default title was chosen, the generic fulfilment title resource is used, e.g. a
        // loading cart with no method shows it instead of a null title.
        if ((dirtyFlags & 0x3020100L) != 0) {
            if (useDefaultFulfilmentTitle) {
                fulfilmentOptionTitle = getRoot().getResources().getString(R.string.checkout_fulfilment_method_title);
            }
        } else {
            fulfilmentOptionTitle = null;
        }

        // Full-pass-only setup: labels, fixed titles, error texts and the two text watchers depend
        // on no variable, so they are applied once per invalidateAll.
        if ((dirtyFlags & 0x2000000L) != 0) {
            TextViewBindingAdapterKt.boldSpan(this.additionalInfoTextView, additionalInfoTextView.getResources().getString(R.string.product_additional_information_text), additionalInfoTextView.getResources().getString(R.string.product_additional_information_bold));
            // These watchers carry the inverse listeners above; without them, edits to either
            // field would never reach the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cartCheckoutEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cartCheckoutEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.discountEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, discountEditTextandroidTextAttrChanged);
            // Error texts are set once here; whether each shows is switched by setErrorEnabled in
            // the data-driven steps below.
            this.fulfilmentCustomerLocation.setError(getRoot().getResources().getString(R.string.checkout_delivery_location_required));
            this.fulfilmentCustomerLocation.setHideBorder(true);
            this.fulfilmentCustomerLocation.setShowChangeIndicator(false);
            this.fulfilmentCustomerLocation.setTitle(getRoot().getResources().getString(R.string.checkout_fulfilment_location_title));
            this.fulfilmentInstructions.setShowChangeIndicator(false);
            this.fulfilmentInstructions.setTitle(getRoot().getResources().getString(R.string.checkout_fulfilment_instructions_title));
            this.fulfilmentOption.setError(getRoot().getResources().getString(R.string.checkout_delivery_location_required));
            this.fulfilmentTurnAround.setTitle(getRoot().getResources().getString(R.string.checkout_delivery_time_title));
            this.mobileNumberOption.setCanChange(true);
            this.mobileNumberOption.setError(getRoot().getResources().getString(R.string.checkout_mobile_number_required));
            this.mobileNumberOption.setTitle(getRoot().getResources().getString(R.string.checkout_mobile_number_title));
            this.paymentOption.setCanChange(true);
            this.paymentOption.setError(getRoot().getResources().getString(R.string.checkout_payment_method_required));
        }
        // Visibility switches use the values from the discount-applied step, so apply and remove
        // buttons are never both visible.
        if ((dirtyFlags & 0x3010000L) != 0) {
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.applyDiscountButton, showApplyDiscount);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.discountTotalLabel, hasDiscountApplied);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.discountTotalTextView, hasDiscountApplied);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.originalTotalLabel, hasDiscountApplied);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.originalTotalTextView, hasDiscountApplied);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.removeDiscountButton, hasDiscountApplied);
        }
        // Writes the comment text back under bit 0x20; for text the user just typed, setText finds
        // no change and does nothing.
        if ((dirtyFlags & 0x3000020L) != 0) {
            TextViewBindingAdapter.setText(this.cartCheckoutEditText, customerCommentsValue);
        }
        if ((dirtyFlags & 0x3004000L) != 0) {
            TextViewBindingAdapter.setText(this.discountEditText, discountCodeValue);
            TextViewBindingAdapter.setText(this.discountTotalLabel, discountTotalLabelText);
        }
        if ((dirtyFlags & 0x3000008L) != 0) {
            TextViewBindingAdapter.setText(this.discountErrorTextView, discountErrorValue);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.discountErrorTextView, hasDiscountError);
        }
        // Amounts are formatted by displayPrice with the view model's currency code; the subtotal,
        // tax and total rows are made invisible whenever the cart status is anything but SUCCESS,
        // including a null status.
        if ((dirtyFlags & 0x3020000L) != 0) {
            TextViewBindingAdapterKt.displayPrice(this.discountTotalTextView, discountTotal, currencyCode, false, null);
            // Location and option rows can be changed only while the cart is not loading.
            this.fulfilmentCustomerLocation.setCanChange(cartNotLoading);
            this.fulfilmentCustomerLocation.setErrorEnabled(customerLocationErrorEnabled);
            this.fulfilmentOption.setCanChange(cartNotLoading);
            this.fulfilmentTurnAround.setSubtitle(turnAroundSubtitle);
            TextViewBindingAdapterKt.displayPrice(this.originalTotalTextView, preDiscountTotal, currencyCode, false, null);
            ViewVisibilityBindingAdapterKt.setInvisible(this.subTotalTextView, cartNotSuccessful);
            TextViewBindingAdapterKt.displayPrice(this.subTotalTextView, subTotal, currencyCode, false, null);
            ViewVisibilityBindingAdapterKt.setInvisible(this.taxTextView, cartNotSuccessful);
            TextViewBindingAdapterKt.displayPrice(this.taxTextView, tax, currencyCode, false, null);
            ViewVisibilityBindingAdapterKt.setInvisible(this.totalAmountTextView, cartNotSuccessful);
            TextViewBindingAdapterKt.displayPrice(this.totalAmountTextView, total, currencyCode, false, null);
        }
        // The same fulfilment adapter serves both the option row and the customer-location row.
        if ((dirtyFlags & 0x2200000L) != 0) {
            this.fulfilmentCustomerLocation.setCallback(fulfilmentCallbackListener);
            this.fulfilmentOption.setCallback(fulfilmentCallbackListener);
        }
        // Uses the pickup and null-method result, so the location row is hidden for pickup methods
        // and when no method exists.
        if ((dirtyFlags & 0x3000100L) != 0) {
            this.fulfilmentCustomerLocation.setGone(customerLocationGone);
        }
        // Updated only when delivery settings, the model or everything changed.
        if ((dirtyFlags & 0x3000400L) != 0) {
            this.fulfilmentCustomerLocation.setSubtitle(deliverySettingsInstructions);
        }
        // These four writes use values from the fulfilment step, which runs for cart and method
        // changes alike.
        if ((dirtyFlags & 0x3020100L) != 0) {
            this.fulfilmentInstructions.setSubtitle(deliveryInstructions);
            this.fulfilmentOption.setErrorEnabled(fulfilmentOptionErrorEnabled);
            this.fulfilmentOption.setShowChangeIndicator(fulfilmentShowChangeIndicator);
            this.fulfilmentOption.setTitle(fulfilmentOptionTitle);
        }
        // A null mobile-number callback clears the row's callback.
        if ((dirtyFlags & 0x2800000L) != 0) {
            this.mobileNumberOption.setCallback(mobileNumberCallbackListener);
        }
        // Mobile row: the change indicator follows hasMobileNumber while the error is its inverse,
        // so exactly one of the two is on.
        if ((dirtyFlags & 0x3000040L) != 0) {
            this.mobileNumberOption.setErrorEnabled(mobileNumberErrorEnabled);
            this.mobileNumberOption.setShowChangeIndicator(hasMobileNumber);
            this.mobileNumberOption.setSubtitle(profileMobile);
        }
        if ((dirtyFlags & 0x2400000L) != 0) {
            this.paymentOption.setCallback(paymentCallbackListener);
        }
        // Payment row: error on for no card and change indicator on for a card, so exactly one is
        // on; the title is the card description.
        if ((dirtyFlags & 0x3080000L) != 0) {
            this.paymentOption.setErrorEnabled(creditCardIsNull);
            this.paymentOption.setShowChangeIndicator(creditCardNotNull);
            this.paymentOption.setSubtitle(creditCardLast4Text);
            this.paymentOption.setTitle(creditCardDescription);
        }
        // Hidden unless the model says a payment method is required.
        if ((dirtyFlags & 0x3000001L) != 0) {
            this.paymentOption.setGone(paymentOptionGone);
        }
        // Icon and title flags are written only when the payment-method variable or a full pass is
        // dirty.
        if ((dirtyFlags & 0x2100000L) != 0) {
            this.paymentOption.setShowGooglePayIcon(shouldShowGooglePayIcon);
            this.paymentOption.setShowTitle(shouldShowTitle);
        }
        // Separate mask so a change to only the not-available LiveData (0x1000) updates this
        // without rereading the icon and title getters.
        if ((dirtyFlags & 0x2101000L) != 0) {
            this.paymentOption.setShowGooglePayNotAvailableText(shouldShowGooglePayNotAvailableTextValue);
        }
        if ((dirtyFlags & 0x3002000L) != 0) {
            // setAlpha exists from API 11, hence the SDK check; enabled state and alpha both
            // follow canPlaceOrder.
            if(getBuildSdkInt() >= 11) { this.placeOrderButton.setAlpha(placeOrderButtonAlpha);}
            this.placeOrderButton.setEnabled(canPlaceOrder);
        }
        // Button text is blank while an order is being placed and the place-order resource
        // otherwise.
        if ((dirtyFlags & 0x3000010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeOrderButton, placeOrderText);
        }
        // Vendor name text follows the vendor Resource data.
        if ((dirtyFlags & 0x3000800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vendorNameTextView, vendorName);
        }
            // Included bindings run after this binding has written titles, errors and callbacks
            // into them, so their own pass sees the new values.
            executeBindingsOn(fulfilmentOption);
            executeBindingsOn(fulfilmentCustomerLocation);
            executeBindingsOn(fulfilmentInstructions);
            executeBindingsOn(fulfilmentTurnAround);
            executeBindingsOn(mobileNumberOption);
            executeBindingsOn(paymentOption);
    }
    // Listener Stub Implementations
    public static class OnDeliveryLocationCallbackImpl2 implements com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback {
        /**
         * Wrapped callback, replaced by setValue on each pass that rebinds the fulfilment
         * callback.
         */
        private com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback value;
        /**
         * Returning null for a null callback lets executeBindings hand null straight to
         * setCallback.
         */
        public OnDeliveryLocationCallbackImpl2 setValue(com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClickChange(android.view.View arg0) { 
            // Forwards the clicked view unchanged to the wrapped callback.
            this.value.onClickChange(arg0); 
        }
    }
    /**
     * Adapts an OnMobileNumberCallback to the OnDeliveryLocationCallback type the included row
     * accepts, forwarding onClickChange.
     */
    public static class OnDeliveryLocationCallbackImpl1 implements com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback {
        /**
         * Wrapped mobile-number callback, replaced on each pass that rebinds it.
         */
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
    /**
     * Same adaptation for an OnCreditCardCallback, used by the payment row.
     */
    public static class OnDeliveryLocationCallbackImpl implements com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback {
        /**
         * Wrapped credit-card callback, replaced on each pass that rebinds it.
         */
        private com.fenrotra.equiemandroid.common.OnCreditCardCallback value;
        public OnDeliveryLocationCallbackImpl setValue(com.fenrotra.equiemandroid.common.OnCreditCardCallback value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClickChange(android.view.View arg0) { 
            this.value.onClickChange(arg0); 
        }
    }
}
