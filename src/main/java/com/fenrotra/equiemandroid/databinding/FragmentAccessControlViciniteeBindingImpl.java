/*
 * Maps the inflated Vicinitee fragment views and forwards the two show flags into the included
 * empty-view and card-list bindings. Setting a flag records a dirty bit and requests a rebind.
 * executeBindings then pushes only the changed flags down and runs each included binding's own
 * pending work. Lifecycle owner, invalidation and pending-work checks are passed on to both
 * children.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class FragmentAccessControlViciniteeBindingImpl extends FragmentAccessControlViciniteeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the two included layouts sit inside the root at slot 0, and their bindings
        // land in slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"access_control_empty_view", "access_control_vicinitee"},
            new int[] {1, 2},
            new int[] {R.layout.access_control_empty_view,
                R.layout.access_control_vicinitee});
        // Slots 3 to 5 hold views kept as fields without expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.mainToolbar, 4);
        sViewsWithIds.put(R.id.toolbarTitle, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bits: 0x1 empty-view binding changed, 0x2 card-list binding changed, 0x4 access-pass flag,
     * 0x10 email-verification flag and 0x20 full refresh. The starting value of -1 marks all dirty
     * until invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    public FragmentAccessControlViciniteeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAccessControlViciniteeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, ids 0 and 1, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.fenrotra.equiemandroid.databinding.AccessControlEmptyViewBinding) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.fenrotra.equiemandroid.databinding.AccessControlViciniteeBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Attaches both included bindings as children of this binding.
        setContainedBinding(this.accessControlEmptyLayout);
        setContainedBinding(this.cardListLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x20 is enough because both flag masks in executeBindings include
                // it.
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, so their bindings are fully rerun on the next pass.
        accessControlEmptyLayout.invalidateAll();
        cardListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, not just this binding's own bits.
        if (accessControlEmptyLayout.hasPendingBindings()) {
            return true;
        }
        if (cardListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 69, 92 and 71 select the three variables; an unknown id leaves everything unchanged
        // and returns false.
        if (69 == variableId) {
            setShouldShowAccessPassEmptyView((java.lang.Boolean) variable);
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.AccessControlViciniteeViewModel) variable);
        }
        else if (71 == variableId) {
            setShouldShowEmailVerificationView((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShouldShowAccessPassEmptyView(@Nullable java.lang.Boolean ShouldShowAccessPassEmptyView) {
        this.mShouldShowAccessPassEmptyView = ShouldShowAccessPassEmptyView;
        synchronized(this) {
            // Bit 0x4 limits the next bind to the empty-view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.AccessControlViciniteeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setShouldShowEmailVerificationView(@Nullable java.lang.Boolean ShouldShowEmailVerificationView) {
        this.mShouldShowEmailVerificationView = ShouldShowEmailVerificationView;
        synchronized(this) {
            // Bit 0x10 limits the next bind to the card-list update.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children get the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.accessControlEmptyLayout.setLifecycleOwner(lifecycleOwner);
        this.cardListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true for a child change marks this binding dirty; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeAccessControlEmptyLayout((com.fenrotra.equiemandroid.databinding.AccessControlEmptyViewBinding) object, fieldId);
            case 1 :
                return onChangeCardListLayout((com.fenrotra.equiemandroid.databinding.AccessControlViciniteeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccessControlEmptyLayout(com.fenrotra.equiemandroid.databinding.AccessControlEmptyViewBinding AccessControlEmptyLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardListLayout(com.fenrotra.equiemandroid.databinding.AccessControlViciniteeBinding CardListLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a flag set during the bind is kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean shouldShowAccessPassEmptyView = mShouldShowAccessPassEmptyView;
        java.lang.Boolean shouldShowEmailVerificationView = mShouldShowEmailVerificationView;

        // 0x24 is the access-pass bit 0x4 plus the full refresh 0x20. A null flag is passed
        // through unchanged.
        if ((dirtyFlags & 0x24L) != 0) {
            this.accessControlEmptyLayout.setShouldShowAccessPassEmptyView(shouldShowAccessPassEmptyView);
        }
        // 0x30 is the email-verification bit 0x10 plus the full refresh 0x20.
        if ((dirtyFlags & 0x30L) != 0) {
            this.cardListLayout.setShouldShowEmailVerificationView(shouldShowEmailVerificationView);
        }
        // Both children flush their own updates after receiving the flags, so the new values take
        // effect in the same pass.
        executeBindingsOn(accessControlEmptyLayout);
        executeBindingsOn(cardListLayout);
    }
}
