/*
 * Binds one modifier choice to a row holding a radio button, a title and a price. Each setter
 * stores its value, ORs one bit into mDirtyFlags under the object's lock, notifies and asks for a
 * rebind. executeBindings later takes and clears those bits and rewrites only the views whose
 * inputs changed. The constructor calls invalidateAll, so the first pass writes all three views.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one choice of a single-choice modifier, as ListItemVendorProductMultiChoice does for
 * multi-choice ones. Bit 0x1 marks a new currencyCode, 0x2 a new isChecked, 0x4 a new
 * modChoice and 0x8 a full rebind.
 */
public class ListItemVendorProductSingleChoiceBindingImpl extends ListItemVendorProductSingleChoiceBinding {

    /**
     * Both are null: the layout includes no other layouts and has no views reached by id alone, so
     * mapBindings fills its array from the binding tags only.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; invalidateAll in
     * the constructor then replaces it with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemVendorProductSingleChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemVendorProductSingleChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the superclass as price, radio button and title, taken from array slots
        // 3, 1 and 2. The 0 means no observable fields are watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each view's binding tag was needed only to locate it, so it is cleared.
        this.mboundView0.setTag(null);
        this.choiceRadioBox.setTag(null);
        this.choiceTitleTextView.setTag(null);
        this.choicePriceTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are dropped; 0x8 alone is enough
            // because each mask in executeBindings (0xd, 0xc, 0xa) contains it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id leaves every field as it was and returns false.
        if (18 == variableId) {
            setCurrencyCode((java.lang.String) variable);
        } else if (41 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        } else if (53 == variableId) {
            setModChoice((com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCurrencyCode(@Nullable java.lang.String CurrencyCode) {
        this.mCurrencyCode = CurrencyCode;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setIsChecked(@Nullable java.lang.Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    public void setModChoice(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice ModChoice) {
        this.mModChoice = ModChoice;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset happen together under the lock, so a setter called during
            // the pass marks its bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currencyCode = mCurrencyCode;
        java.lang.Boolean isChecked = mIsChecked;
        com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice modChoice = mModChoice;
        int modChoiceUnitPrice = 0;
        java.lang.String modChoiceChoiceName = null;
        boolean isCheckedBoolean = false;
        com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductChoice modChoiceChoice = null;

        // 0xd covers currencyCode, modChoice and a full rebind, which are the inputs of the price.
        // Example: setCurrencyCode alone leaves flags at 0x1; 0x1 & 0xd is nonzero, so the price
        // is redone, while 0x1 & 0xc and 0x1 & 0xa are 0, so the title and radio button are left
        // alone.
        if ((dirtyFlags & 0xdL) != 0) {

            if (modChoice != null) {
                // read modChoice.unitPrice
                modChoiceUnitPrice = modChoice.getUnitPrice();
                // read modChoice.choice
                modChoiceChoice = modChoice.getChoice();
            }
            // A null modChoice or a null choice leaves the name null, and the title is then set to
            // null; with a null modChoice the price also falls back to 0.
            if (modChoiceChoice != null) {
                // read modChoice.choice.name
                modChoiceChoiceName = modChoiceChoice.getName();
            }

            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.displayAddOnPrice(this.choicePriceTextView, modChoiceUnitPrice, currencyCode);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.choiceTitleTextView, modChoiceChoiceName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null isChecked unboxes to false and leaves the radio button clear.
            isCheckedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.choiceRadioBox, isCheckedBoolean);
        }
    }
    /* flag mapping
        flag 0 (0x1L): currencyCode
        flag 1 (0x2L): isChecked
        flag 2 (0x4L): modChoice
        flag 3 (0x8L): null
    flag mapping end*/
}
