/*
 * Binds a Cart and a currency code onto the checkout product row. Each setter stores its value,
 * sets its bit in mDirtyFlags and requests a rebind. Later, executeBindings takes and clears those
 * bits under the object's lock, derives the row text, and pushes to each view only the values
 * whose inputs changed. The name shows the product name alone for a quantity of one and "name X
 * quantity" otherwise, and the amount is formatted from the cart price, currency code and billing
 * cycle.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class ListItemCartCheckoutProductBindingImpl extends ListItemCartCheckoutProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // modListView has an id but no bound expressions, so it is mapped by id into slot 3 of the
        // bindings array rather than by a binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.modListView, 3);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemCartCheckoutProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 4-slot array: 0 is the root ConstraintLayout, 1
        // the name view, 2 the amount view and 3 the mods list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemCartCheckoutProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.amountTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x4 bit is set, but both masks used in executeBindings (0x7 and 0x6)
                // include it, so a full invalidation refreshes both the amount and the name.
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
        // Only these two variable ids are accepted, and they are the same ones the setters pass to
        // notifyPropertyChanged. Any other id returns false and changes nothing.
        if (18 == variableId) {
            setCurrencyCode((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setCart((com.fenrotra.equiemandroid.module.persistence.model.shop.Cart) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrencyCode(@Nullable java.lang.String CurrencyCode) {
        // The field is written before the dirty bit so that the next executeBindings reads the new
        // value.
        this.mCurrencyCode = CurrencyCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setCart(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.Cart Cart) {
        this.mCart = Cart;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observed field by field, so changes inside a Cart never trigger a
        // rebind; only calling a setter does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter called during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currencyCode = mCurrencyCode;
        com.fenrotra.equiemandroid.module.persistence.model.shop.Cart cart = mCart;
        int cartQuantity = 0;
        java.lang.String cartProductNameTextInitialValue = null;
        boolean cartQuantityJavaLangObjectNull = false;
        java.lang.String cartProductNameTextValue = null;
        boolean cartQuantityInt1 = false;
        int cartPrice = 0;
        java.lang.String stringValueOfCartQuantity = null;
        com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle cartBillingCycle = null;
        java.lang.String cartQuantityJavaLangObjectNullCartProductNamePassingCartNullCartProductName = null;
        java.lang.String cartQuantityJavaLangObjectNullCartProductNamePassingCartNullCartProductNameCartQuantity = null;

        // Mask 0x7 covers currency, cart and full invalidation, so the name string is rebuilt even
        // for a currency-only change, though it is only applied under 0x6. Example: productName
        // Latte with quantity 3 gives "Latte X 3".
        if ((dirtyFlags & 0x7L) != 0) {

                if (cart != null) {
                    // read cart.productName
                    cartProductNameTextInitialValue = cart.getProductName();
                    // read cart.quantity
                    cartQuantity = cart.getQuantity();
                    // read cart.price
                    cartPrice = cart.getPrice();
                    // read cart.billingCycle
                    cartBillingCycle = cart.getBillingCycle();
                }


                // read cart != null ? cart.productName : null
                cartQuantityJavaLangObjectNullCartProductNamePassingCartNullCartProductName = ((cart) != (null)) ? (cartProductNameTextInitialValue) : (null);
                // read (cart != null ? cart.productName : null) + " X "
                cartQuantityJavaLangObjectNullCartProductNamePassingCartNullCartProductNameCartQuantity = (cartQuantityJavaLangObjectNullCartProductNamePassingCartNullCartProductName) + (" X ");
                // read String.valueOf(cart.quantity)
                stringValueOfCartQuantity = java.lang.String.valueOf(cartQuantity);
                // read (cart != null ? cart.productName : null) + " X " + String.valueOf(cart.quantity)
                cartProductNameTextValue = (cartQuantityJavaLangObjectNullCartProductNamePassingCartNullCartProductNameCartQuantity) + (stringValueOfCartQuantity);


                // read cart.quantity == 1
                cartQuantityJavaLangObjectNull = (cartQuantity) == (1);

        }

        // Mask 0x6 means a new cart or a full invalidation. A currency-only change skips the
        // quantity check and the name update.
        if ((dirtyFlags & 0x6L) != 0) {

                // read cart.quantity == 1
                cartQuantityInt1 = cartQuantityJavaLangObjectNull;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // a single item shows the plain product name
            if (cartQuantityInt1) {

                    // With quantity 1 the composed text is replaced by the bare product name, so
                    // Latte with quantity 1 shows "Latte".
                    cartProductNameTextValue = cartQuantityJavaLangObjectNullCartProductNamePassingCartNullCartProductName;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs for any change, so a new currency code reformats the same price.
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.amountTextView, cartPrice, currencyCode, false, cartBillingCycle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, cartProductNameTextValue);
        }
    }
    /**
     * Every bit starts set. The constructor's invalidateAll narrows this to 0x4 before any binding
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currencyCode
        flag 1 (0x2L): cart
        flag 2 (0x4L): null
    flag mapping end*/
}
