/*
 * Binds one bookable product row: the product's name, short description, image, limited and
 * unavailable markers and unit price. It also sets text colours and an image tint that depend on
 * whether the vendor is open and whether the product can be ordered. Setters store a value, mark
 * its dirty bit and request a rebind. executeBindings later takes a snapshot of the bits and
 * recomputes only the views whose inputs changed. Bit 0x1 is currencyCode, 0x2 is product, 0x4 is
 * isVendorOpen and 0x8 is a full invalidation; higher bits are set during a pass to record which
 * side of each conditional was taken.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct;
import com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;

/**
 * Keeps the root ConstraintLayout itself and receives the six child views through the parent
 * constructor.
 */
public class ListItemVendorBookableProductBindingImpl extends ListItemVendorBookableProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no views looked up by id, mapBindings collects all seven
        // views through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemVendorBookableProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of seven views indexed by their
        // tags, with index 0 holding the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemVendorBookableProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices passed here must follow the parent constructor's parameter order; the
        // zero means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Mapping is finished, so the binding tags on these views are cleared.
        this.descriptionTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceTextView.setTag(null);
        this.productImageView.setTag(null);
        this.productLimitedImageView.setTag(null);
        this.titleTextView.setTag(null);
        this.unavailableLabel.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone makes every guarded block in executeBindings run, because each
                // mask (0xb, 0xa and 0xe) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, from a setter or invalidation until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter; an id this layout does not declare returns
        // false and changes nothing.
        boolean variableSet = true;
        if (18 == variableId) {
            setCurrencyCode((java.lang.String) variable);
        }
        else if (61 == variableId) {
            setProduct((com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct) variable);
        }
        else if (46 == variableId) {
            setIsVendorOpen((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrencyCode(@Nullable java.lang.String CurrencyCode) {
        this.mCurrencyCode = CurrencyCode;
        synchronized(this) {
            // Bit 0x1 is tested only by the 0xb mask, so a currency change rebinds just the price
            // text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x2 is in every mask, so a new product refreshes the texts, image, markers,
            // colours and price.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setIsVendorOpen(boolean IsVendorOpen) {
        this.mIsVendorOpen = IsVendorOpen;
        synchronized(this) {
            // Bit 0x4 is tested only by the 0xe mask, so a change of vendor state refreshes just
            // the three text colours.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets bits for a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currencyCode = mCurrencyCode;
        BookableProduct product = mProduct;
        boolean isVendorOpen = mIsVendorOpen;
        // These defaults stand when the product is null: null texts, price 0, markers hidden and
        // canOrder false.
        int productUnitPrice = 0;
        java.lang.String productShortDescription = null;
        java.lang.String productName = null;
        java.lang.String productImageUrl = null;
        boolean productCanOrder = false;
        boolean productIsLimitedAvailable = false;
        boolean productIsUnavailable = false;
        boolean productCanOrderValue = false;
        boolean productIsLimitedAvailableValue = false;
        boolean productIsUnavailableValue = false;
        int productImageViewForeground = 0;
        boolean isVendorOpenValue = false;
        boolean isVendorOpenAndProductCanOrder = false;
        int titleTextViewTextColor = 0;
        int descriptionTextViewTextColor = 0;
        int priceTextViewTextColor = 0;

        if ((dirtyFlags & 0xbL) != 0) {
            // Product values are read only when the product changed or a full invalidation is
            // pending; the image foreground becomes transparent for an orderable product and
            // black_alpha_50 otherwise.
            if ((dirtyFlags & 0xaL) != 0) {
                if (product != null) {
                    productShortDescription = product.getShortDescription();
                    productName = product.getName();
                    productCanOrder = product.getCanOrder();
                    productIsLimitedAvailable = product.isLimitedAvailable();
                    productIsUnavailable = product.isUnavailable();
                    productImageUrl = product.getImageUrl();
                }
                productCanOrderValue = ViewDataBinding.safeUnbox(productCanOrder);
                productIsLimitedAvailableValue = ViewDataBinding.safeUnbox(productIsLimitedAvailable);
                productIsUnavailableValue = ViewDataBinding.safeUnbox(productIsUnavailable);
                if ((dirtyFlags & 0xaL) != 0) {
                    if (productCanOrderValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // product.canOrder ? @android:color/transparent : @color/black_alpha_50
                productImageViewForeground = productCanOrderValue ? getColorFromResource(productImageView, android.R.color.transparent) : getColorFromResource(productImageView, R.color.black_alpha_50);
            }
            // The unit price is read under the wider 0xb mask because a change of currency alone
            // must redraw the price with the current amount.
            if (product != null) {
                productUnitPrice = product.getUnitPrice();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Vendor state is resolved whenever the product, the vendor flag or a full
            // invalidation is pending, because all three affect the text colours.
            isVendorOpenValue = ViewDataBinding.safeUnbox(isVendorOpen);
            if ((dirtyFlags & 0xeL) != 0) {
                if (isVendorOpenValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // product.canOrder is only needed here when the vendor is open
        if ((dirtyFlags & 0x2000L) != 0) {
            // Example: dirty = 0x4 with the vendor open skips the 0xa block, sets 0x2000 above,
            // and this read supplies the real canOrder instead of the default false.
            if (product != null) {
                productCanOrder = product.getCanOrder();
            }
            productCanOrderValue = ViewDataBinding.safeUnbox(productCanOrder);
            if ((dirtyFlags & 0xaL) != 0) {
                if (productCanOrderValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // Example: an open vendor with canOrder false gives false, so the title, description and
        // price all use nobel; open and orderable gives mine_shaft, gray and mine_shaft.
        if ((dirtyFlags & 0xeL) != 0) {
            // isVendorOpen && product.canOrder
            isVendorOpenAndProductCanOrder = isVendorOpenValue ? productCanOrderValue : false;
            if ((dirtyFlags & 0xeL) != 0) {
                if (isVendorOpenAndProductCanOrder) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            titleTextViewTextColor = isVendorOpenAndProductCanOrder ? getColorFromResource(this.titleTextView, R.color.mine_shaft) : getColorFromResource(this.titleTextView, R.color.nobel);
            descriptionTextViewTextColor = isVendorOpenAndProductCanOrder ? getColorFromResource(this.descriptionTextView, R.color.gray) : getColorFromResource(this.descriptionTextView, R.color.nobel);
            priceTextViewTextColor = isVendorOpenAndProductCanOrder ? getColorFromResource(this.priceTextView, R.color.mine_shaft) : getColorFromResource(this.priceTextView, R.color.nobel);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null product clears both texts, and its false markers hide the limited and
            // unavailable views through setVisibleOrGone.
            TextViewBindingAdapter.setText(this.descriptionTextView, productShortDescription);
            // loadImage receives the placeholder drawable and the small error image size read from
            // resources.
            ImageViewBindingAdapterKt.loadImage(this.productImageView, productImageUrl, AppCompatResources.getDrawable(productImageView.getContext(), R.drawable.ic_image_placeholder)
                , productImageView.getResources().getDimension(R.dimen.error_image_small_size), false, null);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.productLimitedImageView, productIsLimitedAvailableValue);
            TextViewBindingAdapter.setText(this.titleTextView, productName);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.unavailableLabel, productIsUnavailableValue);
            // View.setForeground exists only from API 23, so older devices show the image without
            // the dimming overlay.
            if (getBuildSdkInt() >= 23) {
                this.productImageView.setForeground(Converters.convertColorToDrawable(productImageViewForeground));
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The colours computed above are applied in the same pass under the same 0xe mask.
            this.descriptionTextView.setTextColor(descriptionTextViewTextColor);
            this.priceTextView.setTextColor(priceTextViewTextColor);
            this.titleTextView.setTextColor(titleTextViewTextColor);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // This runs after a currency, product or full invalidation change; with a null product
            // the amount passed is 0.
            TextViewBindingAdapterKt.displayPrice(this.priceTextView, productUnitPrice, currencyCode, false, null);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currencyCode
        flag 1 (0x2L): product
        flag 2 (0x4L): isVendorOpen
        flag 3 (0x8L): null
    flag mapping end*/
}
