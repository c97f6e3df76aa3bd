/*
 * Fills a search category row with the category's image, loaded from its URL, and its name.
 * setCategory and invalidateAll only mark dirty bits and request a rebind. executeBindings takes
 * and clears those bits under the lock, then sets both views together; a null category is treated
 * as a null URL and a null name.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one Category. Bit 0x1 marks a new category and 0x2 a full rebind.
 */
public class ListItemSearchCategoryBindingImpl extends ListItemSearchCategoryBinding {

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
     * All ones at construction, then immediately replaced with 0x2 by invalidateAll, so the first
     * bind covers both views.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemSearchCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the ConstraintLayout root at 0, the image at 1 and the title at
        // 2. These match the casts passed to the base constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemSearchCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchCategoryImage.setTag(null);
        // Each view's mapping tag is cleared once the view is held in a field.
        this.searchCategoryTitle.setTag(null);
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
        // Any id but the category's returns false and stores nothing.
        if (12 == variableId) {
            setCategory((com.fenrotra.equiemandroid.module.persistence.model.shop.Category) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategory(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.Category Category) {
        this.mCategory = Category;
        synchronized (this) {
            // The OR keeps a pending 0x2; requestRebind then schedules executeBindings rather than
            // binding inline.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
            // Clearing inside the lock lets a category set during the bind mark 0x1 again for a
            // later pass.
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.shop.Category category = mCategory;
        java.lang.String categoryImageUrl = null;
        java.lang.String categoryName = null;

        // Example: a fresh binding given a category holds 0x2 | 0x1 = 0x3, and a later setCategory
        // holds 0x1. Both test non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

            if (category != null) {
                // read category.imageUrl
                categoryImageUrl = category.getImageUrl();
                // read category.name
                categoryName = category.getName();
            }

            // A missing image leaves the theme-coloured background showing.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.searchCategoryImage, categoryImageUrl, null, null, false, null);
            // A null name sets null text, so the title from a previous category is replaced rather
            // than kept.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchCategoryTitle, categoryName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): null
    flag mapping end*/
}
