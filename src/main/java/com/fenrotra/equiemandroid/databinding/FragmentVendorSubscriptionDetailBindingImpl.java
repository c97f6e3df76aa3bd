/*
 * Connects the subscription screen to VendorSubscriptionViewModel through four LiveData values,
 * one listener and the included progress overlay. Setting a variable, or a change in an observed
 * LiveData, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then clears the
 * flags, re-fetches and re-registers only the LiveData whose own bit or the view model's bit is
 * set, and updates only the views those values feed. Clicks on the checkbox and on subscribe pass
 * through two callback objects into _internalCallbackOnClick, which calls the current view model.
 * The constructor ends with invalidateAll, so the first pass binds every view and attaches the
 * listeners.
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
 * The product fills the header; the terms block shows only for a product with terms. The checkbox
 * follows hasTermsAccepted and toggles it; the error label follows showTermsNotAcceptedError; subscribe
 * is dimmed (not disabled) while formValid is false and calls viewModel.validate(), which shows the terms error.
 */
public class FragmentVendorSubscriptionDetailBindingImpl extends FragmentVendorSubscriptionDetailBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    /**
     * The progress overlay is included directly in the root, view 0, and takes slot 10 of the 16
     * slots passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0,
            new String[] {"progress_overlay"},
            new int[] {10},
            new int[] {R.layout.progress_overlay});
        // Slots 11 to 15 hold views that have ids but no expressions. Slots 1 to 9 are the bound
        // views, and this numbering fixes the indices the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 11);
        sViewsWithIds.put(R.id.mainToolbar, 12);
        sViewsWithIds.put(R.id.toolbarTitle, 13);
        sViewsWithIds.put(R.id.scrollView, 14);
        sViewsWithIds.put(R.id.modListView, 15);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * The two callbacks are final and created once. Every full pass attaches these same instances,
     * and they read mViewModel only when a click happens.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings fills 16 slots, one for each index the private constructor reads.
     */
    public FragmentVendorSubscriptionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentVendorSubscriptionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 local fields are registration ids 0 to 4, handled in onFieldChange: the overlay
        // binding, then the four LiveData values.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (android.widget.Button) bindings[9]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags that mapBindings used to find the root and the nine bound views.
        this.coordinatorLayout.setTag(null);
        this.productImageView.setTag(null);
        this.titleTextView.setTag(null);
        this.priceTextView.setTag(null);
        this.descriptionTextView.setTag(null);
        this.termsLayout.setTag(null);
        this.termsCheckBox.setTag(null);
        this.termsCheckBoxLabel.setTag(null);
        this.termsErrorLabel.setTag(null);
        this.subscribeButton.setTag(null);
        setContainedBinding(this.progressOverlay);
        // Source ids 1 and 2 are the values _internalCallbackOnClick switches on: 1 for the
        // checkbox, 2 for subscribe.
        mCallback1 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 2);
        // Stores this binding on the root, so bind on the same view returns it instead of building
        // another.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x80 alone and schedules the first pass.
        invalidateAll();
    }

    /**
     * 0x80 is part of every mask in executeBindings (0xc2, 0xc4, 0xc8, 0xd0, 0xa0 and the listener
     * check). The next pass therefore re-reads every value and reattaches both click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        progressOverlay.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding has any bit set or the overlay has its own pending work.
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
     * 84 and 92 are the ids the two setters notify. Any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (84 == variableId) {
            setTermsAndConditionClick((android.view.View.OnClickListener) variable);
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.VendorSubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x20, which only the 0xa0 check reads. A new listener therefore reaches the label
     * without re-reading any LiveData.
     */
    public void setTermsAndConditionClick(@Nullable android.view.View.OnClickListener TermsAndConditionClick) {
        this.mTermsAndConditionClick = TermsAndConditionClick;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    /**
     * Sets 0x40, which the masks 0xc2, 0xc4, 0xc8 and 0xd0 include. All four LiveData are then
     * fetched from the new view model and re-registered, while the label listener (0xa0) is left
     * as it is.
     */
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.VendorSubscriptionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    /**
     * LiveData registered in executeBindings is observed only while an owner is set. The owner is
     * also passed on so the overlay observes under the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 1 to 4 are the registration ids given to updateLiveDataRegistration in executeBindings,
     * so the two places must agree. Example: a new formValid value arrives as id 1 and sets 0x2.
     * Unknown ids return false and schedule nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
            case 1 :
                return onChangeViewModelFormValid((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHasTermsAccepted((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelProduct((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct>) object, fieldId);
            case 4 :
                return onChangeViewModelShowTermsNotAcceptedError((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change of the whole object, sets a bit; other field ids return false.
     */
    private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormValid(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelFormValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasTermsAccepted(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasTermsAccepted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new product sets 0x8, which refreshes title, description, price, image and terms
     * visibility together in the next pass.
     */
    private boolean onChangeViewModelProduct(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct> ViewModelProduct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, which only the 0xd0 checks read; they drive termsErrorLabel.
     */
    private boolean onChangeViewModelShowTermsNotAcceptedError(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowTermsNotAcceptedError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, so bits set while the pass runs are kept for
     * the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so the whole pass uses one view model and one listener.
        com.fenrotra.equiemandroid.viewmodel.VendorSubscriptionViewModel viewModel = mViewModel;
        android.view.View.OnClickListener termsAndConditionClick = mTermsAndConditionClick;
        // These defaults apply when the view model or a value is missing: false for the flags,
        // null for text and image URL, price 0, and the terms block hidden.
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelFormValid = null;
        boolean viewModelFormValidGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasTermsAccepted = null;
        boolean viewModelHasTermsAcceptedGetValue = false;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct> viewModelProduct = null;
        com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct viewModelProductGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowTermsNotAcceptedError = null;
        boolean viewModelShowTermsNotAcceptedErrorGetValue = false;
        java.lang.String viewModelCurrencyCode = null;
        java.lang.String productImageUrl = null;
        java.lang.String productName = null;
        java.lang.String productShortDescription = null;
        int productUnitPrice = 0;
        com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle productBillingCycle = null;
        boolean productShowTermsAndConditions = false;

        // 0xc2 = full (0x80) + viewModel (0x40) + formValid (0x2). Registering again under id 1
        // keeps the observer on the current LiveData, and a null view model registers null, which
        // drops the old observer. safeUnbox turns a null value into false.
        if ((dirtyFlags & 0xc2L) != 0) {
            if (viewModel != null) {
                // read viewModel.getFormValid
                viewModelFormValid = viewModel.getFormValid();
            }
            updateLiveDataRegistration(1, viewModelFormValid);
            viewModelFormValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormValid != null ? viewModelFormValid.getValue() : null);
        }
        // Same pattern for hasTermsAccepted, under id 2 and bit 0x4.
        if ((dirtyFlags & 0xc4L) != 0) {
            if (viewModel != null) {
                // read viewModel.getHasTermsAccepted
                viewModelHasTermsAccepted = viewModel.getHasTermsAccepted();
            }
            updateLiveDataRegistration(2, viewModelHasTermsAccepted);
            viewModelHasTermsAcceptedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasTermsAccepted != null ? viewModelHasTermsAccepted.getValue() : null);
        }
        // The product is not unboxed. A null value leaves every product field below at its
        // default.
        if ((dirtyFlags & 0xc8L) != 0) {
            if (viewModel != null) {
                // read viewModel.getProduct
                viewModelProduct = viewModel.getProduct();
            }
            updateLiveDataRegistration(3, viewModelProduct);
            viewModelProductGetValue = viewModelProduct != null ? viewModelProduct.getValue() : null;
        }
        // The terms error flag follows the same pattern, under id 4 and mask 0xd0.
        if ((dirtyFlags & 0xd0L) != 0) {
            if (viewModel != null) {
                // read viewModel.getShowTermsNotAcceptedError
                viewModelShowTermsNotAcceptedError = viewModel.getShowTermsNotAcceptedError();
            }
            updateLiveDataRegistration(4, viewModelShowTermsNotAcceptedError);
            viewModelShowTermsNotAcceptedErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTermsNotAcceptedError != null ? viewModelShowTermsNotAcceptedError.getValue() : null);
        }
        // currencyCode is a plain getter, not observed. It is re-read only when product, view
        // model or a full rebind is dirty, so a currency change alone shows up with the next
        // product value.
        if ((dirtyFlags & 0xc8L) != 0) {
            if (viewModel != null) {
                // read viewModel.currencyCode
                viewModelCurrencyCode = viewModel.getCurrencyCode();
            }
            // All six product fields are read in one place, so a missing product resets all of
            // them together. Example: product null gives price 0 and the terms layout gone.
            if (viewModelProductGetValue != null) {
                productImageUrl = viewModelProductGetValue.getImageUrl();
                productName = viewModelProductGetValue.getName();
                productShortDescription = viewModelProductGetValue.getShortDescription();
                productUnitPrice = viewModelProductGetValue.getUnitPrice();
                productBillingCycle = viewModelProductGetValue.getBillingCycle();
                productShowTermsAndConditions = viewModelProductGetValue.getShowTermsAndConditions();
            }
        }
        // The views fed by the product share the mask of the reads above, so they never show a mix
        // of an old and a new product.
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, productShortDescription);
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.priceTextView, productUnitPrice, viewModelCurrencyCode, false, productBillingCycle);
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.productImageView, productImageUrl, null, null, false, null);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.termsLayout, productShowTermsAndConditions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, productName);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // A null formValid unboxes to false, so the button starts at 0.4 alpha until the view
            // model posts true. Alpha alone does not block clicks.
            this.subscribeButton.setAlpha(viewModelFormValidGetValue ? 1.0f : 0.4f);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // The adapter skips setChecked when the box already shows this state, so pushing back
            // the value the user just produced does not fire a second change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.termsCheckBox, viewModelHasTermsAcceptedGetValue);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // 0xa0 = full rebind + listener, so only a new listener or invalidateAll reassigns it.
            this.termsCheckBoxLabel.setOnClickListener(termsAndConditionClick);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The label shows only while the value is true; null counts as hidden.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.termsErrorLabel, viewModelShowTermsNotAcceptedErrorGetValue);
        }
        // Listeners are attached only on a full invalidate, not on each value change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.termsCheckBox.setOnClickListener(mCallback1);
            this.subscribeButton.setOnClickListener(mCallback2);
        }
        // Runs any pending work of the overlay at the end of this pass.
        executeBindingsOn(progressOverlay);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callbackArg_0 is the clicked view and is unused; the source id alone picks the action.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.VendorSubscriptionViewModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    // CheckBox toggles its own state before this runs. If toggleTermsAccepted
                    // changes hasTermsAccepted, the change comes back through id 2 and sets the
                    // box to the view model's value.
                    viewModel.toggleTermsAccepted();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.VendorSubscriptionViewModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    // Runs on every click, including while the button is dimmed.
                    viewModel.validate();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressOverlay
        flag 1 (0x2L): viewModelFormValid
        flag 2 (0x4L): viewModelHasTermsAccepted
        flag 3 (0x8L): viewModelProduct
        flag 4 (0x10L): viewModelShowTermsNotAcceptedError
        flag 5 (0x20L): termsAndConditionClick
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
