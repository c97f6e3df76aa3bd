/*
 * Binds one vendor product row. It keeps a currency code, a product and a vendor-open flag, and
 * turns them into text, image, visibility, overlay and text-color settings on the row's views.
 * Each setter stores its value, sets one bit in mDirtyFlags (0x1 currency, 0x2 product, 0x4 vendor
 * open), notifies the property id and asks for a rebind. executeBindings later takes and clears
 * the bits under the lock and writes only the views whose inputs changed. invalidateAll sets bit
 * 0x8, which is part of each view-writing mask (0xa, 0xe, 0xb), so the pass after construction
 * writes every bound view.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;

import com.fenrotra.equiemandroid.R;

public class ListItemVendorProductBindingImpl extends ListItemVendorProductBinding {

    /**
     * Both tables are null: the layout includes no other layouts and has no view that is found
     * only by id, so mapBindings locates all views by their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemVendorProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an eight-slot array. Slot 0 is the root
        // ConstraintLayout and slots 1 to 7 are the tagged child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemVendorProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor. Slots map as title 1,
        // description 2, price 3, product image 4, unavailable 5, sold out 6 and limited image 7.
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the tags that mapBindings used to find each view stops those binding markers
        // from staying on the views after setup.
        this.descriptionTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceTextView.setTag(null);
        this.productImageView.setTag(null);
        this.productLimitedImageView.setTag(null);
        this.soldOutLabel.setTag(null);
        this.titleTextView.setTag(null);
        this.unavailableLabel.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the root later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, so any pending bits are replaced by 0x8. Because
                // 0x8 is inside every view-writing mask, one pass still refreshes everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits left by setters whose scheduled pass
            // has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids 18, 61 and 46 are the same ones the setters pass to notifyPropertyChanged. An
        // unknown id returns false so the caller knows this layout has no such variable. A value
        // of the wrong type fails at the cast, and a null for id 46 fails when the Boolean is
        // unboxed.
        boolean variableSet = true;
        if (18 == variableId) {
            setCurrencyCode((java.lang.String) variable);
        }
        else if (61 == variableId) {
            setProduct((com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct) variable);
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
        // Only the flag update is under the lock; the field itself is written outside it.
        this.mCurrencyCode = CurrencyCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls in a row share one pass.
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setIsVendorOpen(boolean IsVendorOpen) {
        this.mIsVendorOpen = IsVendorOpen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter that runs during this pass
        // therefore sets a fresh bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currencyCode = mCurrencyCode;
        java.lang.String productName = null;
        boolean productIsUnavailable = false;
        boolean productLimitedAvailability = false;
        boolean isVendorOpen = false;
        boolean productOutOfStock = false;
        java.lang.String productImageUrl = null;
        int productUnitPrice = 0;
        boolean productLimitedAvailable = false;
        com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct product = mProduct;
        java.lang.String productShortDescription = null;
        int colorProductTitleColorProductUnavailableColor = 0;
        boolean productCanOrder = false;
        int productImageOverlayColor = 0;
        int colorProductPriceColorProductUnavailableColor = 0;
        boolean productAvailable = false;
        int colorProductDescriptionColorProductUnavailableColor = 0;
        boolean boolean_isVendorOpen = mIsVendorOpen;

        // Mask 0xb covers currency, product and invalidate, because the price text depends on both
        // the product and the currency code.
        if ((dirtyFlags & 0xbL) != 0) {

            // Mask 0xa covers product and invalidate, for the text, image, badges and overlay that
            // depend only on the product.
            if ((dirtyFlags & 0xaL) != 0) {

                // With a null product every local keeps its default: null name, description and
                // image URL, false for each flag, and 0 for the unit price.
                if (product != null) {
                    // read product.shortDescription
                    productShortDescription = product.getShortDescription();
                    // read product.name
                    productName = product.getName();
                    // read product.canOrder
                    productCanOrder = product.getCanOrder();
                    // read product.limitedAvailable
                    productLimitedAvailable = product.isLimitedAvailable();
                    // read product.outOfStock
                    productOutOfStock = product.getOutOfStock();
                    // read product.isUnavailable
                    productIsUnavailable = product.isUnavailable();
                    // read product.imageUrl
                    productImageUrl = product.getImageUrl();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(product.canOrder)
                productAvailable = androidx.databinding.ViewDataBinding.safeUnbox(productCanOrder);
                // Bits 0x800 and 0x400 record which branch of the canOrder choice was taken in
                // this pass.
                if((dirtyFlags & 0xaL) != 0) {
                    if(productAvailable) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read product.canOrder ? @android:color/transparent : @color/black_alpha_50
                productImageOverlayColor = productAvailable ? getColorFromResource(productImageView, android.R.color.transparent) : getColorFromResource(productImageView, R.color.black_alpha_50);
            }

                // The unit price and limited-availability flag feed displayPrice, so they are read
                // whenever the currency or the product changed.
                if (product != null) {
                    // read product.unitPrice
                    productUnitPrice = product.getUnitPrice();
                    // read product.limitedAvailability
                    productLimitedAvailability = product.isLimitedAvailability();
                }
        }
        // Mask 0xe covers product, vendor open and invalidate, because the three text colors
        // depend on both values.
        if((dirtyFlags & 0xeL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isVendorOpen)
                isVendorOpen = androidx.databinding.ViewDataBinding.safeUnbox(boolean_isVendorOpen);
            if((dirtyFlags & 0xeL) != 0) {
                if(isVendorOpen) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Bit 0x2000 is set only when the vendor is open. canOrder is read again here because a
        // vendor-open change alone skips the block at 149. For example, after
        // setIsVendorOpen(true) alone, dirtyFlags is 0x4, the 0xa test fails and productAvailable
        // is still false. The 0xe block then sets 0x2000 and this read restores the product's
        // canOrder.
        if((dirtyFlags & 0x2000L) != 0) {

                if(product != null) {
                    // read product.canOrder
                    productCanOrder = product.getCanOrder();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(product.canOrder)
                productAvailable = androidx.databinding.ViewDataBinding.safeUnbox(productCanOrder);
            if((dirtyFlags & 0xaL) != 0) {
                if(productAvailable) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // A product counts as available only if the vendor is open and the product can be ordered.
        // For example, a closed vendor with canOrder true gives false, so the title, description
        // and price all take the nobel color. When available, the title and price take mine_shaft
        // and the description takes gray.
        if((dirtyFlags & 0xeL) != 0) {

                // read isVendorOpen ? product.canOrder : false
                productAvailable = isVendorOpen ? productAvailable : false;
            if((dirtyFlags & 0xeL) != 0) {
                if(productAvailable) {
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

                // read (isVendorOpen ? product.canOrder : false) ? @color/mine_shaft : @color/nobel
                colorProductTitleColorProductUnavailableColor = productAvailable ? getColorFromResource(titleTextView, R.color.mine_shaft) : getColorFromResource(titleTextView, R.color.nobel);
                // read (isVendorOpen ? product.canOrder : false) ? @color/gray : @color/nobel
                colorProductDescriptionColorProductUnavailableColor = productAvailable ? getColorFromResource(descriptionTextView, R.color.gray) : getColorFromResource(descriptionTextView, R.color.nobel);
                // read (isVendorOpen ? product.canOrder : false) ? @color/mine_shaft : @color/nobel
                colorProductPriceColorProductUnavailableColor = productAvailable ? getColorFromResource(priceTextView, R.color.mine_shaft) : getColorFromResource(priceTextView, R.color.nobel);
        }
        // Only product-derived values are written here. A currency-only or vendor-only change
        // leaves the text, image and badges as they are.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, productShortDescription);
            // Loads the product image into productImageView, with ic_image_placeholder as the
            // placeholder drawable and the error_image_small_size dimension as a size argument.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.productImageView, productImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(productImageView.getContext(), R.drawable.ic_image_placeholder), this.productImageView.getResources().getDimension(R.dimen.error_image_small_size), false, null);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.productLimitedImageView, productLimitedAvailable);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.soldOutLabel, productOutOfStock);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, productName);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.unavailableLabel, productIsUnavailable);
            // View.setForeground is available from API 23, so on older devices the image gets no
            // overlay. The overlay is transparent when canOrder is true and black_alpha_50
            // otherwise.
            if (getBuildSdkInt() >= 23) {

                this.productImageView.setForeground(Converters.convertColorToDrawable(productImageOverlayColor));
            }
        }
        // The colors come from the combined vendor-open and canOrder result worked out in the 0xe
        // block above.
        if ((dirtyFlags & 0xeL) != 0) {

            this.descriptionTextView.setTextColor(colorProductDescriptionColorProductUnavailableColor);
            this.priceTextView.setTextColor(colorProductPriceColorProductUnavailableColor);
            this.titleTextView.setTextColor(colorProductTitleColorProductUnavailableColor);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The price is 0 when the product is null, and the currency code is passed through
            // unchanged, even when it is null.
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.displayPrice(this.priceTextView, productUnitPrice, currencyCode, productLimitedAvailability, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
