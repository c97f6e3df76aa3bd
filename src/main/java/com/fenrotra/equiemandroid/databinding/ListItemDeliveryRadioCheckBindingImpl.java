/*
 * Concrete binding for one delivery method row. The constructor maps five views (root, radio,
 * label, input layout, edit text), clears their tags and calls invalidateAll. setVariable routes
 * an id to one of six setters; each stores its value, ORs its own dirty bit and requests a rebind.
 * executeBindings takes and clears the flags under the lock, then updates each view only when its
 * own bit or the full-rebind bit is present, so changing the label leaves the checked state, error
 * and text field untouched.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one delivery method row. Each variable has its own bit (label 0x1, isChecked 0x2,
 * deliveryInstructions 0x4, the error id 0x8, the instructions visibility 0x10, listener
 * 0x20) and 0x40 is a full rebind, so a setter updates only the views that read it.
 */
public class ListItemDeliveryRadioCheckBindingImpl extends ListItemDeliveryRadioCheckBinding {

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
     * All bits are set at construction; invalidateAll in the constructor then replaces them with
     * 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemDeliveryRadioCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of mapped views, the root layout included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemDeliveryRadioCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots do not follow parameter order: edit text is index 4, input layout 3, radio
        // 1, label 2, root 0. No observable fields are watched, hence a local field count of 0.
        super(bindingComponent, root, 0
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText) bindings[4]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputLayout) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioBox.setTag(null);
        this.radioBoxTextView.setTag(null);
        this.deliveryInstructionsInputLayout.setTag(null);
        this.deliveryInstructionsEditText.setTag(null);
        // setRootTag records this binding on the root view so a later bind() on it returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 appears in every mask tested in executeBindings, so this one bit refreshes all
            // six view groups.
            mDirtyFlags = 0x40L;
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
        // Each id here matches the one its setter passes to notifyPropertyChanged, for example 48
        // for the label; an unknown id yields false.
        if (48 == variableId) {
            setLabel((java.lang.String) variable);
        } else if (41 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        } else if (21 == variableId) {
            setDeliveryInstructions((java.lang.String) variable);
        } else if (22 == variableId) {
            // safeUnbox turns a null Integer into 0, which executeBindings reads as no error.
            setDeliveryInstructionsErrorResId(androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Integer) variable));
        } else if (42 == variableId) {
            setIsDeliveryInstructionVisible((java.lang.Boolean) variable);
        } else if (49 == variableId) {
            setListener((com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized (this) {
            // Each setter ORs only its own bit, keeping any bits still pending from other setters
            // or a full rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        // requestRebind defers executeBindings, so setting several variables in a row leads to one
        // binding pass.
        super.requestRebind();
    }

    public void setIsChecked(@Nullable java.lang.Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    public void setDeliveryInstructions(@Nullable java.lang.String DeliveryInstructions) {
        this.mDeliveryInstructions = DeliveryInstructions;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setDeliveryInstructionsErrorResId(int DeliveryInstructionsErrorResId) {
        this.mDeliveryInstructionsErrorResId = DeliveryInstructionsErrorResId;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setIsDeliveryInstructionVisible(@Nullable java.lang.Boolean IsDeliveryInstructionVisible) {
        this.mIsDeliveryInstructionVisible = IsDeliveryInstructionVisible;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    public void setListener(@Nullable com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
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
            // Copying and clearing under the lock lets a setter that runs during this pass queue
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All six values are read, but each is applied below only when its bit or 0x40 is set.
        java.lang.String label = mLabel;
        java.lang.Boolean isChecked = mIsChecked;
        java.lang.String deliveryInstructions = mDeliveryInstructions;
        int deliveryInstructionsErrorResId = mDeliveryInstructionsErrorResId;
        java.lang.Boolean isDeliveryInstructionVisible = mIsDeliveryInstructionVisible;
        com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener listener = mListener;
        boolean isCheckedBoolean = false;
        boolean isDeliveryInstructionVisibleBoolean = false;
        boolean deliveryInstructionsErrorResIdIsPositiveInt = false;
        java.lang.String deliveryInstructionsInputLayoutError = null;

        // 0x41 means the label bit or a full rebind.
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioBoxTextView, label);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // A null isChecked unboxes to false and shows the row unchecked.
            isCheckedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioBox, isCheckedBoolean);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // A null visibility flag unboxes to false before it reaches setVisibleOrGone.
            isDeliveryInstructionVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isDeliveryInstructionVisible);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.deliveryInstructionsInputLayout, isDeliveryInstructionVisibleBoolean);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // An id of 0 means no error: the error is cleared and its space released.
            deliveryInstructionsErrorResIdIsPositiveInt = (deliveryInstructionsErrorResId) > (0);
            // Example: a positive id is looked up as a string and set as the error; with 0 or a
            // negative id the error stays null and errorEnabled is false.
            if (deliveryInstructionsErrorResIdIsPositiveInt) {
                deliveryInstructionsInputLayoutError = this.deliveryInstructionsInputLayout.getResources().getString(deliveryInstructionsErrorResId);
            }
            // Both calls run on every error change, so a previous message is removed when the id
            // drops back to 0 or below.
            this.deliveryInstructionsInputLayout.setError(deliveryInstructionsInputLayoutError);
            this.deliveryInstructionsInputLayout.setErrorEnabled(deliveryInstructionsErrorResIdIsPositiveInt);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // 0x44 means the instructions bit or a full rebind; the edit text gets the stored
            // string, null included.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryInstructionsEditText, deliveryInstructions);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // setCustomListener takes a non-null listener, so a null one leaves the last in place.
            if (listener != null) {
                this.deliveryInstructionsEditText.setCustomListener(listener);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): isChecked
        flag 2 (0x4L): deliveryInstructions
        flag 3 (0x8L): deliveryInstructionsErrorResId
        flag 4 (0x10L): isDeliveryInstructionVisible
        flag 5 (0x20L): listener
        flag 6 (0x40L): null
    flag mapping end*/
}
