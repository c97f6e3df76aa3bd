/*
 * Binds the full-screen progress overlay: a Boolean shows or removes the whole FrameLayout, and an
 * int colour tints its ContentLoadingProgressBar. setVisible and setCustomTint store their value,
 * set bits 0x1 and 0x2 and request a rebind. executeBindings snapshots and clears the flags under
 * the lock and applies each value whose own bit or the all bit 0x4 is set. Both variables are
 * primitives, so if they are never set the first pass applies false, which hides the overlay, and
 * colour 0.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.presentation.BR;

public class ProgressOverlayBindingImpl extends ProgressOverlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views

    public ProgressOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root FrameLayout and slot 1 the spinner (tag binding_1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProgressOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            );
        // Both binding tags are cleared once the views are held in fields, and setRootTag then
        // links the root to this binding.
        this.progressOverlay.setTag(null);
        this.progressOverlayBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the all bit, so the first pass applies both current values.
                mDirtyFlags = 0x4L;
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
        if (BR.visible == variableId) {
            setVisible((boolean) variable);
        }
        else if (BR.customTint == variableId) {
            setCustomTint((int) variable);
        }
        else {
            // Any other id, such as BR.icon, returns false, so the caller can tell the variable
            // was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(boolean Visible) {
        // The value is stored before the bit is set under the lock, so the pass that reads 0x1
        // also reads this value.
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.visible);
        super.requestRebind();
    }
    @Override
    public void setCustomTint(int CustomTint) {
        this.mCustomTint = CustomTint;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.customTint);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observable, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean visibleValue = false;
        int customTintValue = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together means that a setter racing this pass is kept
            // for the next one.
            mDirtyFlags = 0;
        }
        visibleValue = mVisible;
        customTintValue = mCustomTint;
        // 0x5 is visible (0x1) with all (0x4): the overlay is shown or gone.
        if ((dirtyFlags & 0x5L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.progressOverlay, visibleValue);
        }
        // 0x6 is customTint (0x2) with all (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, setCustomTint alone leaves the flags at 0x2, so only this block runs
            // and the overlay's visibility stays as it was.
            com.fenrotra.equiemandroid.module.presentation.binding.ProgressBarBindingAdapterKt.customTint(this.progressOverlayBar, customTintValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visible
        flag 1 (0x2L): customTint
        flag 2 (0x4L): null
    flag mapping end*/
}
