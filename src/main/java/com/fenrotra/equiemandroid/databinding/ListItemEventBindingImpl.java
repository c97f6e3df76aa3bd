/*
 * Concrete binding for one event row. The constructor maps seven views (root, image, title, date,
 * time, location, comment count), clears their tags and calls invalidateAll. setEvent stores the
 * event, sets its bit and requests a rebind. executeBindings then takes and clears the flags under
 * the lock and, if any bit is set, reads the event's fields, formats startAt into a date string
 * and a time string, and pushes everything to the views.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one Event. Bit 0x1 marks a new event and 0x2 a full rebind; the 0x3 test treats
 * both the same.
 */
public class ListItemEventBindingImpl extends ListItemEventBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Every bit is set at construction and replaced with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 bound views are mapped, the root layout included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListItemEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order is comment count 6, date 3, image 1, location 5, time 4, title 2 and root 0;
        // the views are passed to the base in its own parameter order. A local field count of 0
        // means no observable is watched, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.featuredImageView.setTag(null);
        this.titleTextView.setTag(null);
        this.dateTextView.setTag(null);
        this.timeTextView.setTag(null);
        this.locationTextView.setTag(null);
        this.commentCountTextView.setTag(null);
        // setRootTag stores this binding on the root so bind() on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // 29 is the id setEvent passes to notifyPropertyChanged; other ids return false.
        if (29 == variableId) {
            setEvent((com.fenrotra.equiemandroid.module.persistence.model.event.Event) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEvent(@Nullable com.fenrotra.equiemandroid.module.persistence.model.event.Event Event) {
        this.mEvent = Event;
        synchronized (this) {
            // OR keeps a pending 0x2 bit intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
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
            // Snapshot and clear under the lock, so a setEvent during this pass marks the next
            // pass rather than being lost.
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.event.Event event = mEvent;
        java.lang.String eventFeaturedImageUrl = null;
        java.lang.String eventTitle = null;
        java.util.Date eventStartAt = null;
        java.lang.String eventLocationName = null;
        java.lang.String stringFormatDateFormatEventStartAt = null;
        java.lang.String stringFormatDateFormatTimeEventStartAt = null;
        boolean eventLocationNameJavaLangObjectNull = false;
        int eventCommentsTotalCount = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // With no event the locals keep null and 0, so the text views are cleared and the
            // comment count binds 0.
            if (event != null) {
                // read event.featuredImageUrl
                eventFeaturedImageUrl = event.getFeaturedImageUrl();
                // read event.title
                eventTitle = event.getTitle();
                // read event.startAt
                eventStartAt = event.getStartAt();
                // read event.locationName
                eventLocationName = event.getLocationName();
                // read event.commentsTotalCount
                eventCommentsTotalCount = event.getCommentsTotalCount();
            }
            // The date and the time both come from startAt; with no event they are left empty.
            if (eventStartAt != null) {
                // getString applies the event's Date as the format argument of the date_format
                // resource; the time below uses date_format_time the same way.
                stringFormatDateFormatEventStartAt = this.dateTextView.getResources().getString(com.fenrotra.equiemandroid.R.string.date_format, eventStartAt);
                stringFormatDateFormatTimeEventStartAt = this.timeTextView.getResources().getString(com.fenrotra.equiemandroid.R.string.date_format_time, eventStartAt);
            }
            // An event without a location hides the location row.
            eventLocationNameJavaLangObjectNull = (eventLocationName) != (null);

            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.featuredImageView, eventFeaturedImageUrl, null, null, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, eventTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, stringFormatDateFormatEventStartAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTextView, stringFormatDateFormatTimeEventStartAt);
            // Text is set even when the name is null; the next call then hides the view because
            // its flag is false.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationTextView, eventLocationName);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.locationTextView, eventLocationNameJavaLangObjectNull);
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.commentCount(this.commentCountTextView, eventCommentsTotalCount);
        }
    }
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
