/*
 * Connects one list row's views to a key object. Setters record what changed in a bit mask and ask
 * for a rebind. executeBindings later reads the mask, clears it and pushes the key's logo, photo,
 * label and card number into the views. Setters and the binding pass share the mask, so both touch
 * it only under the instance lock. Construction maps the row's views, clears their tags and leaves
 * a full rebind pending, so the row gets its first values even before any key is set.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one HiDMobileKey. Bit 0x1 marks a new key and 0x2 a full rebind.
 */
public class ListItemHidKeyBindingImpl extends ListItemHidKeyBinding {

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
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2 before any
     * binding pass can run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemHidKeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the root ConstraintLayout and slots 1 to
        // 4 are the views the private constructor casts, so the count must be the highest index
        // used plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemHidKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags through which mapBindings located each view, leaving those tags free for
        // other code.
        this.mboundView0.setTag(null);
        this.logoImageView.setTag(null);
        this.avatarImageView.setTag(null);
        this.labelTextView.setTag(null);
        this.cardNumberTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by the single full-rebind
            // bit, which the 0x3 mask in executeBindings still catches.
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
        // Only id 47, the same id setItem notifies with, is accepted; any other id returns false,
        // which tells the caller that this layout has no such variable.
        if (47 == variableId) {
            setItem((com.fenrotra.equiemandroid.repository.HiDMobileKey) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.fenrotra.equiemandroid.repository.HiDMobileKey Item) {
        this.mItem = Item;
        synchronized (this) {
            // ORs so a pending full rebind survives: right after construction the mask is 0x2, it
            // becomes 0x3 here, and one binding pass serves both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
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
            // The snapshot and the clear happen under one lock, so a setItem arriving during the
            // pass sets a fresh bit and schedules another pass instead of being wiped.
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.repository.HiDMobileKey item = mItem;
        java.lang.String itemLogoUrl = null;
        java.lang.String itemAvatarUrl = null;
        java.lang.String itemAvatarAccessToken = null;
        java.lang.String itemLabel = null;
        java.lang.String itemCardNumber = null;

        // 0x3 covers both the new-key bit and the full-rebind bit, so either one refreshes all
        // four views together.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item every local stays null, and the adapters below still run, now with
            // nulls.
            if (item != null) {
                // read item.logoUrl
                itemLogoUrl = item.getLogoUrl();
                // read item.avatarUrl
                itemAvatarUrl = item.getAvatarUrl();
                // read item.avatarAccessToken
                itemAvatarAccessToken = item.getAvatarAccessToken();
                // read item.label
                itemLabel = item.getLabel();
                // read item.cardNumber
                itemCardNumber = item.getCardNumber();
            }

            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.logoImageView, itemLogoUrl, null, null, true, null);
            // The photo is fetched with the key's access token.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.hidAvatarRoundedImage(this.avatarImageView, itemAvatarUrl, itemAvatarAccessToken);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTextView, itemLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardNumberTextView, itemCardNumber);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
