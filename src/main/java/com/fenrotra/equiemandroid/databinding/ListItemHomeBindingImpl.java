/*
 * Keeps a section row's title text and title visibility in step with two bindable values. Each
 * setter raises its own dirty bit and requests a rebind. executeBindings takes and clears the mask
 * under the instance lock, then updates only the parts whose bits are set. The RecyclerView is
 * found by its id and never bound here, so whatever fills it lives outside this class.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the section title and whether it shows. Bit 0x1 marks a new title, 0x2 a new
 * showTitle and 0x4 a full rebind.
 */
public class ListItemHomeBindingImpl extends ListItemHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // homeListView is located by its id and placed in slot 2 of the bindings array, which the
        // constructor casts to RecyclerView.
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.homeListView, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the title TextView and 2 is the list found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the tag-located views get their tag cleared; homeListView, located by id, keeps its
        // tag.
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask with the full-rebind bit 0x4, which both the 0x6 and the 0x5
            // tests in executeBindings match, so every part refreshes.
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
        // Id 87 routes to setTitle and id 79 to setShowTitle, the ids each setter notifies with;
        // any other id returns false.
        if (87 == variableId) {
            setTitle((java.lang.String) variable);
        } else if (79 == variableId) {
            setShowTitle((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    public void setShowTitle(@Nullable java.lang.Boolean ShowTitle) {
        this.mShowTitle = ShowTitle;
        synchronized (this) {
            // Worked case: after setShowTitle alone the mask is 0x2, which passes the 0x6 test but
            // not the 0x5 test, so only visibility is updated and the text is left as it was.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(79);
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
        java.lang.String title = mTitle;
        java.lang.Boolean showTitle = mShowTitle;
        boolean showTitleBoolean = false;

        // 0x6 is the showTitle bit plus the full-rebind bit.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null showTitle unboxes to false, so the title stays hidden until it is asked for.
            showTitleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showTitle);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.titleTextView, showTitleBoolean);
        }
        // 0x5 is the title bit plus the full-rebind bit; a setTitle alone gives 0x1, which skips
        // the visibility block above and only sets the text.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, title);
        }
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): showTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
