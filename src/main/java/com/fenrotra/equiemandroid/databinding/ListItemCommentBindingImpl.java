/*
 * Holds the concrete binding for one comment row. setComment stores the comment and sets bit 0x1.
 * executeBindings reads the author name, body, timestamp and parent flag from it, formats the
 * timestamp with the date_format resource and writes everything into six mapped views. The parent
 * flag and its negation go to two visibility adapters, so the reply marker and reply button always
 * get opposite values. Dirty bits are read, cleared and set under the binding's lock.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one Comment. A top-level comment shows the reply button; a reply shows the reply
 * marker instead. Bit 0x1 marks a new comment and 0x2 a full rebind.
 */
public class ListItemCommentBindingImpl extends ListItemCommentBinding {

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
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped, with slot 0 the root ConstraintLayout and slots 1 to 5 the five
        // base-class views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]);
        // The root gets no value of its own; it is held only so its tag can be cleared below.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.replyImageView.setTag(null);
        this.authorTextView.setTag(null);
        this.dateTextView.setTag(null);
        this.commentTextView.setTag(null);
        this.replyButton.setTag(null);
        setRootTag(root);
        // The first pass runs with the full-rebind bit, so the row is filled from defaults even
        // with no comment set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment leaves only bit 0x2, which the 0x3 mask below still matches.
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
        // 15 is the id for the comment variable; other ids are rejected with false.
        if (15 == variableId) {
            setComment((com.fenrotra.equiemandroid.module.persistence.model.Comment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setComment(@Nullable com.fenrotra.equiemandroid.module.persistence.model.Comment Comment) {
        this.mComment = Comment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // The views change on the next binding pass, not in this call.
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
            // Bits are cleared under the lock, so a setComment during the pass marks the binding
            // dirty again.
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.Comment comment = mComment;
        com.fenrotra.equiemandroid.module.persistence.model.Author commentAuthor = null;
        java.lang.String commentAuthorAuthorName = null;
        java.lang.String commentBody = null;
        java.util.Date commentTimestamp = null;
        java.lang.String stringFormatDateFormatCommentTimestamp = null;
        // Defaults to false, so with no comment bound the marker adapter gets true and the reply
        // button adapter gets false.
        boolean commentIsParent = false;
        boolean commentIsParentNot = false;

        // Mask 0x3 passes for a new comment (0x1) or a full rebind (0x2); with flags 0 nothing is
        // rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            if (comment != null) {
                // read comment.author
                commentAuthor = comment.getAuthor();
                // read comment.body
                commentBody = comment.getBody();
                // read comment.timestamp
                commentTimestamp = comment.getTimestamp();
                // read comment.isParent
                commentIsParent = comment.isParent();
            }
            // A comment without an author shows an empty name.
            if (commentAuthor != null) {
                // read comment.author.authorName
                commentAuthorAuthorName = commentAuthor.getAuthorName();
            }
            // A null timestamp, as when no comment is bound, leaves the date text null and skips
            // formatting.
            if (commentTimestamp != null) {
                // getString with an argument formats the date_format resource with the Date, using
                // the date view's resources.
                stringFormatDateFormatCommentTimestamp = this.dateTextView.getResources().getString(com.fenrotra.equiemandroid.R.string.date_format, commentTimestamp);
            }
            // read !comment.isParent
            commentIsParentNot = !commentIsParent;

            // Opposite inputs: isParent true sends false to the marker and true to the button, and
            // isParent false the reverse.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.replyImageView, commentIsParentNot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorTextView, commentAuthorAuthorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, stringFormatDateFormatCommentTimestamp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentTextView, commentBody);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.replyButton, commentIsParent);
        }
    }
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): null
    flag mapping end*/
}
