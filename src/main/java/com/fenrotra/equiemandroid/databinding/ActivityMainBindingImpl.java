/*
 * Drives the main screen's cart bar from two variables: a LiveData holding a Resource of
 * CartSummary, and a currency code string. Setting cartSummary registers the LiveData as local
 * field 0, so later emitted values reach onFieldChange and mark bit 0x1 dirty. Setting the
 * currency marks bit 0x2, and invalidateAll marks 0x4. executeBindings snapshots and clears those
 * bits and unwraps the summary step by step with null checks. It then writes the item count text
 * and the total price into their views, each only when a bit it depends on is set.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary;
import com.fenrotra.equiemandroid.module.utils.Resource;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are filled by id; slots 0 to 2 are the root and the two cart text views
        // located by tag, giving six entries in all.
        sViewsWithIds.put(R.id.cartTabLayout, 3);
        sViewsWithIds.put(R.id.cartCheckoutTextView, 4);
        sViewsWithIds.put(R.id.bottomNavigationView, 5);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that the cartSummary
        // LiveData uses.
        super(bindingComponent, root, 1
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.cartItemCountTextView.setTag(null);
        this.cartTotalTextView.setTag(null);
        this.mainContainerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 11 is the binding id of cartSummary, 18 the one of currencyCode
        if (11 == variableId) {
            setCartSummary((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary>>) variable);
        }
        else if (18 == variableId) {
            setCurrencyCode((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCartSummary(@Nullable androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary>> CartSummary) {
        // Registering before the field is stored moves the observer from any previous LiveData to
        // this one; passing null drops the observation.
        updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<?>) CartSummary);
        this.mCartSummary = CartSummary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setter calls in a row are applied in one pass.
        super.requestRebind();
    }
    @Override
    public void setCurrencyCode(@Nullable java.lang.String CurrencyCode) {
        this.mCurrencyCode = CurrencyCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCartSummary((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCartSummary(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary>> CartSummary, int fieldId) {
        // fieldId 0 signals that the whole observed object changed, which is what a new LiveData
        // value reports; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Resource<CartSummary>> cartSummary = mCartSummary;
        Resource<CartSummary> cartSummary1 = null;
        CartSummary cartSummaryData = null;
        int androidxDatabindingViewDataBindingSafeUnboxcartSummaryDataTotalPrice1 = 0;
        java.lang.String currencyCode = mCurrencyCode;
        int androidxDatabindingViewDataBindingSafeUnboxcartSummaryDataTotalQuantity = 0;
        java.lang.String cartItemCountTextViewAndroidStringCartItemCountTextCartSummaryDataTotalQuantityAndroidStringCartItemCountTextCartSummaryDataTotalQuantity1 = null;

        // 0x7 covers all three bits, so any change re-reads the LiveData value. A null LiveData,
        // Resource or data object leaves quantity and price at 0.
        if ((dirtyFlags & 0x7L) != 0) {
                if (cartSummary != null) {
                    // read cartSummary.getValue()
                    cartSummary1 = cartSummary.getValue();
                }

                if (cartSummary1 != null) {
                    // read cartSummary.getValue().getData()
                    cartSummaryData = cartSummary1.getData();
                }
                // The count text depends only on the summary, so it is rebuilt on bit 0x1 or 0x4
                // and skipped when only the currency changed.
                if ((dirtyFlags & 0x5L) != 0) {

                        if (cartSummaryData != null) {
                            // read cartSummary.getValue().getData().getTotalQuantity()
                            androidxDatabindingViewDataBindingSafeUnboxcartSummaryDataTotalQuantity = cartSummaryData.getTotalQuantity();
                        }

                        cartItemCountTextView.getResources().getQuantityString(R.plurals.cart_item_count_text, androidxDatabindingViewDataBindingSafeUnboxcartSummaryDataTotalQuantity, Integer.valueOf(androidxDatabindingViewDataBindingSafeUnboxcartSummaryDataTotalQuantity));
                    // getQuantityString picks the plural form for the quantity and formats the
                    // number into it. A quantity of 3 selects the current locale's form for 3 with
                    // 3 inserted, and missing data uses the form for 0.
                    cartItemCountTextViewAndroidStringCartItemCountTextCartSummaryDataTotalQuantityAndroidStringCartItemCountTextCartSummaryDataTotalQuantity1 = cartItemCountTextView.getResources().getQuantityString(R.plurals.cart_item_count_text, androidxDatabindingViewDataBindingSafeUnboxcartSummaryDataTotalQuantity, Integer.valueOf(androidxDatabindingViewDataBindingSafeUnboxcartSummaryDataTotalQuantity));
                }

                if (cartSummaryData != null) {
                    // read cartSummary.getValue().getData().getTotalPrice()
                    androidxDatabindingViewDataBindingSafeUnboxcartSummaryDataTotalPrice1 = cartSummaryData.getTotalPrice();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.cartItemCountTextView, cartItemCountTextViewAndroidStringCartItemCountTextCartSummaryDataTotalQuantityAndroidStringCartItemCountTextCartSummaryDataTotalQuantity1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The price depends on both variables, so any dirty bit triggers this call; with no
            // data it receives 0 together with the current currency code.
            TextViewBindingAdapterKt.displayPrice(this.cartTotalTextView, androidxDatabindingViewDataBindingSafeUnboxcartSummaryDataTotalPrice1, currencyCode, false, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
