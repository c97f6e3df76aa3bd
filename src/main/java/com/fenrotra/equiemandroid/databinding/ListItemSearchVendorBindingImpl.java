/*
 * Holds the concrete binding for one vendor row. setVendor and setVariable record what changed in
 * a dirty-flag word, and executeBindings, run when the scheduled rebind fires, copies the vendor's
 * image URL, name, short description and turnaround time into the four views. Each write to
 * mDirtyFlags happens under the instance lock, and executeBindings takes and clears the whole word
 * in one locked step, so a setter called during binding leaves its bit for the next pass. The
 * constructor ends with invalidateAll, so the first pass binds every view even when no vendor has
 * been set.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one Vendor. Bit 0x1 marks a new vendor and 0x2 a full rebind.
 */
public class ListItemSearchVendorBindingImpl extends ListItemSearchVendorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Both are null because the layout has no included layouts and no views mapped by id, so
        // mapBindings fills its slots from the layout's bound views alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The all-ones starting value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemSearchVendorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root ConstraintLayout, and 1 to 4 are the image, name,
        // description and turnaround views, in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemSearchVendorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to locate each view, before setRootTag ties the root to
        // this binding.
        this.mboundView0.setTag(null);
        this.vendorImageView.setTag(null);
        this.vendorNameTextView.setTag(null);
        this.vendorDescriptionTextView.setTag(null);
        this.vendorTurnAroundTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are dropped; 0x2 alone still passes
            // the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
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
        // Only variable id 91 is accepted; any other id returns false and leaves the binding
        // untouched. A non-Vendor object under id 91 makes the cast throw.
        if (91 == variableId) {
            setVendor((com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVendor(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor Vendor) {
        this.mVendor = Vendor;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id 91 that setVariable routes, then schedules the update instead
        // of doing it now, so bits from several sets before the pass are merged into one
        // executeBindings.
        notifyPropertyChanged(91);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor vendor = mVendor;
        java.lang.String vendorImageUrl = null;
        java.lang.String vendorName = null;
        java.lang.String vendorShortDescription = null;
        java.lang.Integer vendorTurnAroundTime = null;

        // Worked case: after setVendor the word is 0x1, and 0x1 & 0x3 is nonzero, so all four
        // views are rebound. A word of 0 skips the whole block.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null vendor all four values stay null, and the adapters below are still
            // called with them.
            if (vendor != null) {
                // read vendor.imageUrl
                vendorImageUrl = vendor.getImageUrl();
                // read vendor.name
                vendorName = vendor.getName();
                // read vendor.shortDescription
                vendorShortDescription = vendor.getShortDescription();
                // read vendor.turnAroundTime
                vendorTurnAroundTime = vendor.getTurnAroundTime();
            }

            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.vendorImageView, vendorImageUrl, null, null, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vendorNameTextView, vendorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vendorDescriptionTextView, vendorShortDescription);
            // A turnaround time of 0 or none leaves the text as it was.
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.turnAroundTimeLabelled(this.vendorTurnAroundTextView, vendorTurnAroundTime);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vendor
        flag 1 (0x2L): null
    flag mapping end*/
}
