/*
 * Concrete binding that feeds a VendorDealViewModel and a WebViewLinkInterceptor into the deal
 * detail views. Each setter stores its value, ORs in a dirty bit, notifies the property id and
 * requests a rebind. When the view model's deal LiveData emits, onFieldChange marks bit 0x1.
 * executeBindings takes a snapshot of the dirty bits under the lock and clears them. It then reads
 * the view model, its redeem code and the deal value, and pushes only the groups whose bits are
 * set into text, visibility, image and WebView adapters.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

public class FragmentVendorDealDetailBindingImpl extends FragmentVendorDealDetailBinding  {

    /**
     * This layout has no included layouts, so no nested bindings are created.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to array slots 9–16; slots 0–8 are the
     * views with expressions, located through binding tags in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 9);
        sViewsWithIds.put(R.id.mainToolbar, 10);
        sViewsWithIds.put(R.id.scrollView, 11);
        sViewsWithIds.put(R.id.contentLayout, 12);
        sViewsWithIds.put(R.id.dealBrandOverlayImageView, 13);
        sViewsWithIds.put(R.id.dealIconImageView, 14);
        sViewsWithIds.put(R.id.redeemTitleTextView, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
    }
    /**
     * Slot 0 of the bindings array; it is kept here because the base class exposes no field for
     * the root.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public FragmentVendorDealDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, covering slots 0 to 16 from both the tagged views
        // and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentVendorDealDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observable slot 0, which executeBindings registers
        // with the view model's deal LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (android.webkit.WebView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.ParallaxScrollImageView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags don't
        // stay on the views.
        this.affiliateButton.setTag(null);
        this.bodyWebView.setTag(null);
        this.heroImageView.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.redeemGroupLayout.setTag(null);
        this.redeemSubtitleTextView.setTag(null);
        this.termsConditionButton.setTag(null);
        this.titleTextView.setTag(null);
        this.toolbarTitle.setTag(null);
        // Tags the root so DataBindingUtil can find this binding from its view later.
        setRootTag(root);
        // Forces the first binding pass to fill every view even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Bit 0x8 lies inside every mask used in
                // executeBindings (0xf, 0xd, 0xc), so every group of views is rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, because flags may be set from another thread
        // while this is checked.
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
        if (39 == variableId) {
            setInterceptor((com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor) variable);
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.VendorDealViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which falls only inside mask 0xf. An interceptor change alone therefore
     * re-runs only the WebView html call and leaves text and visibility untouched.
     */
    public void setInterceptor(@Nullable com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor Interceptor) {
        this.mInterceptor = Interceptor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, which falls inside 0xf, 0xd and 0xc, so a new view model refreshes every
     * group, including the redeem subtitle.
     */
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.VendorDealViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeal((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.Deal>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the observed LiveData emitted a new value. Bit 0x1 falls inside 0xf and 0xd
     * but not 0xc, so a deal emission re-reads deal fields without rebuilding the redeem subtitle
     * string.
     */
    private boolean onChangeViewModelDeal(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.Deal> ViewModelDeal, int fieldId) {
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
            // Snapshot and clear happen under one lock: bits set while this pass runs stay for the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the whole pass on one interceptor and view model even if a setter runs
        // at the same time.
        com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor interceptor = mInterceptor;
        com.fenrotra.equiemandroid.viewmodel.VendorDealViewModel viewModel = mViewModel;
        java.lang.String viewModelDealValueBody = null;
        java.lang.String viewModelDealValueName = null;
        java.lang.String viewModelRedeemCode = null;
        java.lang.String viewModelDealValueShortDescription = null;
        java.lang.String viewModelDealValueAffiliateLinkName = null;
        com.fenrotra.equiemandroid.module.persistence.model.shop.Deal viewModelDealValue = null;
        boolean viewModelDealValueShowTermsAndConditions = false;
        java.lang.String viewModelDealValueImageUrl = null;
        boolean viewModelDealValueIsRedeemable = false;
        java.lang.String stringsDealRedeemableSubtitleComFenrotraEquiemandroidRViewModelDealRedeemCode = null;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.Deal> viewModelDeal = null;
        boolean viewModelDealValueIsAffiliate = false;
        boolean viewModelDealValueShowTermsAndConditionsViewTermsConditionButtonViewIsVisibleAffiliateButtonStringIsAffiliateViewIsVisibleAffiliateButtonViewTitleTextViewTextStringValueShortDescriptionViewToolbarTitleTextStringViewModelDealValueShowTermsAndConditions = false;
        boolean viewModelDealValueIsAffiliateViewAffiliateButtonStringNameViewModelDealValueShowTermsAndConditionsViewTermsConditionButtonViewIsVisibleAffiliateButtonStringIsAffiliateViewIsVisibleAffiliateButtonViewTitleTextViewTextStringValueShortDescriptionViewToolbarTitleTextStringViewModelDealValueIsAffiliate = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // The subtitle depends only on viewModel.redeemCode, so it is rebuilt only for a view
            // model change (0x4) or a full invalidate (0x8), not for deal emissions.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.redeemCode
                    viewModelRedeemCode = viewModel.getRedeemCode();
                }


                // read R.string.deal_redeemable_subtitle
                stringsDealRedeemableSubtitleComFenrotraEquiemandroidRViewModelDealRedeemCode = redeemSubtitleTextView.getResources().getString(R.string.deal_redeemable_subtitle, viewModelRedeemCode);
            }
            // The deal LiveData is fetched again on every pass, so a replaced view model brings
            // its own LiveData.
            if (viewModel != null) {
                // read viewModel.deal
                viewModelDeal = viewModel.getDeal();
            }

            // Moves observable slot 0 to the current LiveData; when viewModel is null,
            // viewModelDeal stays null.
            updateLiveDataRegistration(0, viewModelDeal);


            // getValue can be null before the first emission; the deal fields then keep their
            // defaults of null text and false flags.
            if (viewModelDeal != null) {
                // read viewModel.deal.getValue()
                viewModelDealValue = viewModelDeal.getValue();
            }


            // Mask 0xd covers deal emission, view model change and full invalidate; an
            // interceptor-only change (0x2) skips reading these fields.
            if ((dirtyFlags & 0xdL) != 0) {



                    // With no deal value, every flag stays false, so the affiliate button, redeem
                    // group and terms button all end up hidden.
                    if (viewModelDealValue != null) {
                        // read viewModel.deal.getValue().showTermsAndConditions
                        viewModelDealValueShowTermsAndConditions = viewModelDealValue.getShowTermsAndConditions();
                        // read viewModel.deal.getValue().affiliateLinkName
                        viewModelDealValueAffiliateLinkName = viewModelDealValue.getAffiliateLinkName();
                        // read viewModel.deal.getValue().imageUrl
                        viewModelDealValueImageUrl = viewModelDealValue.getImageUrl();
                        // read viewModel.deal.getValue().isAffiliate
                        viewModelDealValueIsAffiliate = viewModelDealValue.isAffiliate();
                        // read viewModel.deal.getValue().shortDescription
                        viewModelDealValueShortDescription = viewModelDealValue.getShortDescription();
                        // read viewModel.deal.getValue().isRedeemable
                        viewModelDealValueIsRedeemable = viewModelDealValue.isRedeemable();
                        // read viewModel.deal.getValue().name
                        viewModelDealValueName = viewModelDealValue.getName();
                    }


                    // read viewModel.deal.getValue().showTermsAndConditions
                    viewModelDealValueShowTermsAndConditionsViewTermsConditionButtonViewIsVisibleAffiliateButtonStringIsAffiliateViewIsVisibleAffiliateButtonViewTitleTextViewTextStringValueShortDescriptionViewToolbarTitleTextStringViewModelDealValueShowTermsAndConditions = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDealValueShowTermsAndConditions);
                    // read viewModel.deal.getValue().isAffiliate
                    viewModelDealValueIsAffiliateViewAffiliateButtonStringNameViewModelDealValueShowTermsAndConditionsViewTermsConditionButtonViewIsVisibleAffiliateButtonStringIsAffiliateViewIsVisibleAffiliateButtonViewTitleTextViewTextStringValueShortDescriptionViewToolbarTitleTextStringViewModelDealValueIsAffiliate = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDealValueIsAffiliate);
                    // read viewModel.deal.getValue().isRedeemable
                    viewModelDealValueIsRedeemable = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDealValueIsRedeemable);
            }

                    // read viewModel.deal.getValue().body
                    viewModelDealValueBody = ((viewModelDealValue) != null) ? viewModelDealValue.getBody() : null;
        }
        // Applies the deal fields read under the same 0xd mask. With a null deal, texts are set to
        // null and the optional sections are gone.
        if ((0xdL & dirtyFlags) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.affiliateButton, viewModelDealValueAffiliateLinkName);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.affiliateButton, viewModelDealValueIsAffiliateViewAffiliateButtonStringNameViewModelDealValueShowTermsAndConditionsViewTermsConditionButtonViewIsVisibleAffiliateButtonStringIsAffiliateViewIsVisibleAffiliateButtonViewTitleTextViewTextStringValueShortDescriptionViewToolbarTitleTextStringViewModelDealValueIsAffiliate);
            // Passes ic_image_placeholder as the placeholder drawable, even when imageUrl is null.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadParallaxScrollImage(this.heroImageView, viewModelDealValueImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(heroImageView.getContext(), R.drawable.ic_image_placeholder), null, null);
            // The redeem group and its subtitle are shown or hidden together, driven by
            // isRedeemable.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.redeemGroupLayout, viewModelDealValueIsRedeemable);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.termsConditionButton, viewModelDealValueShowTermsAndConditionsViewTermsConditionButtonViewIsVisibleAffiliateButtonStringIsAffiliateViewIsVisibleAffiliateButtonViewTitleTextViewTextStringValueShortDescriptionViewToolbarTitleTextStringViewModelDealValueShowTermsAndConditions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewModelDealValueShortDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelDealValueName);
        }
        // Runs for any dirty bit because the html call needs both the deal body and the
        // interceptor; the body is read outside the 0xd block for that reason.
        if ((dirtyFlags & 0xfL) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.WebViewBindingAdapterKt.html(this.bodyWebView, viewModelDealValueBody, interceptor);
        }
        // Sets the formatted deal_redeemable_subtitle string built above from the redeem code.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.redeemSubtitleTextView, stringsDealRedeemableSubtitleComFenrotraEquiemandroidRViewModelDealRedeemCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deal
        flag 1 (0x2L): interceptor
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
