/*
 * Shows one post attachment's description in a single TextView inside a LinearLayout.
 * setAttachment and invalidateAll record dirty bits and request a rebind. executeBindings takes
 * and clears those bits under the lock and writes the description; a null attachment sets null
 * text.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one Attachment of a post: its description. Bit 0x1 marks a new attachment and 0x2
 * a full rebind.
 */
public class ListItemPostAttachmentBindingImpl extends ListItemPostAttachmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * The all-ones start is replaced by 0x2 in the constructor's invalidateAll, so the first bind
     * always runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemPostAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the root at index 0 and the text at index 1. The layout has no
        // includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListItemPostAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No view is exposed through the base class and no observable field is tracked, hence the
        // 0 here and the false from onFieldChange.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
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
        // Any id other than the attachment's returns false and stores nothing.
        if (4 == variableId) {
            setAttachment((com.fenrotra.equiemandroid.module.persistence.model.Attachment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAttachment(@Nullable com.fenrotra.equiemandroid.module.persistence.model.Attachment Attachment) {
        this.mAttachment = Attachment;
        synchronized (this) {
            // ORing keeps a pending 0x2. The property-change notice goes out before the rebind
            // request, which only schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // The snapshot and the clear happen together under the lock, so a setAttachment
            // arriving mid-bind re-marks 0x1 for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.Attachment attachment = mAttachment;
        java.lang.String attachmentDescription = null;

        // Example: flags of 0x1 or 0x2 both give a non-zero result against 0x3, so either change
        // rewrites the text.
        if ((dirtyFlags & 0x3L) != 0) {

            if (attachment != null) {
                // read attachment.description
                attachmentDescription = attachment.getDescription();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, attachmentDescription);
        }
    }
    /* flag mapping
        flag 0 (0x1L): attachment
        flag 1 (0x2L): null
    flag mapping end*/
}
