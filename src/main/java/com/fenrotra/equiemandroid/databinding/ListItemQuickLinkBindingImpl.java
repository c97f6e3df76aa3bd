/*
 * Shows one Quicklink in a row: its title goes in the text view and its dark icon URL is loaded
 * into the image view. setQuicklink stores the value, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock. If
 * either bit is set, it reads both properties and writes them to the views.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemQuickLinkBindingImpl extends ListItemQuickLinkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Every view in the layout is bound by an expression, so no id-only views need slots.
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Holds the pending-change bits, 0x1 for a new Quicklink and 0x2 for a full rebind, and is
     * guarded by this object's lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemQuickLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the image at 1 and the text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemQuickLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.quicklinkImageView.setTag(null);
        this.quicklinkTextView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass writes both views.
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
        // 64 matches the id setQuicklink passes to notifyPropertyChanged; any other id returns
        // false.
        if (64 == variableId) {
            setQuicklink((com.fenrotra.equiemandroid.module.persistence.model.Quicklink) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setQuicklink(@Nullable com.fenrotra.equiemandroid.module.persistence.model.Quicklink Quicklink) {
        this.mQuicklink = Quicklink;
        synchronized (this) {
            // OR keeps a pending full-rebind bit until executeBindings clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so edits inside a Quicklink object are not seen until
        // setQuicklink is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen together, so a setter that races with this pass keeps its
            // bit for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String quicklinkTitle = null;
        com.fenrotra.equiemandroid.module.persistence.model.Quicklink quicklink = mQuicklink;
        java.lang.String quicklinkIconUrlDark = null;

        long be = 0x3L & dirtyFlags;
        if (be != 0) {

            // A null Quicklink leaves the title and URL null, and these nulls are still pushed to
            // the views below.
            if (quicklink != null) {
                // get quicklink.title
                quicklinkTitle = quicklink.getTitle();
                // get quicklink.iconUrlDark
                quicklinkIconUrlDark = quicklink.getIconUrlDark();
            }

            // Only the dark icon URL is used; the placeholder and the remaining options are passed
            // as null or false.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.quicklinkImageView, quicklinkIconUrlDark, null, null, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quicklinkTextView, quicklinkTitle);
        }
    }

}
