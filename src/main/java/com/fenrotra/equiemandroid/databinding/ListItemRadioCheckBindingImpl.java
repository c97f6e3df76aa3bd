/*
 * Binds a label and a checked flag onto a radio row, tracking changes as bits in mDirtyFlags: 0x1
 * for the label, 0x2 for the checked state and 0x4 for a full rebind. Each setter stores its
 * value, sets its bit and requests a rebind. executeBindings takes and clears the bits under the
 * lock and updates only the views whose bits are set.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemRadioCheckBindingImpl extends ListItemRadioCheckBinding {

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
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemRadioCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the radio button at 1 and the text view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemRadioCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RadioButton) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioBox.setTag(null);
        this.radioBoxTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls within both masks used by executeBindings, so a full rebind updates both
            // views.
            mDirtyFlags = 0x4L;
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
        // 48 and 41 are the ids that setLabel and setIsChecked report; any other id returns false.
        if (48 == variableId) {
            setLabel((java.lang.String) variable);
        } else if (41 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public void setIsChecked(@Nullable java.lang.Boolean isChecked) {
        this.mIsChecked = isChecked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so only the two setters trigger rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen under one lock, so bits set during this pass survive for
            // the next one.
            mDirtyFlags = 0;
        }
        java.lang.String label = mLabel;
        java.lang.Boolean isChecked = mIsChecked;
        boolean isCheckedBoolean = false;

        if ((dirtyFlags & 0x6L) != 0) {
            // A null isChecked unboxes to false, so the radio button shows as unchecked.
            isCheckedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isChecked);
        }
        // Mask 0x6 covers the checked bit plus the full-rebind bit. Example: after only setLabel
        // the bits are 0x1, and 0x1 & 0x6 is 0, so the radio button is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioBox, isCheckedBoolean);
        }
        // Mask 0x5 covers the label bit plus the full-rebind bit, so a checked-only change (bits
        // 0x2) skips the text.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioBoxTextView, label);
        }
    }

}
