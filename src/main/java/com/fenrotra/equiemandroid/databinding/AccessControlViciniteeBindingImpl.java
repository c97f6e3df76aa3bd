/*
 * Implements the vicinitee binding, whose only expression toggles the root layout's visibility
 * from shouldShowEmailVerificationView. Construction locates nine views, binds the four included
 * shimmer card rows when they are present and calls invalidateAll, so the first executeBindings
 * pass applies the visibility. Later, setVariable or the typed setter stores the Boolean, sets its
 * dirty bit and requests a rebind. executeBindings then snapshots and clears the dirty bits under
 * the lock, and it updates the root only when the variable bit or the full-refresh bit is set.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenrotra.equiemandroid.R;

public class AccessControlViciniteeBindingImpl extends AccessControlViciniteeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 8 come from these ids; slots 0 to 5 are views located by their tags, so the
        // bindings array needs nine entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.cardList, 7);
        sViewsWithIds.put(R.id.shimmerLayout, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemViciniteeCardShimmerBinding mboundView11;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemViciniteeCardShimmerBinding mboundView12;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemViciniteeCardShimmerBinding mboundView13;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemViciniteeCardShimmerBinding mboundView14;

    public AccessControlViciniteeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AccessControlViciniteeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slots 2 to 5 hold the roots of the included shimmer rows; an empty slot leaves the
        // matching field null instead of failing.
        this.mboundView11 = bindings[2] != null ? com.fenrotra.equiemandroid.databinding.ListItemViciniteeCardShimmerBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = bindings[3] != null ? com.fenrotra.equiemandroid.databinding.ListItemViciniteeCardShimmerBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView13 = bindings[4] != null ? com.fenrotra.equiemandroid.databinding.ListItemViciniteeCardShimmerBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView14 = bindings[5] != null ? com.fenrotra.equiemandroid.databinding.ListItemViciniteeCardShimmerBinding.bind((android.view.View) bindings[5]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh and bit 0x1 the email verification flag, so the 0x3
                // mask in executeBindings catches either one.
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
        // 71 is the binding id of shouldShowEmailVerificationView
        if (71 == variableId) {
            setShouldShowEmailVerificationView((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShouldShowEmailVerificationView(@Nullable Boolean ShouldShowEmailVerificationView) {
        // The field is written before the dirty bit is set, so the rebind that the bit triggers
        // reads the new value.
        this.mShouldShowEmailVerificationView = ShouldShowEmailVerificationView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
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
        java.lang.Boolean shouldShowEmailVerificationView = mShouldShowEmailVerificationView;
        boolean androidxDatabindingViewDataBindingSafeUnboxshouldShowEmailVerificationView = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false, so after the negation a null flag passes true to
            // setVisibleOrGone. For TRUE, the unboxed true becomes false and false is passed.
            androidxDatabindingViewDataBindingSafeUnboxshouldShowEmailVerificationView = androidx.databinding.ViewDataBinding.safeUnbox(shouldShowEmailVerificationView);
            // read !shouldShowEmailVerificationView
            androidxDatabindingViewDataBindingSafeUnboxshouldShowEmailVerificationView = !androidxDatabindingViewDataBindingSafeUnboxshouldShowEmailVerificationView;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Also runs on the first pass after construction, because invalidateAll set bit 0x2.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxshouldShowEmailVerificationView);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
