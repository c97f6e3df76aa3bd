package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one checkout ProfileField: its title and current value. Tapping the row hands the
 * field to the callback so it can be changed. Bit 0x1 marks a new callback, 0x2 a new
 * field and 0x4 a full rebind.
 */
public class ListItemCheckoutProfileFieldBindingImpl extends ListItemCheckoutProfileFieldBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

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
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemCheckoutProfileFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemCheckoutProfileFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        mCallback1 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (8 == variableId) {
            setCallback((com.fenrotra.equiemandroid.common.ProfileFieldChangeCallback) variable);
        } else if (32 == variableId) {
            setField((com.fenrotra.equiemandroid.module.mapping.model.ProfileField) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(@Nullable com.fenrotra.equiemandroid.common.ProfileFieldChangeCallback Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setField(@Nullable com.fenrotra.equiemandroid.module.mapping.model.ProfileField Field) {
        this.mField = Field;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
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
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.common.ProfileFieldChangeCallback callback = mCallback;
        com.fenrotra.equiemandroid.module.mapping.model.ProfileField field = mField;
        java.lang.String fieldTitle = null;
        java.lang.String fieldValue = null;

        if ((dirtyFlags & 0x6L) != 0) {

            if (field != null) {
                // read field.title
                fieldTitle = field.getTitle();
                // read field.value
                fieldValue = field.getValue();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, fieldTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, fieldValue);
        }
        // The click listener never changes, so it is set on the first pass only.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The variables are read once, so the call uses the pair bound at the time of the click.
        com.fenrotra.equiemandroid.common.ProfileFieldChangeCallback callback = mCallback;
        com.fenrotra.equiemandroid.module.mapping.model.ProfileField field = mField;

        // With no callback or no field set, the click is ignored.
        if (callback != null && field != null) {
            callback.onClickChange(field);
        }
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): field
        flag 2 (0x4L): null
    flag mapping end*/
}
