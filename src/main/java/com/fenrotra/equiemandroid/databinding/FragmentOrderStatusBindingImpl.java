/*
 * Binds an order-status screen's views to an OrderStatusViewModel and a showToolbar flag, and
 * refreshes text and visibility when either input or the view model's order LiveData changes.
 * Setters and change callbacks set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under a lock, then updates only the groups of views whose masks
 * match. The included progress overlay binding is kept in step: invalidation, lifecycle owner and
 * pending-binding checks are passed to it, and its own bindings run at the end of each pass. Views
 * are found once, through mapBindings, using the include and id tables built in the static block.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

public class FragmentOrderStatusBindingImpl extends FragmentOrderStatusBinding  {

    /**
     * Include table for the root (slot 0): the progress_overlay layout is included at binding slot
     * 12.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 is the number of binding slots, indices 0 to 17, the same count passed to mapBindings
        // and covering the highest slot, 17, used in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"progress_overlay"},
            new int[] {12},
            new int[] {R.layout.progress_overlay});
        // Maps view ids to slots 13 to 17 so mapBindings can place views that have ids but no
        // binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 13);
        sViewsWithIds.put(R.id.headerLayout, 14);
        sViewsWithIds.put(R.id.toolbarTitle, 15);
        sViewsWithIds.put(R.id.scrollView, 16);
        sViewsWithIds.put(R.id.orderStepper, 17);
    }
    // views
    @NonNull
    private final android.widget.Space mboundView1;
    /**
     * The Space in slot 1 and the ConstraintLayouts in slots 2 and 7 have no field in the parent
     * binding, so they are held here for the visibility updates in executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;

    /**
     * Resolves the root's view hierarchy into an 18-slot array, then hands it to the private
     * constructor, which casts each slot to its view type.
     */
    public FragmentOrderStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentOrderStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields: slot 0 is the included overlay and slot 1 is
        // the order LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.stepper.VerticalStepper) bindings[17]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        // Tags are cleared on each mapped view so tag values used to locate views during mapping
        // do not stay on them.
        this.bookingNumberTextView.setTag(null);
        this.bookingReceiptInfoLabel.setTag(null);
        this.bookingStatusTextView.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.deliveringToTextView.setTag(null);
        this.deliveryTimeLabel.setTag(null);
        this.deliveryTimeTextView.setTag(null);
        this.mainToolbar.setTag(null);
        this.mboundView1 = (android.widget.Space) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.orderDetailTextView.setTag(null);
        // Registers the overlay binding as a child of this one.
        setContainedBinding(this.progressOverlay);
        // Links the binding to its root view so later lookups on that view find this instance.
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, and it is part of every mask tested in executeBindings (0x1a,
                // 0x18, 0x14), so this one bit makes the next pass update every group. Assignment
                // rather than OR drops any other bits already set.
                mDirtyFlags = 0x10L;
        }
        // The overlay is invalidated too; otherwise it would keep its old values after a full
        // refresh.
        progressOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any of this binding's flags are set or if the overlay still
            // has its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 80 and 92 are the variable ids for showToolbar and viewModel, the same ids later passed
        // to notifyPropertyChanged. For id 80, a null variable throws NullPointerException when
        // cast to boolean, and a wrong type throws ClassCastException. Unknown ids return false.
        if (80 == variableId) {
            setShowToolbar((boolean) variable);
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.OrderStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 2 (0x4), which the 0x14 mask in executeBindings turns into visibility updates for
     * the toolbar and the spacer in slot 1.
     */
    public void setShowToolbar(boolean ShowToolbar) {
        this.mShowToolbar = ShowToolbar;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    /**
     * Sets flag 3 (0x8). This bit is in both 0x1a and 0x18, so a new view model recomputes the
     * order-derived views, the receipt text and the overlay tint.
     */
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.OrderStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 is the included overlay and 1 is the order LiveData registered through
     * updateLiveDataRegistration(1, ...). Returning true asks for a rebind. Any other id is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
            case 1 :
                return onChangeViewModelOrder((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.order.Order>>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks a change to the whole object and sets flag 0 (0x1). That bit is in none of
     * the masks tested in executeBindings, so it only leads to the final executeBindingsOn call
     * for the overlay.
     */
    private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets flag 1 (0x2), which is in mask 0x1a, so a new order value recomputes every
     * order-derived text and the visibility of the two content blocks.
     */
    private boolean onChangeViewModelOrder(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.order.Order>> ViewModelOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both inputs are read once, so the whole pass works from one consistent pair of values.
        boolean showToolbar = mShowToolbar;
        com.fenrotra.equiemandroid.viewmodel.OrderStatusViewModel viewModel = mViewModel;
        java.util.Date viewModelOrderDataEta = null;
        com.fenrotra.equiemandroid.module.persistence.model.order.OrderDeliveryMethod viewModelOrderDataDeliveryMethod = null;
        boolean viewModelOrderDataIsEtaToday = false;
        boolean viewModelOrderDataIsBookableProduct = false;
        boolean viewModelOrderDataIsDelivery = false;
        java.util.Date viewModelOrderDataCreatedAt = null;
        java.lang.String viewModelOrderDataReferenceId = null;
        java.lang.String viewModelOrderDataFulfilmentLocation = null;
        java.lang.String viewModelOrderDataVendorName = null;
        com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus viewModelOrderDataStatus = null;
        int viewModelThemeColor = 0;
        java.lang.String viewModelEmail = null;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.order.Order>> viewModelOrder = null;
        com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.order.Order> viewModelOrderValue = null;
        com.fenrotra.equiemandroid.module.persistence.model.order.Order viewModelOrderData = null;
        boolean safeUnboxIsEtaToday = false;
        boolean safeUnboxIsBookableProduct = false;
        boolean safeUnboxIsDelivery = false;
        boolean notBookableProduct = false;
        java.lang.String bookingNumberText = null;
        java.lang.String bookingReceiptInfoText = null;
        java.lang.String orderDetailText = null;
        java.lang.String etaDateText = null;
        java.lang.String etaTimeText = null;
        java.lang.String deliveryTimeText = null;

        // 0x1a combines flag 1 (order LiveData), flag 3 (viewModel) and flag 4 (full refresh). Any
        // of them means the order data must be read again.
        if ((dirtyFlags & 0x1aL) != 0) {
            // 0x18 covers only flags 3 and 4, so a change to the order alone does not read email
            // or theme color again.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }

                // With a null view model, email stays null and is still formatted into the receipt
                // string.
                bookingReceiptInfoText = this.bookingReceiptInfoLabel.getResources().getString(R.string.booking_status_receipt_info_text, viewModelEmail);
            }

                // The LiveData reference is read again on each pass, because a new view model
                // brings a different LiveData.
                if (viewModel != null) {
                    // read viewModel.order
                    viewModelOrder = viewModel.getOrder();
                }
            // Moves the observer in slot 1 to the current LiveData, or drops it when that LiveData
            // is null. Its changes then reach onFieldChange, which needs a lifecycle owner to be
            // set.
            updateLiveDataRegistration(1, viewModelOrder);

                // Each step of the chain viewModel, order, value, data is null-checked. A null at
                // any step leaves every derived value at its default: null strings and false
                // booleans.
                if (viewModelOrder != null) {
                    // read viewModel.order.value
                    viewModelOrderValue = viewModelOrder.getValue();
                }

                if (viewModelOrderValue != null) {
                    // read viewModel.order.value.data
                    viewModelOrderData = viewModelOrderValue.getData();
                }

                if (viewModelOrderData != null) {
                    // read viewModel.order.value.data.referenceId
                    viewModelOrderDataReferenceId = viewModelOrderData.getReferenceId();
                    // read viewModel.order.value.data.fulfilmentLocation
                    viewModelOrderDataFulfilmentLocation = viewModelOrderData.getFulfilmentLocation();
                    // read viewModel.order.value.data.isEtaToday
                    viewModelOrderDataIsEtaToday = viewModelOrderData.isEtaToday();
                    // read viewModel.order.value.data.vendorName
                    viewModelOrderDataVendorName = viewModelOrderData.getVendorName();
                    // read viewModel.order.value.data.isBookableProduct
                    viewModelOrderDataIsBookableProduct = viewModelOrderData.isBookableProduct();
                    // read viewModel.order.value.data.eta
                    viewModelOrderDataEta = viewModelOrderData.getEta();
                    // read viewModel.order.value.data.isDelivery
                    viewModelOrderDataIsDelivery = viewModelOrderData.isDelivery();
                    // read viewModel.order.value.data.status
                    viewModelOrderDataStatus = viewModelOrderData.getStatus();
                    // read viewModel.order.value.data.deliveryMethod
                    viewModelOrderDataDeliveryMethod = viewModelOrderData.getDeliveryMethod();
                    // read viewModel.order.value.data.createdAt
                    viewModelOrderDataCreatedAt = viewModelOrderData.getCreatedAt();
                }

                // The reference id is null when no order data is loaded, and that null is passed
                // into the format.
                bookingNumberText = this.bookingNumberTextView.getResources().getString(R.string.booking_status_number_text, viewModelOrderDataReferenceId);

                // The values passed to safeUnbox here are already primitive booleans, so they pass
                // through unchanged.
                safeUnboxIsEtaToday = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOrderDataIsEtaToday);

                safeUnboxIsBookableProduct = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOrderDataIsBookableProduct);

                safeUnboxIsDelivery = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOrderDataIsDelivery);

                // Combines the reference id with the creation date. Both are null when order data
                // is absent.
                orderDetailText = this.orderDetailTextView.getResources().getString(R.string.order_status_detail_text, viewModelOrderDataReferenceId, viewModelOrderDataCreatedAt);
            // Sets one of two local-only bits so that only one ETA string is formatted. For
            // example, isEtaToday true adds 0x40, and only the time format is built. False adds
            // 0x20, and only the date format is built.
            if((dirtyFlags & 0x1aL) != 0) {
                if(safeUnboxIsEtaToday) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModelOrderDataIsBookableProduct)
                notBookableProduct = !safeUnboxIsBookableProduct;
        }
        // Flag 5 is set only in this pass's local copy, and only when the ETA is not today.
        if ((dirtyFlags & 0x20L) != 0) {
                etaDateText = this.deliveryTimeTextView.getResources().getString(R.string.date_format, viewModelOrderDataEta);
        }
        // Flag 6 marks an ETA today, so only the time is shown.
        if ((dirtyFlags & 0x40L) != 0) {
                etaTimeText = this.deliveryTimeTextView.getResources().getString(R.string.date_format_time, viewModelOrderDataEta);
        }

        // Picks whichever ETA string was just built. The other one is still null.
        if ((dirtyFlags & 0x1aL) != 0) {
                // show only the time for today's orders, otherwise the date
                deliveryTimeText = ((safeUnboxIsEtaToday) ? (etaTimeText) : (etaDateText));
        }
        // mboundView2 receives notBookableProduct and mboundView7 receives its negation, so the
        // two blocks are driven by opposite values.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookingNumberTextView, bookingNumberText);
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.bookingStatus(this.bookingStatusTextView, viewModelOrderDataVendorName, viewModelOrderDataStatus);
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.fulfilmentDescription(this.deliveringToTextView, viewModelOrderDataDeliveryMethod, viewModelOrderDataFulfilmentLocation);
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.orderEtaAndDeliveryToString(this.deliveryTimeLabel, viewModelOrderDataEta, safeUnboxIsDelivery);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryTimeTextView, deliveryTimeText);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.mboundView2, notBookableProduct);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.mboundView7, safeUnboxIsBookableProduct);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderDetailTextView, orderDetailText);
        }
        // The receipt text and the overlay tint follow only view model replacement or a full
        // refresh. The tint is 0 when the view model is null.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookingReceiptInfoLabel, bookingReceiptInfoText);
            this.progressOverlay.setCustomTint(viewModelThemeColor);
        }
        // 0x14 combines flags 2 and 4: a showToolbar change or a full refresh. The toolbar and the
        // spacer get the same flag.
        if ((dirtyFlags & 0x14L) != 0) {
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.mainToolbar, showToolbar);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.mboundView1, showToolbar);
        }
        // The overlay's pending bindings run after this binding's own, within the same pass.
        executeBindingsOn(progressOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressOverlay
        flag 1 (0x2L): viewModel.order
        flag 2 (0x4L): showToolbar
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModelOrderDataIsEtaToday)
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModelOrderDataIsEtaToday)
      flag mapping end*/
}
