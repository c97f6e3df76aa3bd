/*
 * Implements the credit card row binding by keeping one dirty bit per variable plus one for a full
 * refresh; each setter ORs its bit in and requests a rebind. When executeBindings later runs, it
 * snapshots and clears the bits under the object's lock, reads the three fields, and updates only
 * the views whose masks overlap the snapshot. A null CreditCard binds null brand and description,
 * and null Booleans bind as false. The constructor clears view tags, records the root and calls
 * invalidateAll, so the first pass writes every view.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class ListItemCreditCardMethodBindingImpl extends ListItemCreditCardMethodBinding  {

    /**
     * Both stay null because no included layouts or id-only views need mapping, so mapBindings
     * locates views by their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemCreditCardMethodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views into an array indexed by binding tag: index 0 is the
        // ConstraintLayout root, 1 the radio button, 2 the name, 3 the number and 4 the brand
        // image, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemCreditCardMethodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            );
        // Clears the binding tags the layout placed on these views once they have been mapped.
        this.creditCardBrandImageView.setTag(null);
        this.creditCardNameTextView.setTag(null);
        this.creditCardNumberTextView.setTag(null);
        this.creditCardRadioBox.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with only 0x8, the refresh flag, which each of the masks 0x9, 0xa and
        // 0xc includes, so the next pass rewrites every view.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, whether from a setter or from invalidateAll, means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 17, 41 and 73 route to setCreditCard, setIsChecked and setShouldShowIndicator; any
        // other id returns false so the caller knows the variable is not part of this layout, and
        // a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (17 == variableId) {
            setCreditCard((com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard) variable);
        }
        else if (41 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        }
        else if (73 == variableId) {
            setShouldShowIndicator((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCreditCard(@Nullable com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard CreditCard) {
        this.mCreditCard = CreditCard;
        // The lock guards mDirtyFlags against a concurrent executeBindings; notifyPropertyChanged
        // then tells registered listeners that variable 17 changed before requestRebind schedules
        // the update.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setIsChecked(@Nullable java.lang.Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setShouldShowIndicator(@Nullable java.lang.Boolean ShouldShowIndicator) {
        this.mShouldShowIndicator = ShouldShowIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means a setter called after this point sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard creditCard = mCreditCard;
        java.lang.Boolean isChecked = mIsChecked;
        java.lang.Boolean shouldShowIndicator = mShouldShowIndicator;

        // 0x9 combines the creditCard bit with the refresh bit. Example: after only setIsChecked
        // the flags are 0x2, so 0x2 & 0x9 is 0 and the card views are skipped, while 0x2 & 0xa is
        // 2 and the radio button is updated.
        long dirtyFlagsForCreditCard = dirtyFlags & 0x9L;
        boolean androidXSafeUnboxIsChecked = false;
        com.fenrotra.equiemandroid.module.storage.profile.model.CreditCardBrand creditCardBrand = null;
        java.lang.String creditCardDescription = null;
        boolean androidXSafeUnboxShouldShowIndicator = false;
        java.lang.Object creditCardLast4 = null;
        java.lang.String creditCardNumberTextViewAndroidStringCreditCardLast4FormatTextLast4 = null;

        if (dirtyFlagsForCreditCard != 0) {


            // With a null card all three values stay null, so the adapters below receive a null
            // brand and description.
            if (creditCard != null) {
                // read creditCard.brand
                creditCardBrand = creditCard.getBrand();
                // read creditCard.description
                creditCardDescription = creditCard.getDescription();
                // read creditCard.last4
                creditCardLast4 = creditCard.getLast4();
            }


            // The string resource is formatted with last4 as its argument even when the card is
            // null.
            creditCardNumberTextViewAndroidStringCreditCardLast4FormatTextLast4 = creditCardNumberTextView.getResources().getString(R.string.credit_card_last4_format_text, creditCardLast4);
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(isChecked)
        long dirtyFlagsForIsChecked = dirtyFlags & 0xaL;
        if (dirtyFlagsForIsChecked != 0) {

            // safeUnbox turns a null Boolean into false, so a null isChecked leaves the radio
            // button unchecked.
            androidXSafeUnboxIsChecked = androidx.databinding.ViewDataBinding.safeUnbox(isChecked);
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(shouldShowIndicator)
        long dirtyFlagsForShouldShowIndicator = dirtyFlags & 0xcL;
        if (dirtyFlagsForShouldShowIndicator != 0) {

            androidXSafeUnboxShouldShowIndicator = androidx.databinding.ViewDataBinding.safeUnbox(shouldShowIndicator);
        }
        if (dirtyFlagsForCreditCard != 0) {

            com.fenrotra.equiemandroid.binding.ImageViewBindingAdapterKt.creditCardImageDrawable(this.creditCardBrandImageView, creditCardBrand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardNameTextView, creditCardDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardNumberTextView, creditCardNumberTextViewAndroidStringCreditCardLast4FormatTextLast4);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.creditCardRadioBox, androidXSafeUnboxIsChecked);
        }
        // Visibility follows shouldShowIndicator independently of isChecked, though both act on
        // the same radio button.
        if ((dirtyFlags & 0xcL) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.creditCardRadioBox, androidXSafeUnboxShouldShowIndicator);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): creditCard
        flag 1 (0x2L): isChecked
        flag 2 (0x4L): shouldShowIndicator
        flag 3 (0x8L): null
    flag mapping end*/
}
