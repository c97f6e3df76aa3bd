/*
 * Holds the concrete binding for one cart product modifier row. Its single mapped view is the
 * root, a TextView. setMod stores the mod and sets bit 0x1, and executeBindings hands the stored
 * mod to displayModChoices, which writes the row text. The dirty-flag word is shared between
 * setter and pass and is read and cleared under the binding's lock.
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
 * Dirty bits: 0x1 mod, 0x2 full rebind. The text is the mod as displayModChoices words it
 * (free text, single or multi choice).
 */
public class ListItemCartCheckoutProductModBindingImpl extends ListItemCartCheckoutProductModBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views

    public ListItemCartCheckoutProductModBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one slot is mapped, slot 0, which is the root view itself and becomes
        // modNameTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemCartCheckoutProductModBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.modNameTextView.setTag(null);
        setRootTag(root);
        // The initial full rebind makes the first pass run the adapter even before a mod is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment leaves only the full-rebind bit, which the 0x3 mask in executeBindings
            // still matches.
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
        // 52 is the id for the mod variable; other ids change nothing and return false.
        if (52 == variableId) {
            setMod((com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMod(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod Mod) {
        this.mMod = Mod;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only notifies and schedules; the text is written on the next binding pass.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0 in the constructor), so there is never a field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setMod that runs during the pass trigger another
            // pass.
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod mod = mMod;

        // Either bit runs the adapter; the mod goes through unchecked, null included, so with
        // nothing set displayModChoices receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            // mod
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayModChoices(this.modNameTextView, mod);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mod
        flag 1 (0x2L): null
    flag mapping end*/
}
