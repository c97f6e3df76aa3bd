/*
 * Shows a modifier's name and a "required" line in the modifier row. setMod stores the modifier,
 * sets bit 0x1 and asks for a rebind, and invalidateAll sets bit 0x2. executeBindings clears both
 * under the lock and, when either is set (mask 0x3), reads the name and mandatory flag and writes
 * both text views.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

public class ListItemVendorProductModBindingImpl extends ListItemVendorProductModBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // choicesListView has no binding expression, so it is found by its id and placed in slot
        // 3.
        sViewsWithIds.put(R.id.choicesListView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemVendorProductModBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the title, 2 the description and 3 the choices list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemVendorProductModBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.modDescriptionTextView.setTag(null);
        this.modTitleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is inside the 0x3 mask, so the first pass fills both text views even
                // before any modifier is set.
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
        // 52 is the id that setMod notifies; any other id returns false.
        if (52 == variableId) {
            setMod((com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMod(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod Mod) {
        this.mMod = Mod;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod mod = mMod;
        java.lang.String modName = null;
        java.lang.String modDescriptionRequiredRequiredEmpty = null;
        boolean modMandatory = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null modifier leaves the name null and mandatory false, so the description
                // becomes the empty string.
                if (mod != null) {
                    // read mod.name
                    modName = mod.getName();
                    // read mod.mandatory
                    modMandatory = mod.getMandatory();
                }
            // Bits 0x8 and 0x4 record which branch of the mandatory choice was taken in this pass.
            if((dirtyFlags & 0x3L) != 0) {
                if(modMandatory) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read mod.mandatory ? @string/product_detail_required_text : ""
                modDescriptionRequiredRequiredEmpty = modMandatory ? modDescriptionTextView.getResources().getString(R.string.product_detail_required_text) : "";
        }
        // A mandatory modifier shows the product_detail_required_text string under its name, and
        // an optional one shows "". The description is always written, so a reused row never keeps
        // the previous modifier's text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modDescriptionTextView, modDescriptionRequiredRequiredEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modTitleTextView, modName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mod
        flag 1 (0x2L): null
        flag 2 (0x4L): mod.mandatory ? @string/product_detail_required_text : ""
        flag 3 (0x8L): mod.mandatory ? @string/product_detail_required_text : ""
    flag mapping end*/
}
