/*
 * Binds a vendor profile screen to a LiveData holding a Resource of Vendor. It fills the toolbar
 * title, description and trading hours views and the address, website, phone, email and
 * trading-hours info rows, and toggles the opening-hours views. A dirty-flag bitmask records what
 * changed: the vendor LiveData and each of the six included child bindings own one bit (0x1 to
 * 0x40), and 0x80 means a full refresh. setVendor and the onChange callbacks set bits and request
 * a rebind; executeBindings later takes and clears the mask, reads the vendor once, writes the
 * views, then runs each child's pending bindings.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;
import com.fenrotra.equiemandroid.module.utils.Resource;

public class FragmentVendorProfileBindingImpl extends FragmentVendorProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 19 is the total number of binding slots, indices 0 to 18, and matches the count
        // passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // The root view at slot 0 hosts the progress overlay include, which is placed in slot 14.
        sIncludes.setIncludes(0, 
            new String[] {"progress_overlay"},
            new int[] {14},
            new int[] {com.fenrotra.equiemandroid.R.layout.progress_overlay});
        // The container at slot 3 hosts four includes of the info-row layout in slots 9 to 12;
        // slot 13 below is a fifth row inside the container at slot 4.
        sIncludes.setIncludes(3, 
            new String[] {"custom_item_vendor_info_view", "custom_item_vendor_info_view", "custom_item_vendor_info_view", "custom_item_vendor_info_view"},
            new int[] {9, 10, 11, 12},
            new int[] {com.fenrotra.equiemandroid.R.layout.custom_item_vendor_info_view, com.fenrotra.equiemandroid.R.layout.custom_item_vendor_info_view, com.fenrotra.equiemandroid.R.layout.custom_item_vendor_info_view, com.fenrotra.equiemandroid.R.layout.custom_item_vendor_info_view});
        sIncludes.setIncludes(4, 
            new String[] {"custom_item_vendor_info_view"},
            new int[] {13},
            new int[] {com.fenrotra.equiemandroid.R.layout.custom_item_vendor_info_view});
        // These views have ids but no binding expressions, so mapBindings locates them by id and
        // stores them in slots 15 to 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.appBarLayout, 15);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.mainToolbar, 16);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.scrollbar, 17);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.mapView, 18);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;

    /**
     * mapBindings walks the inflated tree and returns a 19-element array of views and included
     * bindings, which the private constructor then casts into fields.
     */
    public FragmentVendorProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentVendorProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local fields, matching localFieldId cases 0 to 6 in
        // onFieldChange.
        super(bindingComponent, root, 7
            , (com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            , (com.google.android.gms.maps.MapView) bindings[18]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding) bindings[11]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding) bindings[10]
            );
        // setContainedBinding makes each included binding report its changes back to this one,
        // where they arrive through onFieldChange.
        setContainedBinding(this.addressLayout);
        // During mapping, views with binding expressions are found through their tags. Clearing
        // the tag here leaves the view untagged afterwards.
        this.closedGroupLayout.setTag(null);
        this.descriptionTextView.setTag(null);
        setContainedBinding(this.emailLayout);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.phoneLayout);
        setContainedBinding(this.progressOverlay);
        this.toolbarTitle.setTag(null);
        this.tradingHoursDayTextView.setTag(null);
        setContainedBinding(this.tradingHoursLayout);
        this.tradingHoursTimeTextView.setTag(null);
        this.twentyForSevenyTextView.setTag(null);
        setContainedBinding(this.websiteLayout);
        // Tagging the root lets the root view be resolved back to this binding object.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets the icons as well as all vendor
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, so the initial all-ones mask and any earlier bits are
                // replaced by 0x80. That is enough because 0x80 & 0x88 is nonzero, so a full
                // refresh also rereads the vendor.
                mDirtyFlags = 0x80L;
        }
        // Children are invalidated too, so their own icon and text bindings are reapplied on the
        // next pass.
        addressLayout.invalidateAll();
        websiteLayout.invalidateAll();
        phoneLayout.invalidateAll();
        emailLayout.invalidateAll();
        tradingHoursLayout.invalidateAll();
        progressOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in this binding or in any of the six children counts. The first hit returns
        // true without checking the rest.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (addressLayout.hasPendingBindings()) {
            return true;
        }
        if (websiteLayout.hasPendingBindings()) {
            return true;
        }
        if (phoneLayout.hasPendingBindings()) {
            return true;
        }
        if (emailLayout.hasPendingBindings()) {
            return true;
        }
        if (tradingHoursLayout.hasPendingBindings()) {
            return true;
        }
        if (progressOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids leave the binding untouched and return false, so the caller can
        // tell the variable does not belong to this layout.
        boolean variableSet = true;
        // 91 is the generated id of the "vendor" variable
        if (91 == variableId) {
            setVendor((LiveData<Resource<Vendor>>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVendor(@Nullable LiveData<Resource<Vendor>> Vendor) {
        // Registers the LiveData in local field slot 3, so each later emission reaches
        // onFieldChange case 3 and sets bit 0x8 through onChangeVendor.
        updateLiveDataRegistration(3, Vendor);
        this.mVendor = Vendor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of property 91, the vendor variable, and then schedules
        // executeBindings.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // A lifecycle owner is what lets the registered LiveData be observed. Each child gets the
        // same owner so its own LiveData bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        addressLayout.setLifecycleOwner(lifecycleOwner);
        websiteLayout.setLifecycleOwner(lifecycleOwner);
        phoneLayout.setLifecycleOwner(lifecycleOwner);
        emailLayout.setLifecycleOwner(lifecycleOwner);
        tradingHoursLayout.setLifecycleOwner(lifecycleOwner);
        progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index used at registration: 0 progress overlay, 1 website, 2
        // address, 3 vendor, 4 phone, 5 trading hours, 6 email. Each slot maps to its own dirty
        // bit.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
            case 1 :
                return onChangeWebsiteLayout((com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding) object, fieldId);
            case 2 :
                return onChangeAddressLayout((com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding) object, fieldId);
            case 3 :
                return onChangeVendor((LiveData<Resource<Vendor>>) object, fieldId);
            case 4 :
                return onChangePhoneLayout((com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding) object, fieldId);
            case 5 :
                return onChangeTradingHoursLayout((com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding) object, fieldId);
            case 6 :
                return onChangeEmailLayout((com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
        // A fieldId of 0 means the whole object changed and sets this bit. Any other field id
        // returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWebsiteLayout(com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding WebsiteLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressLayout(com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding AddressLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Called when the vendor LiveData emits. It only sets 0x8; the new value is read later in
     * executeBindings.
     */
    private boolean onChangeVendor(LiveData<Resource<Vendor>> Vendor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneLayout(com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding PhoneLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTradingHoursLayout(com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding TradingHoursLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailLayout(com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBinding EmailLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so changes that arrive during binding set
        // fresh bits and cause a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxVendorIsTwentyForSeven = false;
        java.lang.String vendorAddress = null;
        boolean vendorHasEmail = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVendorIsTwentyForSeven1 = false;
        java.lang.String vendorShortDescription = null;
        java.lang.String vendorEmail = null;
        // The binding works on a local copy of mVendor, so a concurrent setVendor does not change
        // the source partway through this pass.
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor>> vendor = mVendor;
        boolean vendorHasWebsite = false;
        boolean vendorHasPhone = false;
        java.lang.String vendorWebsite = null;
        java.lang.String vendorPhone = null;
        java.lang.String vendorName = null;
        boolean vendorIsTwentyForSeven = false;
        java.util.List<com.fenrotra.equiemandroid.module.persistence.model.shop.VendorTradingHours> vendorTradingHours = null;
        Resource<Vendor> vendorResourceValue = null;
        Vendor vendorData = null;

        // 0x88 covers a full refresh or a vendor change. If only the website row changed (0x2),
        // then 0x2 & 0x88 is 0: the vendor is not reread, and only the children run at the end.
        if ((dirtyFlags & 0x88L) != 0) {

                // Each step is null-guarded. A null LiveData, null value or null data leaves every
                // string null, the list null and the booleans false, and those defaults are still
                // written to the views below.
                if (vendor != null) {
                    // read vendor.getValue()
                    vendorResourceValue = vendor.getValue();
                }

                if (vendorResourceValue != null) {
                    // read vendor.getValue().getData()
                    vendorData = vendorResourceValue.getData();
                }
                if (vendorData != null) {
                    vendorWebsite = vendorData.getWebsite();
                    vendorHasWebsite = vendorData.getHasWebsite();
                    vendorPhone = vendorData.getPhone();
                    vendorHasEmail = vendorData.getHasEmail();
                    vendorAddress = vendorData.getAddress();
                    vendorShortDescription = vendorData.getShortDescription();
                    vendorTradingHours = vendorData.getTradingHours();
                    vendorEmail = vendorData.getEmail();
                    vendorIsTwentyForSeven = vendorData.isTwentyForSeven();
                    vendorHasPhone = vendorData.getHasPhone();
                    vendorName = vendorData.getName();
                }

                // vendorIsTwentyForSeven is already a primitive boolean here, so the unbox returns
                // the same value; with no vendor data it is false.
                androidxDatabindingViewDataBindingSafeUnboxVendorIsTwentyForSeven1 = ViewDataBinding.safeUnbox(vendorIsTwentyForSeven);

                // negation of the unboxed isTwentyForSeven() value
                androidxDatabindingViewDataBindingSafeUnboxVendorIsTwentyForSeven = !androidxDatabindingViewDataBindingSafeUnboxVendorIsTwentyForSeven1;

        }
        // The row icons never depend on vendor data, so they are set only on a full refresh. The
        // trading-hours row's own text is always the empty string.
        if ((dirtyFlags & 0x80L) != 0) {

                this.addressLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_location_thin));
                this.emailLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_email));
                this.phoneLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_phone));
                this.tradingHoursLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_clock_thin));
            this.tradingHoursLayout.setText("");
                this.websiteLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_website));
        }
        if ((dirtyFlags & 0x88L) != 0) {

                this.addressLayout.setText(vendorAddress);
                // closedGroupLayout and twentyForSevenyTextView get opposite flags, so which of
                // them setGone hides flips with isTwentyForSeven.
                ViewVisibilityBindingAdapterKt.setGone(this.closedGroupLayout, androidxDatabindingViewDataBindingSafeUnboxVendorIsTwentyForSeven1);
                TextViewBindingAdapter.setText(this.descriptionTextView, vendorShortDescription);
            this.emailLayout.setText(vendorEmail);
            // The presence flags come from separate getters rather than the text, so a row's
            // visibility and its text are set independently.
            this.emailLayout.setVisibleOrGone(vendorHasEmail);
            this.phoneLayout.setText(vendorPhone);
            this.phoneLayout.setVisibleOrGone(vendorHasPhone);
                TextViewBindingAdapter.setText(this.toolbarTitle, vendorName);
                // The days and the times views both format the same trading-hours list, which is
                // null when there is no vendor data.
                TextViewBindingAdapterKt.displayVendorTradingDays(this.tradingHoursDayTextView, vendorTradingHours);
                TextViewBindingAdapterKt.displayVendorTradingHours(this.tradingHoursTimeTextView, vendorTradingHours);
            ViewVisibilityBindingAdapterKt.setGone(this.twentyForSevenyTextView, androidxDatabindingViewDataBindingSafeUnboxVendorIsTwentyForSeven);
            this.websiteLayout.setText(vendorWebsite);
            this.websiteLayout.setVisibleOrGone(vendorHasWebsite);
        }
        // Children run after the parent has pushed setText, setIcon and visibility into them, so
        // those values are applied in this same pass rather than on a later frame.
        executeBindingsOn(addressLayout);
        executeBindingsOn(websiteLayout);
        executeBindingsOn(phoneLayout);
        executeBindingsOn(emailLayout);
        executeBindingsOn(tradingHoursLayout);
        executeBindingsOn(progressOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
