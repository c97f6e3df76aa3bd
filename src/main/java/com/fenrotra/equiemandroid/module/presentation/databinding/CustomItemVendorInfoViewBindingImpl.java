/*
 * Binds the vendor info row: a drawable goes to the icon, a string to the text view and a nullable
 * Boolean to the container's visibility. Each setter stores its value, sets its bit in mDirtyFlags
 * and requests a rebind. executeBindings takes and clears the flags under the lock, then pushes
 * only the values whose own bit or the all bit 0x8 is set. invalidateAll sets just the all bit,
 * which makes every view refresh on the next pass. setVariable routes the three BR ids to their
 * setters.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.presentation.BR;

public class CustomItemVendorInfoViewBindingImpl extends CustomItemVendorInfoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout has no include and no view that is found by id alone, so
        // mapBindings fills its three slots from the binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views

    public CustomItemVendorInfoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout, slot 1 the icon (binding_1), slot 2 the text (binding_2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CustomItemVendorInfoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The binding tags were needed only to find the views, so they are cleared here, and
        // setRootTag then links the root to this binding.
        this.itemInfoIcon.setTag(null);
        this.itemInfoTextView.setTag(null);
        this.itemInfoViewContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills all three views even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, so any pending variable bits are
                // dropped, but the all bit makes executeBindings push all three values anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, for example BR.imageUrl, so the
        // caller can tell the variable was not taken.
        if (BR.icon == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else if (BR.visibleOrGone == variableId) {
            setVisibleOrGone((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        // The value is stored before the flag is set under the lock, so a pass that sees bit 0x1
        // also reads the new icon.
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the icon changed; requestRebind then schedules the
        // executeBindings pass that applies it.
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Override
    public void setVisibleOrGone(@Nullable java.lang.Boolean VisibleOrGone) {
        this.mVisibleOrGone = VisibleOrGone;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.visibleOrGone);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No variable here is an observable, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        android.graphics.drawable.Drawable iconValue = null;
        java.lang.String textValue = null;
        boolean visibleOrGoneValue = false;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter that runs during this
            // pass sets its bit again and is applied by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        iconValue = mIcon;
        textValue = mText;
        // An unset value shows the row; only false hides it.
        visibleOrGoneValue = mVisibleOrGone == null || androidx.databinding.ViewDataBinding.safeUnbox(mVisibleOrGone);
        // For example, after setText alone the flags are 0x2, so only the text view is written;
        // after invalidateAll they are 0x8 and all three blocks run.
        if ((dirtyFlags & (0x1L | 0x8L)) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.itemInfoIcon, iconValue);
        }
        if ((dirtyFlags & (0x2L | 0x8L)) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemInfoTextView, textValue);
        }
        if ((dirtyFlags & (0x4L | 0x8L)) != 0) {

            // Visibility goes through setVisibleOrGone, so false gives GONE and the row takes up
            // no space.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.itemInfoViewContainer, visibleOrGoneValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): text
        flag 2 (0x4L): visibleOrGone
        flag 3 (0x8L): null
    flag mapping end*/
}
