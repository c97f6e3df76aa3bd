/*
 * Binds a GroupedBookingSession to its row by formatting the group's day into the
 * product_group_booking_date string and setting that as the title text. setGroup stores the group,
 * sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings rebuilds
 * the title when either bit is pending. The session RecyclerView is only located here, never
 * bound.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class ListItemVendorBookableProductGroupBindingImpl extends ListItemVendorBookableProductGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The RecyclerView has no binding expression, so it is found by its id and placed at index
        // 2 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sessionListView, 2);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemVendorBookableProductGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the tagged title at 1 and the session list at 2, found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemVendorBookableProductGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // The title's binding tag is cleared once mapping is done; the list found by id carries no
        // such tag.
        this.groupSessionTitleTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask, so a full invalidation re-formats the title.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 35 maps to a variable here; any other id returns false and leaves the state
        // unchanged.
        if (35 == variableId) {
            setGroup((com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession Group) {
        this.mGroup = Group;
        synchronized(this) {
            // Bit 0x1 is inside the 0x3 mask, so the next pass rebuilds the title from the new
            // group.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock lets a setGroup that runs mid-pass schedule
            // a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession group = mGroup;
        java.lang.Object groupDay = null;
        java.lang.String groupSessionTitleTextViewAndroidStringProductGroupBookingDateGroupDay = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null group, groupDay stays null and is still passed as the format
                // argument.
                if (group != null) {
                    // read group.day
                    groupDay = group.getDay();
                }
            // read @string/product_group_booking_date
            groupSessionTitleTextViewAndroidStringProductGroupBookingDateGroupDay = ((groupSessionTitleTextView.getResources()).getString(R.string.product_group_booking_date, groupDay));
        }
        // Uses the same 0x3 mask, so the title is set in the same pass in which it is formatted.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupSessionTitleTextView, groupSessionTitleTextViewAndroidStringProductGroupBookingDateGroupDay);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): null
    flag mapping end*/
}
