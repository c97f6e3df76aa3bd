/*
 * Shows the comment of a VendorProductMod in an EditText and writes edits back into the same mod.
 * setMod and setListener store a value and OR a bit under the lock. executeBindings then copies
 * the comment into the field when the mod changed or on a full rebind, and attaches the
 * inverse-binding watcher on a full rebind. The watcher reads mMod and mListener at the moment the
 * text changes, so it works with whatever values are set then.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the free-text modifier: the mod's comment, two ways. Bit 0x1 marks a new mod, 0x2
 * a new listener and 0x4 a full rebind.
 */
public class ListItemVendorProductTextChoiceBindingImpl extends ListItemVendorProductTextChoiceBinding {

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
    // Inverse binding of mod.comment: text typed in commentsText is written back to the mod,
    // then the listener hears of the change with the mod's id.
    private androidx.databinding.InverseBindingListener commentsTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(commentsText);
            com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod mod = mMod;
            com.fenrotra.equiemandroid.common.OnChoiceItemListener listener = mListener;

            // With no mod the edit is neither stored nor reported, and the listener hears of it
            // only after the comment is stored.
            if (mod != null) {
                mod.setComment(callbackArg_0);
                if (listener != null) {
                    listener.onTextChanged(mod.getId(), callbackArg_0);
                }
            }
        }
    };
    /**
     * Every bit is set at start, so a pass is pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemVendorProductTextChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListItemVendorProductTextChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The EditText comes from array slot 1 of the two mapped views; slot 0 is the root
        // LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.commentsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x4, which both masks in executeBindings contain, so the
            // comment and the watcher are both redone.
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
        if (52 == variableId) {
            setMod((com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod) variable);
        } else if (49 == variableId) {
            setListener((com.fenrotra.equiemandroid.common.OnChoiceItemListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMod(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod Mod) {
        this.mMod = Mod;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public void setListener(@Nullable com.fenrotra.equiemandroid.common.OnChoiceItemListener Listener) {
        // 0x2 is in neither mask that executeBindings tests, so a new listener rewrites no view;
        // the watcher picks it up on the next edit.
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (the count passed to the superclass is 0), so there is
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset share the lock, so a setter run during the pass keeps its bit for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod mod = mMod;
        com.fenrotra.equiemandroid.common.OnChoiceItemListener listener = mListener;
        java.lang.String modComment = null;

        // 0x5 is mod or full rebind. Example: setMod gives 0x1; 0x1 & 0x5 is nonzero, so the text
        // is rewritten, and 0x1 & 0x4 is 0, so the watcher is not attached again.
        if ((dirtyFlags & 0x5L) != 0) {

            if (mod != null) {
                // read mod.comment
                modComment = mod.getComment();
            }

            // A null mod clears the field. The library setter leaves the view untouched when the
            // text already matches, so writing back a comment the watcher just stored does not
            // fire the watcher again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentsText, modComment);
        }
        // The watcher reads mod and listener when text changes, so it is set on the first pass only.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commentsText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentsTextandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): mod
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
