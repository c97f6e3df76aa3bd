/*
 * Implements the receipt profile row by tracking pending work in one dirty-flag word: setTitle
 * marks bit 0x1, setSubtitle bit 0x2 and invalidateAll bit 0x4, and each then asks for a rebind.
 * executeBindings later takes and clears the bits under the instance lock. It pushes only the
 * affected values into the two TextViews.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenrotra.equiemandroid.R;

public class ListItemReceiptProfileFieldBindingImpl extends ListItemReceiptProfileFieldBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true from the start; the
     * constructor then narrows the word to 0x4 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListItemReceiptProfileFieldBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns three views: index 0 is the root LinearLayout, 1 the title and 2 the
        // subtitle, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, ListItemReceiptProfileFieldBindingImpl.includedLayouts, ListItemReceiptProfileFieldBindingImpl.viewsWithIds));
    }

    private ListItemReceiptProfileFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleTextView.setTag(null);
        this.titleTextView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    // region view model

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x4 alone already satisfies masks 5, 6 and 4
            // in executeBindings.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, so the caller knows the value was not taken; a non-String
        // value throws ClassCastException at the cast.
        if (87 == variableId) {
            this.setTitle((String) variable);
        } else if (83 == variableId) {
            this.setSubtitle((String) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    //endregion

    // region binders

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Because the flags are cleared inside the lock, a setter running after this point
            // sets its bit for the next pass instead of losing it.
            this.mDirtyFlags = 0;
        }

        final String title = mTitle;
        final String subtitle = mSubtitle;

        // Mask 5 is the title bit plus the full bit. For example, after only setSubtitle the flags
        // are 0x2, and 0x2 & 5 is 0, so the title text is left alone.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, title);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.subtitleTextView, subtitle);
        }
        // The title colour is applied only on a full invalidation, since neither setter marks bit
        // 0x4.
        if ((dirtyFlags & 4) != 0) {
            this.titleTextView.setTextColor(getColorFromResource(titleTextView, R.color.mine_shaft));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    //endregion binders
}
