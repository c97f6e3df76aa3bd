/*
 * Binds a discount promotion to a card layout. The title, subtitle and discount code views get the
 * model's strings, and the terms-and-conditions button gets the negated hasTermsConditions flag
 * through setInvisible. setDiscountPromotion sets dirty bit 0x1 and invalidateAll sets bit 0x2;
 * both request a rebind. executeBindings then takes and clears the flags under the lock and
 * re-reads every model field when either bit is set. The static table maps view ids to slots in
 * the array that mapBindings fills, and the private constructor casts those slots into the
 * parent's fields.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

public class DiscountPromotionCardBindingImpl extends DiscountPromotionCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 9 hold views reached only by id. Slots 0 to 4 hold the root card and the four
        // views whose tags the constructor clears. The casts in the private constructor read these
        // same indices, so any change here must be matched there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.promotionImageView, 5);
        sViewsWithIds.put(R.id.discountContainerLayout, 6);
        sViewsWithIds.put(R.id.useCodeTextView, 7);
        sViewsWithIds.put(R.id.discountCodeSpacer, 8);
        sViewsWithIds.put(R.id.copyImageView, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public DiscountPromotionCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 sizes the bindings array so that slot indices 0 through 9 fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DiscountPromotionCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local field is observed, which matches onFieldChange returning false for
        // every id.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.discountCodeTextView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleTextView.setTag(null);
        this.termsConditionButton.setTag(null);
        this.titleTextView.setTag(null);
        // invalidateAll comes last so the first rebind runs only after every view field and the
        // root tag are in place.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1 instead of ORing it in, but nothing is
                // lost: executeBindings tests both bits with the same 0x3 mask.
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
        // 24 is the promotion variable's id, the same id the setter passes to
        // notifyPropertyChanged. Any other id is refused with false and nothing is stored.
        if (24 == variableId) {
            setDiscountPromotion((com.fenrotra.equiemandroid.model.DiscountPromotion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDiscountPromotion(@Nullable com.fenrotra.equiemandroid.model.DiscountPromotion DiscountPromotion) {
        // The field is written before the flag is raised, so a rebind triggered by the flag reads
        // the new promotion.
        this.mDiscountPromotion = DiscountPromotion;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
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
            // Copying and clearing under the lock means a setter that runs during this pass raises
            // fresh bits for the next pass instead of having them wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bindingDiscountCode = null;
        java.lang.String bindingSubtitle = null;
        java.lang.String bindingTitle = null;
        com.fenrotra.equiemandroid.model.DiscountPromotion discountPromotion = mDiscountPromotion;
        boolean discountTermsConditionsHasTermsConditions = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null promotion the three strings stay null and the flag stays false. The
                // inversion below then turns it into true, so the text views are cleared and
                // setInvisible receives true.
                if (discountPromotion != null) {
                    // read discountPromotion.discountCode
                    bindingDiscountCode = discountPromotion.getDiscountCode();
                    // read discountPromotion.subtitle
                    bindingSubtitle = discountPromotion.getSubtitle();
                    // read discountPromotion.title
                    bindingTitle = discountPromotion.getTitle();
                    // read discountPromotion.hasTermsConditions
                    discountTermsConditionsHasTermsConditions = discountPromotion.getHasTermsConditions();
                }

                // read !discountPromotion.hasTermsConditions
                discountTermsConditionsHasTermsConditions = !discountTermsConditionsHasTermsConditions;
        }
        // This repeats the 0x3 test above, so the views are written only in a pass where the
        // values were just recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountCodeTextView, bindingDiscountCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextView, bindingSubtitle);
            // The flag here is already negated: hasTermsConditions true passes false, and false
            // (or a null promotion) passes true.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setInvisible(this.termsConditionButton, discountTermsConditionsHasTermsConditions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, bindingTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
