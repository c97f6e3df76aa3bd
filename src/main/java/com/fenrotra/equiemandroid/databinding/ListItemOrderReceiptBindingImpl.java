/*
 * Receipt-row binding. Each setter stores its variable, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later reads and clears the flags under the same lock and updates only
 * the affected text views. Bit 0x1 is the line item, 0x2 the currency code, 0x4 the parking flag
 * and 0x8 a full invalidation. So mask 0xb (line item, currency, all) drives the amount, and 0xd
 * (line item, parking, all) drives the description.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItem;

public class ListItemOrderReceiptBindingImpl extends ListItemOrderReceiptBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x8.
   */
  private long mDirtyFlags = -1L;

  public ListItemOrderReceiptBindingImpl(
    @NonNull DataBindingComponent bindingComponent,
    @NonNull View root
  ) {
    // mapBindings gathers the layout's 3 tagged views into an array indexed by slot, and the
    // private constructor unpacks that array.
    this(
      bindingComponent,
      root,
      mapBindings(
        bindingComponent,
        root,
        3,
        sIncludes,
        sViewsWithIds
      )
    );
  }

  private ListItemOrderReceiptBindingImpl(
    @NonNull DataBindingComponent bindingComponent,
    @NonNull View root,
    @NonNull Object[] bindings
  ) {
    super(
      bindingComponent,
      root,
      0,
      ((TextView) bindings[2]),
      ((TextView) bindings[1]),
      ((ConstraintLayout) bindings[0])
    );

    // The tags were needed only for mapBindings to find these views, so they are cleared once the
    // fields hold the views.
    amountTextView.setTag(null);
    descriptionTextView.setTag(null);
    viewForeground.setTag(null);

    setRootTag(root);

    // Marks everything dirty so the first pass fills both text views even if no variable is ever
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }

    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;

      // An unknown id returns false, telling the caller this layout has no such variable. A value
      // of the wrong type fails the cast.
      if(55 == variableId) {
      setOrderLineItem((OrderLineItem) variable);
      } else if(18 == variableId) {
      setCurrencyCode((String) variable);
      } else if(45 == variableId) {
      setIsParkingProduct((Boolean) variable);
    } else {
    variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setOrderLineItem(@Nullable OrderLineItem orderLineItem) {
        this.mOrderLineItem = orderLineItem;

    synchronized(this) {
      // The bit is set under the lock that executeBindings uses, so a change made while a pass
      // reads the flags is not lost.
      mDirtyFlags |= 0x1L;
    }

    notifyPropertyChanged(55);

    super.requestRebind();
  }

  @Override
  public void setCurrencyCode(@Nullable String currencyCode) {
        this.mCurrencyCode = currencyCode;

    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }

    notifyPropertyChanged(18);

    super.requestRebind();
  }

  @Override
  public void setIsParkingProduct(@Nullable Boolean isParkingProduct) {
        this.mIsParkingProduct = isParkingProduct;

    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }

    notifyPropertyChanged(45);

    super.requestRebind();
  }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
    int OrderLineItemTotal = 0;
        // Reading and zeroing the flags together means a setter call after this point schedules a
        // new pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    OrderLineItem orderLineItem = mOrderLineItem;
    String currencyCode = mCurrencyCode;
    Boolean isParkingProduct = mIsParkingProduct;
    // Example: setting only the currency code gives flags 0x2. Since 0x2 & 0xb is nonzero, the
    // amount is redrawn; since 0x2 & 0xd is zero, the description is left alone.
    boolean isParkingProductSafeUnbox = false;

    // Field Initializers
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xbL) != 0) {
            // A null line item leaves the total at 0, so displayPrice receives 0 with the current
            // currency code.
            if (orderLineItem != null) {
        // OrderLineItem.Total
                OrderLineItemTotal = orderLineItem.getTotal();
            }
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // safeUnbox turns a null Boolean into false, so an unset parking flag counts as not
        // parking.
        isParkingProductSafeUnbox = ViewDataBinding.safeUnbox(isParkingProduct);
    }

        // Bindings
    if ((dirtyFlags & 0xbL) != 0) {
        TextViewBindingAdapterKt.displayPrice(this.amountTextView, OrderLineItemTotal, currencyCode, false, null);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // The description also reads the line item, which is why both 0x1 and 0x4 are in its mask.
        TextViewBindingAdapterKt.displayOrderLineItem(this.descriptionTextView, orderLineItem, isParkingProductSafeUnbox);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
