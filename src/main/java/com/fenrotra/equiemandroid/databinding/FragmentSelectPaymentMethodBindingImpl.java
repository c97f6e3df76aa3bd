/*
 * Keeps the payment-method screen's Google Pay row in step with two boolean flags. When Google Pay
 * is unsupported, the Google Pay icon and text are dimmed and the button is made unclickable; when
 * the subscriptions flag is set, a notice view is shown and dimmed. Each setter stores its value,
 * sets one bit in mDirtyFlags and asks for a rebind. executeBindings later copies and clears those
 * bits under the object lock and updates only the views whose bits are set. The constructor maps
 * the layout's views into an array, hands them to the superclass and calls invalidateAll, so the
 * first pass binds everything.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

public class FragmentSelectPaymentMethodBindingImpl extends FragmentSelectPaymentMethodBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no binding expression are found by id and go to array slots 5 to 7.
        // Slots 0 to 4 hold the root and the four views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.paymentMethodTitle, 5);
        sViewsWithIds.put(R.id.debitCardPaymentBtn, 6);
        sViewsWithIds.put(R.id.payByCardImageView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentSelectPaymentMethodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7: the root, four bound views and three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSelectPaymentMethodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are paired with the superclass constructor by position, so slot 2 becomes
        // googlePayIcon and slot 1 googlePayPaymentBtn. A local field count of 0 means no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Once each bound view has been captured from the array, its lookup tag is cleared.
        this.googlePayIcon.setTag(null);
        this.googlePayPaymentBtn.setTag(null);
        this.googlePayText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value with only the all-bit, so the first
        // executeBindings applies both flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is inside both masks that executeBindings tests (0x9 and 0xa), so every
                // bound view is rewritten on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending while any dirty bit remains; executeBindings resets the bits to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 43 and 72 match the ids their setters pass to notifyPropertyChanged, and an
        // unmatched id returns false. The (boolean) casts unbox, so passing null for either flag
        // throws a NullPointerException.
        if (43 == variableId) {
            setIsGooglePaySupported((boolean) variable);
        }
        else if (72 == variableId) {
            setShouldShowGooglePayNotAvailableForSubscriptions((boolean) variable);
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsGooglePaySupported(boolean IsGooglePaySupported) {
        // The value is stored before bit 0x1 is marked, so the rebind reads the new value. The
        // next setter follows the same pattern with bit 0x2.
        this.mIsGooglePaySupported = IsGooglePaySupported;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setShouldShowGooglePayNotAvailableForSubscriptions(boolean ShouldShowGooglePayNotAvailableForSubscriptions) {
        this.mShouldShowGooglePayNotAvailableForSubscriptions = ShouldShowGooglePayNotAvailableForSubscriptions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.SelectPaymentMethodViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the bits under the lock means a setter that runs during this pass
        // marks work for a later pass rather than losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isGooglePaySupported = mIsGooglePaySupported;
        boolean shouldShowGooglePayNotAvailableForSubscriptions = mShouldShowGooglePayNotAvailableForSubscriptions;
        float googlePayIconJavaLangObjectNullGooglePayIconAndroidAttrAlphaStateSetBlockEnabled10 = 0.0f;
        float googlePayTextJavaLangObjectNullGooglePayTextAndroidAttrAlphaStateSetBlockEnabled10 = 0.0f;
        float mboundView4JavaLangObjectNullMboundView4AndroidAttrAlphaStateSetBlockEnabled10 = 0.0f;

        // Mask 0x9 is the isGooglePaySupported bit or the all-bit. Example: false gives alpha 0.5
        // for icon and text and a button that is not clickable; true gives alpha 1.0 and a
        // clickable button.
        if ((dirtyFlags & 0x9L) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                if(isGooglePaySupported) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read isGooglePaySupported ? 1.0f : 0.5f
                googlePayIconJavaLangObjectNullGooglePayIconAndroidAttrAlphaStateSetBlockEnabled10 = ((float) (isGooglePaySupported ? 1.0f : 0.5f));
                // read isGooglePaySupported ? 1.0f : 0.5f
                googlePayTextJavaLangObjectNullGooglePayTextAndroidAttrAlphaStateSetBlockEnabled10 = ((float) (isGooglePaySupported ? 1.0f : 0.5f));
        }
        // Mask 0xa is the subscriptions bit or the all-bit. The notice view uses the reverse
        // mapping: true gives alpha 0.5 and false gives 1.0.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(shouldShowGooglePayNotAvailableForSubscriptions) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read shouldShowGooglePayNotAvailableForSubscriptions ? 0.5f : 1.0f
                mboundView4JavaLangObjectNullMboundView4AndroidAttrAlphaStateSetBlockEnabled10 = ((float) (shouldShowGooglePayNotAvailableForSubscriptions ? 0.5f : 1.0f));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // View.setAlpha exists only from API 11, so older builds skip the dimming but still
            // receive the clickable state.
            if (getBuildSdkInt() >= 11) {

                this.googlePayIcon.setAlpha(googlePayIconJavaLangObjectNullGooglePayIconAndroidAttrAlphaStateSetBlockEnabled10);
                this.googlePayText.setAlpha(googlePayTextJavaLangObjectNullGooglePayTextAndroidAttrAlphaStateSetBlockEnabled10);
            }
            this.googlePayPaymentBtn.setClickable(isGooglePaySupported);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            if (getBuildSdkInt() >= 11) {

                this.mboundView4.setAlpha(mboundView4JavaLangObjectNullMboundView4AndroidAttrAlphaStateSetBlockEnabled10);
            }
            // The notice view's visibility follows the same flag that sets its alpha.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.mboundView4, shouldShowGooglePayNotAvailableForSubscriptions);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isGooglePaySupported
        flag 1 (0x2L): shouldShowGooglePayNotAvailableForSubscriptions
        flag 3 (0x8L): all (set by invalidateAll)
        flag 4 (0x10L): shouldShowGooglePayNotAvailableForSubscriptions is false
        flag 5 (0x20L): shouldShowGooglePayNotAvailableForSubscriptions is true
        flag 6 (0x40L): isGooglePaySupported is false
        flag 7 (0x80L): isGooglePaySupported is true
    flag mapping end*/
}
