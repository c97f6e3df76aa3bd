/*
 * Shows the title of one related-info link in a single TextView. setRelatedInfo and invalidateAll
 * only mark dirty bits and request a rebind. executeBindings clears those bits under the lock and
 * writes the title; a null relatedInfo gives null text.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one RelatedInfo link of a post: its title. Bit 0x1 marks a new relatedInfo and 0x2
 * a full rebind.
 */
public class ListItemPostRelatedInfoBindingImpl extends ListItemPostRelatedInfoBinding {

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
     * Every bit is set at first, then the constructor's invalidateAll reduces it to 0x2, which the
     * first bind acts on.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemPostRelatedInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the LinearLayout root and index 1 the title view; the null tables mean the
        // layout has no includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListItemPostRelatedInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local fields mean nothing observable is watched, which matches onFieldChange
        // always returning false.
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
        // Only id 65 stores a value; any other id returns false without touching the binding.
        if (65 == variableId) {
            setRelatedInfo((com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRelatedInfo(@Nullable com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo RelatedInfo) {
        this.mRelatedInfo = RelatedInfo;
        synchronized (this) {
            // The bit is ORed in so a pending full rebind survives; requestRebind only schedules
            // the work.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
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
            // Reading and zeroing together under the lock means a change made during the bind sets
            // a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo relatedInfo = mRelatedInfo;
        java.lang.String relatedInfoTitle = null;

        // Example: after invalidateAll the flags are 0x2 and after setRelatedInfo they are 0x1;
        // masking either with 0x3 gives non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

            if (relatedInfo != null) {
                // read relatedInfo.title
                relatedInfoTitle = relatedInfo.getTitle();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, relatedInfoTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): relatedInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
