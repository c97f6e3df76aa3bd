/*
 * Maps the inflated booked-session row onto fields, then copies a BookedSession's values into
 * those views when the session is replaced or everything is invalidated. Setters and the include's
 * change callback only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the object lock and touches only the views those bits cover. The
 * schedule include is both a contained binding and the one observed local field, so invalidation,
 * pending checks, lifecycle owner and execution are all passed down to it.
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
 * Binds one BookedSession: its image, the product name beside a clock in the schedule include,
 * the session's display name, its day and time span, and "Manage booking" only while it can be
 * cancelled. Dirty bits: 0x1 include, 0x2 bookedSession, 0x4 full rebind.
 */
public class ListItemBookedSessionBindingImpl extends ListItemBookedSessionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots: 0 is the root, 1 to 4 are tagged views, 5 is the
        // custom_schedule_view include under the root, and 6 is found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"custom_schedule_view"},
            new int[] {5},
            new int[] {R.layout.custom_schedule_view});
        sViewsWithIds = new SparseIntArray();
        // sessionReceiptTextView gets a slot so it is exposed as a field, but executeBindings
        // never writes to it.
        sViewsWithIds.put(R.id.sessionReceiptTextView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemBookedSessionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemBookedSessionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the schedule include, which onFieldChange
        // relies on.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags were only needed by mapBindings to find these views, so they are
        // cleared. setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        this.sessionHistoryHeroImageView.setTag(null);
        this.subtitleTextView.setTag(null);
        this.additionalInfoTextView.setTag(null);
        this.manageBookingTextView.setTag(null);
        // Makes the include a child of this binding, so a rebind it requests runs through this
        // binding.
        setContainedBinding(this.titleTextView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing is enough, because 0x4 alone makes every block in
            // executeBindings run.
            mDirtyFlags = 0x4L;
        }
        // The include keeps its own flags, so it must be invalidated separately or its views keep
        // their old values.
        titleTextView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleTextView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the generated id of the bookedSession variable. Any other id returns false so the
        // caller knows it was not handled.
        if (5 == variableId) {
            setBookedSession((com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookedSession) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBookedSession(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookedSession BookedSession) {
        this.mBookedSession = BookedSession;
        synchronized(this) {
            // Setting the same session again still marks it dirty and rebinds, because nothing
            // compares it with the old value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleTextView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleTextView((com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleTextView(com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding TitleTextView, int fieldId) {
        // Only field id 0 is acted on; any other id reported by the include sets no bit and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 set on its own runs none of the blocks below. Only
                    // executeBindingsOn(titleTextView) acts on it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookedSession bookedSession = mBookedSession;
        java.lang.String bookedSessionImageUrl = null;
        java.lang.String bookedSessionName = null;
        java.lang.String bookedSessionDisplayName = null;
        java.util.Date bookedSessionStartDate = null;
        java.util.Date bookedSessionEndDate = null;
        boolean bookedSessionCancellable = false;
        java.lang.String sessionTimeText = null;

        // Runs when the session changed (0x2) or on a full rebind (0x4). With a null session every
        // value keeps its default: the texts are set to null, the image URL is null, and
        // cancellable stays false.
        if ((dirtyFlags & 0x6L) != 0) {
            if (bookedSession != null) {
                // read bookedSession.imageUrl
                bookedSessionImageUrl = bookedSession.getImageUrl();
                // read bookedSession.name
                bookedSessionName = bookedSession.getName();
                // read bookedSession.displayName
                bookedSessionDisplayName = bookedSession.getDisplayName();
                // read bookedSession.startDate
                bookedSessionStartDate = bookedSession.getStartDate();
                // read bookedSession.endDate
                bookedSessionEndDate = bookedSession.getEndDate();
                // read bookedSession.cancellable
                bookedSessionCancellable = bookedSession.getCancellable();
                // the day, then start and end times: "3 March 2024, 9:00 am - 10:00 am"
                android.content.res.Resources res = this.additionalInfoTextView.getResources();
                // The day and the start time both come from startDate through two different string
                // formats; endDate is used only for the time after the dash.
                sessionTimeText = res.getString(com.fenrotra.equiemandroid.R.string.date_format, bookedSessionStartDate) + ", "
                        + res.getString(com.fenrotra.equiemandroid.R.string.date_format_time, bookedSessionStartDate) + " - "
                        + res.getString(com.fenrotra.equiemandroid.R.string.date_format_time, bookedSessionEndDate);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.additionalInfoTextView, sessionTimeText);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.manageBookingTextView, bookedSessionCancellable);
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.sessionHistoryHeroImageView, bookedSessionImageUrl, null, null, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextView, bookedSessionDisplayName);
            // The product name goes to the include through its own setter, not to a plain
            // TextView.
            this.titleTextView.setText(bookedSessionName);
        }
        // The icon never changes, so it is loaded only on a full rebind and not on every session
        // change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleTextView.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.fenrotra.equiemandroid.R.drawable.ic_clock));
        }
        // Runs the include's pending bindings after its text and icon are set here, so they reach
        // its views in this same pass.
        executeBindingsOn(titleTextView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleTextView
        flag 1 (0x2L): bookedSession
        flag 2 (0x4L): null
    flag mapping end*/
}
