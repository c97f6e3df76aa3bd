/*
 * Binds one multi-choice option row. A checkbox, a title and a price text are filled from a
 * checked flag, a VendorProductModChoice and a currency code. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the object's lock and updates only the views whose inputs changed. invalidateAll sets a
 * fourth bit that every view's mask contains, and the constructor calls it so the first pass fills
 * all three views.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemVendorProductMultiChoiceBindingImpl extends ListItemVendorProductMultiChoiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemVendorProductMultiChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 views into an array: index 0 is the root, 1 the
        // checkbox, 2 the title and 3 the price text, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemVendorProductMultiChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.choiceCheckBox.setTag(null);
        this.choicePriceTextView.setTag(null);
        this.choiceTitleTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 (0x8) is set, yet it lies inside all three masks used in
                // executeBindings (0xd, 0xa, 0xc), so the price, checkbox and title all update.
                mDirtyFlags = 0x8L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged; any other id changes
        // nothing and returns false.
        if (18 == variableId) {
            setCurrencyCode((String) variable);
        }
        else if (41 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        }
        else if (53 == variableId) {
            setModChoice((com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCurrencyCode(@Nullable String CurrencyCode) {
        // Bit 0x1 appears only in mask 0xd, so a new currency code refreshes just the price text.
        this.mCurrencyCode = CurrencyCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setIsChecked(@Nullable java.lang.Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setModChoice(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice ModChoice) {
        this.mModChoice = ModChoice;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, since the constructor registered 0 local fields with the
        // superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currencyCode = mCurrencyCode;
        java.lang.Boolean isChecked = mIsChecked;
        com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice modChoice = mModChoice;
        // These are the defaults when modChoice or its choice is null: price 0, title null,
        // checkbox unchecked.
        int modChoiceUnitPrice = 0;
        java.lang.String modChoiceChoiceName = null;
        boolean isCheckedJavaLangObjectUnboxisChecked = false;
        com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductChoice modChoiceChoice = null;

        // Example: after only setCurrencyCode, dirtyFlags is 0x1. 0x1 & 0xd is nonzero, so the
        // unit price is read, but 0x1 & 0xc is zero, so the name lookup and title update are
        // skipped.
        if ((dirtyFlags & 0xdL) != 0) {

                if ((dirtyFlags & 0xcL) != 0) {
                    if (modChoice != null) {
                        // read modChoice.choice
                        modChoiceChoice = modChoice.getChoice();
                    }

                    if (modChoiceChoice != null) {
                        // read modChoice.choice.name
                        modChoiceChoiceName = modChoiceChoice.getName();
                    }
                }

                if (modChoice != null) {
                    // read modChoice.unitPrice
                    modChoiceUnitPrice = modChoice.getUnitPrice();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // safeUnbox turns a null Boolean into false rather than throwing.
            isCheckedJavaLangObjectUnboxisChecked = androidx.databinding.ViewDataBinding.safeUnbox(isChecked);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.choiceCheckBox, isCheckedJavaLangObjectUnboxisChecked);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The unit price and currency code are passed together, so a change to either one
            // redraws the price text.
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.displayAddOnPrice(this.choicePriceTextView, modChoiceUnitPrice, currencyCode);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.choiceTitleTextView, modChoiceChoiceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currencyCode
        flag 1 (0x2L): isChecked
        flag 2 (0x4L): modChoice
        flag 3 (0x8L): null
    flag mapping end*/
}
