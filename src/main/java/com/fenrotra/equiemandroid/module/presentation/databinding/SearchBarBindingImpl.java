/*
 * Concrete binding for the search bar: it resolves seven views and pushes three variables,
 * customTint, toolbarTitle and profileUrl, into them. Each setter stores its value, sets its own
 * dirty bit under the instance lock, notifies observers and requests a rebind. executeBindings
 * takes a snapshot of the flags, clears them, then updates only the views whose inputs changed.
 * Bit 0x8 is set by invalidateAll and included in every mask tested, so a full invalidate
 * refreshes all three bound views.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.presentation.BR;
import com.fenrotra.equiemandroid.module.presentation.R;

public class SearchBarBindingImpl extends SearchBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 hold views that have ids but no expressions; slots 1 to 3 are the bound
        // views found through their layout tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.search_button_background, 4);
        sViewsWithIds.put(R.id.search_button, 5);
        sViewsWithIds.put(R.id.search_bar_group, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SearchBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root plus six child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.SearchHeader) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The three bound views have their mapping tags cleared once they have been resolved.
        this.profileButton.setTag(null);
        this.searchTextView.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is enough because every mask in executeBindings, 0x9, 0xa and 0xc,
                // includes it.
                mDirtyFlags = 0x8L;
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
        // Returns false for any variable id this layout does not declare. A null customTint throws
        // NullPointerException when unboxed to int.
        if (BR.customTint == variableId) {
            setCustomTint((int) variable);
        }
        else if (BR.toolbarTitle == variableId) {
            setToolbarTitle((java.lang.String) variable);
        }
        else if (BR.profileUrl == variableId) {
            setProfileUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomTint(int CustomTint) {
        // The field is written before the flag, so a rebind that sees bit 0x1 also reads the new
        // tint.
        this.mCustomTint = CustomTint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding are told which property changed, then executeBindings is
        // scheduled.
        notifyPropertyChanged(BR.customTint);
        super.requestRebind();
    }
    @Override
    public void setToolbarTitle(@Nullable java.lang.String ToolbarTitle) {
        this.mToolbarTitle = ToolbarTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.toolbarTitle);
        super.requestRebind();
    }
    @Override
    public void setProfileUrl(@Nullable java.lang.String ProfileUrl) {
        this.mProfileUrl = ProfileUrl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.profileUrl);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int customTintValue = 0;
        java.lang.String toolbarTitleValue = null;
        java.lang.String profileUrlValue = null;
        boolean toolbarTitleValueEmpty = false;
        synchronized(this) {
            // Snapshot then reset under the lock: a setter that runs during this pass sets fresh
            // bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All three values are read on every pass; the flags decide which views are updated.
        customTintValue = mCustomTint;
        toolbarTitleValue = mToolbarTitle;
        profileUrlValue = mProfileUrl;
        if ((dirtyFlags & 0xaL) != 0) {

            // Despite its name, this flag tests for null and not for an empty string.
            toolbarTitleValueEmpty = (toolbarTitleValue) == (null);
            if ((dirtyFlags & 0xaL) != 0) {
                if (toolbarTitleValueEmpty) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {

            // A null title is replaced with an empty string, so setToolbarTitle(null) clears the
            // visible text. Trace: flags 0x2, 0x2 & 0xa is nonzero, so the null title becomes ""
            // and setText receives "".
            if (toolbarTitleValueEmpty) {
                toolbarTitleValue = "";
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Runs on a profileUrl change or a full invalidate; the same ic_profile drawable is
            // passed for both drawable arguments.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.roundedImage(this.profileButton, profileUrlValue, androidx.appcompat.content.res.AppCompatResources.getDrawable(profileButton.getContext(), R.drawable.ic_profile), androidx.appcompat.content.res.AppCompatResources.getDrawable(profileButton.getContext(), R.drawable.ic_profile), 100);
        }
        // Trace: setCustomTint alone sets 0x1, and 0x1 & 0x9 is nonzero, so the tint reaches the
        // search header and the title color; 0x1 & 0xa is zero, so the title text is left
        // unchanged.
        if (((dirtyFlags & 0x9L) != 0)) {

            com.fenrotra.equiemandroid.module.presentation.binding.SearchHeaderTintKt.customTint(this.searchTextView, customTintValue);
            this.toolbarTitle.setTextColor(customTintValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, toolbarTitleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customTint
        flag 1 (0x2L): toolbarTitle
        flag 2 (0x4L): profileUrl
        flag 3 (0x8L): null
        flag 4 (0x10L): toolbarTitle != null
        flag 5 (0x20L): toolbarTitle == null
    flag mapping end*/
}
