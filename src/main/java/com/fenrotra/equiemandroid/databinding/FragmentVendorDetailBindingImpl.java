/*
 * Binds the vendor detail layout to two variables: an int tint for the search header and a
 * LiveData holding a Resource that wraps a Vendor. setVendor registers the LiveData at once, so
 * later emissions arrive through onFieldChange as bit 0x1, and setCustomTint marks bit 0x2.
 * executeBindings unwraps vendor.value.data field by field and drives visibility of the closed,
 * discount and time estimate views. It also sets the name and address texts and the vendor image,
 * applies the tint to the search header, and hides the shimmer on a full invalidate.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

public class FragmentVendorDetailBindingImpl extends FragmentVendorDetailBinding  {

    /**
     * No included layouts are declared; the slot 11 view is instead wrapped by its own
     * ListItemVendorProductShimmerBinding in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Array slots 12–32 hold views found by id with no binding expression; slots 0–11 come from
     * binding tags in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 12);
        sViewsWithIds.put(R.id.toolbarContentLayout, 13);
        sViewsWithIds.put(R.id.vendorImageOverlay, 14);
        sViewsWithIds.put(R.id.closedImageView, 15);
        sViewsWithIds.put(R.id.infoButton, 16);
        sViewsWithIds.put(R.id.infoImage, 17);
        sViewsWithIds.put(R.id.infoText, 18);
        sViewsWithIds.put(R.id.mainToolbar, 19);
        sViewsWithIds.put(R.id.toolbarActionLayout, 20);
        sViewsWithIds.put(R.id.searchToolbarButton, 21);
        sViewsWithIds.put(R.id.productsTabLayout, 22);
        sViewsWithIds.put(R.id.scrollView, 23);
        sViewsWithIds.put(R.id.productListView, 24);
        sViewsWithIds.put(R.id.backButton, 25);
        sViewsWithIds.put(R.id.searchButton, 26);
        sViewsWithIds.put(R.id.vendorProgressBar, 27);
        sViewsWithIds.put(R.id.searchModal, 28);
        sViewsWithIds.put(R.id.app_bar_layout_bottom, 29);
        sViewsWithIds.put(R.id.searchOverlayLayout, 30);
        sViewsWithIds.put(R.id.searchOverlay, 31);
        sViewsWithIds.put(R.id.searchResultListView, 32);
    }
    /**
     * Slot 0 of the bindings array, kept locally because the base class has no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    /**
     * Null when slot 11 held no view, which is why it is marked Nullable while the other fields
     * are not.
     */
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemVendorProductShimmerBinding mboundView0;
    /**
     * Slot 9, a tagged container with no public field in the base class.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public FragmentVendorDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array size, covering slots 0 to 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentVendorDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, is used for the vendor LiveData that setVendor registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[29]
            , (android.widget.ImageView) bindings[25]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.HorizontalRecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.google.android.material.tabs.TabLayout) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[23]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[26]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[28]
            , (androidx.core.widget.NestedScrollView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.SearchHeader) bindings[10]
            , (android.widget.ImageButton) bindings[21]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[27]
            );
        // Clears the binding tags used to locate these views during mapBindings.
        this.addressTextView.setTag(null);
        this.closedGroupLayout.setTag(null);
        this.discountPromotionListView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Binds the shimmer item layout only if slot 11 was actually found in the inflated
        // hierarchy.
        this.mboundView0 = (bindings[11] != null) ? com.fenrotra.equiemandroid.databinding.ListItemVendorProductShimmerBinding.bind((android.view.View) bindings[11]) : null;
        this.mboundView01 = (android.widget.LinearLayout) bindings[9];
        this.mboundView01.setTag(null);
        this.nameSubtextTextView.setTag(null);
        this.nameTextView.setTag(null);
        this.searchTextView.setTag(null);
        this.shimmerLayout.setTag(null);
        this.timeEstimateTextView.setTag(null);
        this.vendorImageView.setTag(null);
        // Lets DataBindingUtil look up this binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside masks 0x5, 0x6 and 0x4, so a full invalidate rebinds every
                // group. It is also the only path to the shimmer-hiding block, since no setter
                // sets 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized to match the setters, which may set bits from another thread.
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
        // For id 19 the value must be a non-null Integer, because the cast unboxes it to int.
        if (19 == variableId) {
            setCustomTint((int) variable);
        }
        else if (91 == variableId) {
            setVendor((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor>>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 lies only inside mask 0x6, so a tint change re-runs just the search header tint
     * call.
     */
    public void setCustomTint(int CustomTint) {
        this.mCustomTint = CustomTint;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Registers the new LiveData before storing it, so its emissions are observed from now on and
     * slot 0 stops tracking the previous one. Bit 0x1 then refreshes every vendor-driven group
     * under mask 0x5.
     */
    public void setVendor(@Nullable androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor>> Vendor) {
        updateLiveDataRegistration(0, Vendor);
        this.mVendor = Vendor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVendor((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor>>) object, fieldId);
        }
        return false;
    }
    /**
     * A new LiveData value (fieldId 0) marks bit 0x1, so the next pass re-reads vendor.value.data.
     */
    private boolean onChangeVendor(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor>> Vendor, int fieldId) {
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
        // Local copies fix the tint and LiveData for this whole pass even if a setter runs at the
        // same time.
        int customTint = mCustomTint;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor>> vendor = mVendor;
        boolean vendorValueHasDiscountPromotionsViewDiscountPromotionListViewIsVisibleDiscountPromotionListViewViewVendorValueHasDiscountPromotions = false;
        boolean vendorValueIsOpenVendorValueHasTimeEstimateViewClosedGroupLayoutIsGoneClosedGroupLayoutViewVisibleTimeEstimateTextViewVisibilityIsVisibleTimeEstimateTextView = false;
        java.lang.String vendorValueName = null;
        java.lang.String vendorValueAddress = null;
        boolean vendorValueIsOpen = false;
        com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor vendorValue = null;
        android.graphics.drawable.Drawable androidxAppcompatContentResResourcesGetDrawableVendorImageViewGetContextVendorImageViewContextResourcesRDrawableIcImagePlaceholder = null;
        java.lang.String vendorValueImageUrl = null;
        com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor> vendorValue1 = null;
        int vendorValueTurnAroundTime = 0;
        boolean vendorValueHasTimeEstimate = false;
        boolean vendorValueHasDiscountPromotions = false;

        // Mask 0x5 means the vendor changed or everything was invalidated; a tint-only change
        // skips all vendor reads.
        if ((dirtyFlags & 0x5L) != 0) {



                // The LiveData can be null or have no value yet, and the Resource may carry no
                // data. In every such case isOpen, hasDiscountPromotions and hasTimeEstimate stay
                // false and turnAroundTime stays 0.
                if (vendor != null) {
                    // read vendor.value
                    vendorValue1 = vendor.getValue();
                }


            if (vendorValue1 != null) {
                // read vendor.value.data
                vendorValue = vendorValue1.getData();
            }


            // All vendor fields are read in one go from the same data object, so the views reflect
            // a single emission.
            if (vendorValue != null) {
                // read vendor.value.data.isOpen
                vendorValueIsOpen = vendorValue.isOpen();
                // read vendor.value.data.hasDiscountPromotions
                vendorValueHasDiscountPromotions = vendorValue.getHasDiscountPromotions();
                // read vendor.value.data.turnAroundTime
                vendorValueTurnAroundTime = vendorValue.getTurnAroundTime();
                // read vendor.value.data.address
                vendorValueAddress = vendorValue.getAddress();
                // read vendor.value.data.imageUrl
                vendorValueImageUrl = vendorValue.getImageUrl();
                // read vendor.value.data.name
                vendorValueName = vendorValue.getName();
            }


                // read vendor.value.data.isOpen
                vendorValueIsOpenVendorValueHasTimeEstimateViewClosedGroupLayoutIsGoneClosedGroupLayoutViewVisibleTimeEstimateTextViewVisibilityIsVisibleTimeEstimateTextView = androidx.databinding.ViewDataBinding.safeUnbox(vendorValueIsOpen);
                // read vendor.value.data.hasDiscountPromotions
                vendorValueHasDiscountPromotionsViewDiscountPromotionListViewIsVisibleDiscountPromotionListViewViewVendorValueHasDiscountPromotions = androidx.databinding.ViewDataBinding.safeUnbox(vendorValueHasDiscountPromotions);
                // read vendor.value.data.turnAroundTime > 0
                vendorValueHasTimeEstimate = (vendorValueTurnAroundTime) > (0);
            if((dirtyFlags & 0x5L) != 0) {
                if(vendorValueIsOpenVendorValueHasTimeEstimateViewClosedGroupLayoutIsGoneClosedGroupLayoutViewVisibleTimeEstimateTextViewVisibilityIsVisibleTimeEstimateTextView) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read vendor.value.data.isOpen ? @drawable/ic_image_placeholder : null
                androidxAppcompatContentResResourcesGetDrawableVendorImageViewGetContextVendorImageViewContextResourcesRDrawableIcImagePlaceholder = vendorValueIsOpenVendorValueHasTimeEstimateViewClosedGroupLayoutIsGoneClosedGroupLayoutViewVisibleTimeEstimateTextViewVisibilityIsVisibleTimeEstimateTextView ? androidx.appcompat.content.res.AppCompatResources.getDrawable(vendorImageView.getContext(), R.drawable.ic_image_placeholder) : null;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // setGone hides the closed group when isOpen is true, so the closed overlay is shown
            // only for a vendor that is closed or has no data.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.closedGroupLayout, vendorValueIsOpenVendorValueHasTimeEstimateViewClosedGroupLayoutIsGoneClosedGroupLayoutViewVisibleTimeEstimateTextViewVisibilityIsVisibleTimeEstimateTextView);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.discountPromotionListView, vendorValueHasDiscountPromotionsViewDiscountPromotionListViewIsVisibleDiscountPromotionListViewViewVendorValueHasDiscountPromotions);
            // The time estimate is shown only when turnAroundTime is above zero. For example, 15
            // gives true and the view is visible, while 0 or missing data gives false and the view
            // is gone.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.timeEstimateTextView, vendorValueHasTimeEstimate);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressTextView, vendorValueAddress);
            // The vendor name fills both the main name and the subtext view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameSubtextTextView, vendorValueName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, vendorValueName);
            // The raw turnAroundTime is passed even when it is 0; the line above has already
            // hidden the view in that case.
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.turnAroundTimeLabelled(this.timeEstimateTextView, vendorValueTurnAroundTime);
            // The placeholder is ic_image_placeholder only when the vendor is open; for a closed
            // vendor or missing data a null placeholder is passed.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.vendorImageView, vendorValueImageUrl, androidxAppcompatContentResResourcesGetDrawableVendorImageViewGetContextVendorImageViewContextResourcesRDrawableIcImagePlaceholder, null, false, null);
        }
        // Mask 0x6 catches a tint change or a full invalidate; vendor emissions do not re-tint.
        if ((dirtyFlags & 0x6L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.SearchHeaderTintKt.customTint(this.searchTextView, customTint);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full invalidate, such as the one at construction, and hides the
            // shimmer layout.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.shimmerLayout, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vendor
        flag 1 (0x2L): customTint
        flag 2 (0x4L): null
        flag 3 (0x8L): vendor.value.data.isOpen is false
        flag 4 (0x10L): vendor.value.data.isOpen is true
    flag mapping end*/
}
