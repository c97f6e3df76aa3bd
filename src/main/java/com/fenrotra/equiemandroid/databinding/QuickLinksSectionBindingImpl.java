/*
 * Concrete binding for the quick-links section. It has no variables, so it only maps the root and
 * four views and tracks one dirty bit. The constructor maps the views, sets the root tag and calls
 * invalidateAll. That sets bit 0x1 and requests a rebind; executeBindings then just clears the
 * mask. hasPendingBindings is true only between those two steps, and all mask access is under this
 * object's lock.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class QuickLinksSectionBindingImpl extends QuickLinksSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to indices 1–4 and the root takes index 0, which gives the 5 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.quickLinksHeaderTextView, 1);
        sViewsWithIds.put(R.id.quickLinksViewAllButton, 2);
        sViewsWithIds.put(R.id.quicklinksScrollView, 3);
        sViewsWithIds.put(R.id.quicklinksGroup, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public QuickLinksSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private QuickLinksSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the indices in sViewsWithIds: the chip group is index 4 and the scroll
        // view index 3, though the constructor takes them in the opposite order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.chip.ChipGroup) bindings[4]
            , (android.widget.HorizontalScrollView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it marks the initial or forced pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist; this returns true for every id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so a pass only resets the mask, which makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
