/*
 * Ties one nullable Boolean to the visibility of the root ConstraintLayout. The setter stores the
 * value, sets dirty bit 0x1 and asks for a rebind. A later executeBindings pass takes and clears
 * the dirty bits under the object lock, then applies the unboxed value. Every read or write of
 * mDirtyFlags happens inside synchronized(this), so a setter on another thread cannot lose its bit
 * between that read and the clear. The layout has no LiveData or observable fields, so
 * onFieldChange never asks for a rebind.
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
 * Dirty bits: 0x1 shouldShowAccessPassEmptyView, 0x2 full rebind. The root is shown only while
 * the variable is true; null counts as false.
 */
public class AccessControlEmptyViewBindingImpl extends AccessControlEmptyViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the guideline is looked up by id, and it goes into slot 1 of the bindings array;
        // slot 0 is the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topGuideline, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AccessControlEmptyViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: slot 0 for the root, slot 1 for the guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AccessControlEmptyViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag was only used to locate it, so it is reset before setRootTag stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 replaces any pending bits rather than adding to them. Nothing is lost,
            // because 0x2 lies inside the 0x3 mask that executeBindings tests.
            mDirtyFlags = 0x2L;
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
        // Any other id returns false, which tells the caller that this binding has no such
        // variable.
        if (69 == variableId) {
            setShouldShowAccessPassEmptyView((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setShouldShowAccessPassEmptyView(@Nullable java.lang.Boolean ShouldShowAccessPassEmptyView) {
        this.mShouldShowAccessPassEmptyView = ShouldShowAccessPassEmptyView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean shouldShowAccessPassEmptyView = mShouldShowAccessPassEmptyView;
        boolean androidxDatabindingViewDataBindingSafeUnboxShouldShowAccessPassEmptyView = false;

        // Mask 0x3 matches either the variable bit or the full-rebind bit. Example: after only
        // invalidateAll the flags are 0x2, the variable is still null, and safeUnbox yields false.
        if ((dirtyFlags & 0x3L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxShouldShowAccessPassEmptyView = androidx.databinding.ViewDataBinding.safeUnbox(shouldShowAccessPassEmptyView);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxShouldShowAccessPassEmptyView);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shouldShowAccessPassEmptyView
        flag 1 (0x2L): null
    flag mapping end*/
}
