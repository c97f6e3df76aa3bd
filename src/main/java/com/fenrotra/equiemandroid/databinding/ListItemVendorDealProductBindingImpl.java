/*
 * Holds the concrete binding for one deal row. setDeal, called directly or through setVariable,
 * stores the deal, ORs bit 0x1 into mDirtyFlags under the instance lock and requests a rebind.
 * When the rebind runs, executeBindings takes and clears the flag word, then copies the deal's
 * image URL, name and short description into the image view and the two text views. The
 * constructor ends with invalidateAll, so a first pass always runs, binding nulls if no deal has
 * been set.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one Deal. Bit 0x1 marks a new deal and 0x2 a full rebind.
 */
public class ListItemVendorDealProductBindingImpl extends ListItemVendorDealProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts and no id-mapped views, so mapBindings fills its four
        // slots from the layout's bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Overwritten with 0x2 by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemVendorDealProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout; slots 1, 2 and 3 are the image, title and
        // description views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemVendorDealProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags used to find the views; setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        this.dealImageView.setTag(null);
        this.dealTitleTextView.setTag(null);
        this.dealDescriptionTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 20 is handled and every other id returns false. A non-Deal object under id 20
        // makes the cast throw.
        if (20 == variableId) {
            setDeal((com.fenrotra.equiemandroid.module.persistence.model.shop.Deal) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDeal(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.Deal Deal) {
        this.mDeal = Deal;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of id 20, then schedules the update rather than performing it, so
        // sets made before the pass merge into one executeBindings.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the word in one locked block means a setDeal racing with this pass
        // sets a bit that survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.shop.Deal deal = mDeal;
        java.lang.String dealImageUrl = null;
        java.lang.String dealName = null;
        java.lang.String dealShortDescription = null;

        // 0x3 covers a new deal (0x1) and a full rebind (0x2). For example, setDeal leaves 0x1,
        // and 0x1 & 0x3 is 1, so all three views update.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null deal the three values stay null and are still passed to the adapters.
            if (deal != null) {
                // read deal.imageUrl
                dealImageUrl = deal.getImageUrl();
                // read deal.name
                dealName = deal.getName();
                // read deal.shortDescription
                dealShortDescription = deal.getShortDescription();
            }

            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.dealImageView, dealImageUrl, null, null, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dealTitleTextView, dealName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dealDescriptionTextView, dealShortDescription);
        }
    }
    /* flag mapping
        flag 0 (0x1L): deal
        flag 1 (0x2L): null
    flag mapping end*/
}
