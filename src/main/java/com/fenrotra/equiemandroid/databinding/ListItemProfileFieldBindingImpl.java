/*
 * Shows one editable profile field as an input layout that wraps an edit text, plus a listener
 * attached to that edit text. setField and setListener each mark their own dirty bit, so
 * executeBindings can redo the texts and the listener separately. invalidateAll marks 0x4, which
 * redoes both. The bits are taken and cleared under the lock before any view is touched.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one editable ProfileField: the title as the hint and the value as the text. The
 * field key is kept as the edit text's tag, so the shared listener can tell rows apart.
 * Bit 0x1 marks a new field, 0x2 a new listener and 0x4 a full rebind.
 */
public class ListItemProfileFieldBindingImpl extends ListItemProfileFieldBinding {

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
    private final com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout mboundView1;
    @NonNull
    private final com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText mboundView2;
    /**
     * All ones until the constructor's invalidateAll replaces the value with 0x4, so the first
     * bind runs both blocks.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemProfileFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the root LinearLayout, the input layout and the edit text, at
        // indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemProfileFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout) bindings[1];
        this.mboundView2 = (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText) bindings[2];
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        // The mapping tag is cleared here; executeBindings later puts the field key in its place.
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, because 0x4 alone passes both the 0x5 and the 0x6 test,
            // so pending 0x1 or 0x2 bits need not be kept.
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
        if (32 == variableId) {
            setField((com.fenrotra.equiemandroid.module.storage.profile.model.ProfileField) variable);
        } else if (49 == variableId) {
            setListener((com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setField(@Nullable com.fenrotra.equiemandroid.module.storage.profile.model.ProfileField Field) {
        this.mField = Field;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setListener(@Nullable com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // The listener has its own bit, so swapping listeners does not rewrite the text the
            // user may be editing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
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
            // This is a snapshot and clear under the lock; a setter racing with the bind re-marks
            // its bit for a later pass.
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.storage.profile.model.ProfileField field = mField;
        com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener listener = mListener;
        java.lang.String fieldTitle = null;
        java.lang.String fieldValue = null;
        java.lang.String fieldKey = null;

        // 0x5 covers a field change or a full rebind. Example: setListener alone leaves 0x2, and
        // 0x2 & 0x5 = 0, so the hint, tag and text stay as they are.
        if ((dirtyFlags & 0x5L) != 0) {

            if (field != null) {
                // read field.title
                fieldTitle = field.getTitle();
                // read field.value
                fieldValue = field.getValue();
                // read field.key
                fieldKey = field.getKey();
            }

            this.mboundView1.setHint(fieldTitle);
            // The tag is set before the text, so anything the edit text fires on setText already
            // sees this row's key. A null field clears the hint, tag and text.
            this.mboundView2.setTag(fieldKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, fieldValue);
        }
        // 0x6 covers a listener change or a full rebind. Example: setField alone leaves 0x1, and
        // 0x1 & 0x6 = 0, so the listener is not reapplied.
        if ((dirtyFlags & 0x6L) != 0) {
            // setCustomListener takes a non-null listener, so a null one leaves the last in place.
            if (listener != null) {
                this.mboundView2.setCustomListener(listener);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
