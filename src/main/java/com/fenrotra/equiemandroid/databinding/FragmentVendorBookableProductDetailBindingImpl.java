/*
 * Keeps the vendor bookable product detail screen in step with a BookableProduct LiveData and a
 * VendorBookableProductViewModel. It pushes their values into the views, and it sends the terms
 * checkbox state and taps on the terms container back to the view model. Setters and LiveData
 * change handlers only record what changed as bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs are
 * marked. The view model's LiveData objects are subscribed to by registering them during that
 * pass, so calling setViewModel alone observes nothing. The included progress overlay binding is
 * invalidated, checked for pending work, given the lifecycle owner and executed together with this
 * binding.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

/**
 * Implementing the Listener routes the single click callback, created with source id 1, into
 * _internalCallbackOnClick.
 */
public class FragmentVendorBookableProductDetailBindingImpl extends FragmentVendorBookableProductDetailBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one include: slot 1, the coordinator layout, holds a progress_overlay, and
     * that overlay's binding is stored at index 17 of the 27-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings indices 18 to 26 for views that have an id but no bound
     * expression, so mapBindings still puts them into the array for the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 27 matches the bindings array built in the public constructor, whose slots run
        // from 0 to 26.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"progress_overlay"},
            new int[] {17},
            new int[] {R.layout.progress_overlay});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 18);
        sViewsWithIds.put(R.id.headerViewLayout, 19);
        sViewsWithIds.put(R.id.mainToolbar, 20);
        sViewsWithIds.put(R.id.scrollView, 21);
        sViewsWithIds.put(R.id.calendarSelectedDateTextView, 22);
        sViewsWithIds.put(R.id.calendarToggleButton, 23);
        sViewsWithIds.put(R.id.groupSessionListView, 24);
        sViewsWithIds.put(R.id.modListView, 25);
        sViewsWithIds.put(R.id.fieldListView, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * Used in two ways: the product's terms flag shows or hides it, and a tap on it reaches
     * mCallback1 and toggles terms acceptance on the view model.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout termsContainer;
    /**
     * Hidden together with the calendar header and calendar view while the view model reports
     * loading.
     */
    @NonNull
    private final android.widget.LinearLayout calendarContainer;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener termsCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // This is the view-to-model half of the checkbox binding. When the user changes the
        // checkbox, its checked state is written into viewModel.hasTermsAccepted. If there is no
        // view model, or the LiveData is null, the change is dropped and stored nowhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.hasTermsAccepted
            boolean termsCheckBoxChecked = termsCheckBox.isChecked();
            // viewModel
            com.fenrotra.equiemandroid.viewmodel.VendorBookableProductViewModel viewModel = mViewModel;
            // viewModel.hasTermsAccepted != null
            boolean viewModelHasTermsAcceptedJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.hasTermsAccepted
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasTermsAccepted = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelHasTermsAccepted = viewModel.getHasTermsAccepted();

                viewModelHasTermsAcceptedJavaLangObjectNull = (viewModelHasTermsAccepted) != (null);
                if (viewModelHasTermsAcceptedJavaLangObjectNull) {

                    // Once this LiveData is registered as local field 7, setValue notifies this
                    // binding, which marks bit 0x80 and later pushes the same value back into the
                    // checkbox.
                    viewModelHasTermsAccepted.setValue(((java.lang.Boolean) (termsCheckBoxChecked)));
                }
            }
        }
    };
    /**
     * Holds the pending-change bits. Bits 0x1 to 0x400 match local field ids 0 to 10, 0x800 is the
     * calendar listener, 0x1000 the terms click listener, 0x2000 the view model and 0x4000 a full
     * refresh. The starting value of -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: finds all 27 views of the inflated layout using the include and id
     * tables, then passes the array to the private constructor.
     */
    public FragmentVendorBookableProductDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentVendorBookableProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 11 equals the number of observable local fields, ids 0 to 10 in onFieldChange.
        // Each cast takes a typed view out of its fixed slot in the bindings array.
        super(bindingComponent, root, 11
            , (com.google.android.material.appbar.AppBarLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (com.fenrotra.equiemandroid.module.calendar.CalendarView) bindings[8]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag that mapBindings used to find each bound view, so the tag is free for
        // other use.
        this.calendarHeaderView.setTag(null);
        this.calendarView.setTag(null);
        this.checkoutButton.setTag(null);
        this.descriptionTextView.setTag(null);
        this.limitedAvailableTextView.setTag(null);
        this.limitedAvailableTitle.setTag(null);
        // The four views held only as private fields come from slots 0, 1, 12 and 6.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);
        this.termsContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
        this.termsContainer.setTag(null);
        this.calendarContainer = (android.widget.LinearLayout) bindings[6];
        this.calendarContainer.setTag(null);
        this.modsWarningTextView.setTag(null);
        this.productImageView.setTag(null);
        this.productLimitedImageView.setTag(null);
        // Links the included overlay binding to this one as a contained child binding.
        setContainedBinding(this.progressOverlay);
        this.termsCheckBox.setTag(null);
        this.termsCheckBoxLabel.setTag(null);
        this.termsErrorLabel.setTag(null);
        this.toolbarTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings fills every view. That pass also
        // attaches mCallback1, which is created just above.
        invalidateAll();
    }

    /**
     * Setting only 0x4000 is enough for a complete pass, because every mask tested in
     * executeBindings includes 0x4000. The overlay is invalidated as well so it refreshes in the
     * same cycle.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        progressOverlay.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any own bit is set or the overlay still has unbound changes. Its own
     * flags are read under the same lock that the setters and change handlers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The overlay is checked outside the lock, so the lock is never held while calling into
        // the child binding.
        if (progressOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id: 61 is the product, 7 the calendar listener, 84 the
     * terms click listener and 92 the view model. Any other id returns false and changes no state.
     * A wrong object type for a known id fails at the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (61 == variableId) {
            setProduct((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct>) variable);
        }
        else if (7 == variableId) {
            setCalendarViewListener((com.fenrotra.equiemandroid.module.calendar.CalendarViewListener) variable);
        }
        else if (84 == variableId) {
            setTermsAndConditionClick((android.view.View.OnClickListener) variable);
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.VendorBookableProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct> Product) {
        // Registers the new LiveData under local field 3 before storing it, which drops any
        // earlier registration under that id. Passing null clears the registration, and the next
        // pass then reads every product value as null or false.
        updateLiveDataRegistration(3, Product);
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Uses the same id 61 that setVariable matches for the product.
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    /**
     * Only marks 0x800. The listener reaches the calendar view in the next pass, under mask
     * 0x4800, and not during this call.
     */
    @Override
    public void setCalendarViewListener(@Nullable com.fenrotra.equiemandroid.module.calendar.CalendarViewListener CalendarViewListener) {
        this.mCalendarViewListener = CalendarViewListener;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 drives only the terms label text, under mask 0x5000. The container tap and the
     * checkbox listeners are unaffected.
     */
    @Override
    public void setTermsAndConditionClick(@Nullable android.view.View.OnClickListener TermsAndConditionClick) {
        this.mTermsAndConditionClick = TermsAndConditionClick;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 is part of every view-model mask (0x6xxx). The next pass therefore re-reads every
     * view-model value and re-registers the LiveData under ids 1, 2 and 4 to 10, which moves
     * observation off the previous view model's LiveData.
     */
    @Override
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.VendorBookableProductViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the overlay as well, since LiveData-backed bindings in both need
        // an owner to receive updates.
        progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from a registered observable to its handler by local field id, the same id
     * passed to updateLiveDataRegistration. Unknown ids return false, so nothing is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
            case 1 :
                return onChangeViewModelShowTermsNotAcceptedError((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRequiresPaymentMethod((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeProduct((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct>) object, fieldId);
            case 4 :
                return onChangeViewModelIsFormValid((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsLoading((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelAllBookableSessionDates((androidx.lifecycle.MediatorLiveData<java.util.List<java.util.Date>>) object, fieldId);
            case 7 :
                return onChangeViewModelHasTermsAccepted((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelBookableSessionSelectionColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelLastSessionDateAsString((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelBookableProductTotalPrice((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, meaning the whole object changed. It sets its single
     * dirty bit under the lock and returns true so a rebind is requested. Any other fieldId is
     * ignored and returns false.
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
     * Bit 0x2 drives only the terms error label, under mask 0x6002.
     */
    private boolean onChangeViewModelShowTermsNotAcceptedError(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowTermsNotAcceptedError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 shares mask 0x6404 with the total price bit 0x400. A change to either re-reads both
     * LiveData values and the currency code before the checkout price is redrawn.
     */
    private boolean onChangeViewModelRequiresPaymentMethod(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelRequiresPaymentMethod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same bit 0x8 as setProduct, so a new value inside the LiveData and a new LiveData
     * object redraw the same product views.
     */
    private boolean onChangeProduct(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct> Product, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 only changes the checkout button's alpha.
     */
    private boolean onChangeViewModelIsFormValid(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsFormValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 switches between the calendar views and the progress overlay.
     */
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 re-sends the bookable dates to the calendar view.
     */
    private boolean onChangeViewModelAllBookableSessionDates(androidx.lifecycle.MediatorLiveData<java.util.List<java.util.Date>> ViewModelAllBookableSessionDates, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 pushes the stored acceptance back into the checkbox, including after the checkbox
     * itself wrote it.
     */
    private boolean onChangeViewModelHasTermsAccepted(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasTermsAccepted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 re-applies the calendar selection color.
     */
    private boolean onChangeViewModelBookableSessionSelectionColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBookableSessionSelectionColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 re-applies the calendar's maximum date.
     */
    private boolean onChangeViewModelLastSessionDateAsString(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelLastSessionDateAsString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 redraws the checkout price together with the payment flag and the currency code.
     */
    private boolean onChangeViewModelBookableProductTotalPrice(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBookableProductTotalPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and clears the pending bits in one locked step. A change that arrives during the pass
     * therefore sets fresh bits for the next pass instead of being lost. Fields are copied into
     * locals so the whole pass works with one set of references.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct> product = mProduct;
        com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct productValue = null;
        com.fenrotra.equiemandroid.module.calendar.CalendarViewListener calendarViewListener = mCalendarViewListener;
        int Int_thememColor = 0;
        java.util.List<java.util.Date> viewModelAllBookableSessionDatesValue = null;
        androidx.lifecycle.MediatorLiveData<java.util.List<java.util.Date>> viewModelAllBookableSessionDates = null;
        java.lang.String productShortDescription = null;
        java.lang.String viewModelCurrencyCode = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelRequiresPaymentMethod = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsFormValid = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowTermsNotAcceptedError = null;
        boolean productLimitedAvailable = false;
        java.util.Date productLimitedAvailabilityEndDate = null;
        java.lang.String productImageUrl = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasTermsAccepted = null;
        java.lang.String productName = null;
        boolean productShowTermsAndConditions = false;
        java.lang.Boolean viewModelShowTermsNotAcceptedErrorValue = null;
        android.view.View.OnClickListener termsAndConditionClick = mTermsAndConditionClick;
        float viewModelIsFormValidFloat = 0f;
        com.fenrotra.equiemandroid.viewmodel.VendorBookableProductViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBookableSessionSelectionColor = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsLoading = null;
        java.util.Date productLimitedAvailabilityStartDate = null;
        boolean viewModelIsFormValidBoolean = false;
        java.util.List<com.fenrotra.equiemandroid.module.persistence.model.shop.LimitedAvailabilityTime> productLimitedAvailabilityTimes = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelLastSessionDateAsString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBookableProductTotalPrice = null;
        int viewModelBookableProductTotalPriceInt = 0;
        boolean viewModelRequiresPaymentMethodBoolean = false;
        boolean viewModelShowTermsNotAcceptedErrorBoolean1 = false;
        java.lang.Boolean viewModelRequiresPaymentMethodValue = null;
        java.lang.Integer viewModelBookableSessionSelectionColorValue = null;
        java.lang.Boolean viewModelIsFormValidValue = null;
        java.lang.Boolean viewModelIsLoadingValue = null;
        boolean viewModelIsLoadingBoolean = false;
        boolean viewModelNotLoading = false;
        java.lang.Integer viewModelBookableProductTotalPriceValue = null;
        java.util.List<com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod> productMods1 = null;
        boolean productMods = false;
        java.lang.Boolean viewModelHasTermsAcceptedValue = null;
        boolean viewModelHasTermsAcceptedBoolean = false;
        java.lang.String viewModelLastSessionDateAsStringValue = null;

        // Runs on a full refresh or on bit 0x8. A null LiveData or a null value leaves every
        // product field at null or false.
        if ((dirtyFlags & 0x4008L) != 0) {

                if (product != null) {
                    // read product.getValue()
                    productValue = product.getValue();
                }

                // Mods example: an empty list makes isEmpty true, so productMods is false and the
                // warning is hidden. A list of two mods gives true, and the warning shows. With no
                // product value the list stays null, so productMods is true and the warning shows.
                if (productValue != null) {
                    // read product.getValue().getName()
                    productName = productValue.getName();
                    // read product.getValue().getShowTermsAndConditions()
                    productShowTermsAndConditions = productValue.getShowTermsAndConditions();
                    // read product.getValue().isLimitedAvailable()
                    productLimitedAvailable = productValue.isLimitedAvailable();
                    // read product.getValue().getMods()
                    productMods1 = productValue.getMods();
                    // read product.getValue().getLimitedAvailabilityEndDate()
                    productLimitedAvailabilityEndDate = productValue.getLimitedAvailabilityEndDate();
                    // read product.getValue().getShortDescription()
                    productShortDescription = productValue.getShortDescription();
                    // read product.getValue().getLimitedAvailabilityStartDate()
                    productLimitedAvailabilityStartDate = productValue.getLimitedAvailabilityStartDate();
                    // read product.getValue().getLimitedAvailabilityTimes()
                    productLimitedAvailabilityTimes = productValue.getLimitedAvailabilityTimes();
                    // read product.getValue().getImageUrl()
                    productImageUrl = productValue.getImageUrl();
                }

                // read !product.getValue().getMods().isEmpty(), a missing list counts as not empty
                productMods = !(productMods1 != null ? productMods1.isEmpty() : false);
        }
        // themeColor is read directly rather than as LiveData, so the overlay tint changes only
        // when the view model is set or everything is invalidated.
        if ((dirtyFlags & 0x6000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    Int_thememColor = viewModel.getThemeColor();
                }
        }
        // Outer guard: true for any view-model LiveData bit from 0x2 to 0x400 except the product
        // bit 0x8, or for 0x2000 or 0x4000. Each inner block then tests its own narrower mask.
        if ((dirtyFlags & 0x67f6L) != 0) {

            if ((dirtyFlags & 0x6002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTermsNotAcceptedError
                        viewModelShowTermsNotAcceptedError = viewModel.getShowTermsNotAcceptedError();
                    }
                    // Registration runs even when the view model is null. Passing null drops any
                    // observer left from an earlier view model.
                    updateLiveDataRegistration(1, viewModelShowTermsNotAcceptedError);

                    if (viewModelShowTermsNotAcceptedError != null) {
                        // read viewModel.showTermsNotAcceptedError.getValue()
                        viewModelShowTermsNotAcceptedErrorValue = viewModelShowTermsNotAcceptedError.getValue();
                    }

                    // read safeUnbox(viewModel.showTermsNotAcceptedError.getValue())
                    viewModelShowTermsNotAcceptedErrorBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTermsNotAcceptedErrorValue);
            }
            // Both payment values are read together because displayPrice needs both. A null total
            // unboxes to 0 and a null flag unboxes to false.
            if ((dirtyFlags & 0x6404L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.requiresPaymentMethod
                        viewModelRequiresPaymentMethod = viewModel.getRequiresPaymentMethod();
                        // read viewModel.bookableProductTotalPrice
                        viewModelBookableProductTotalPrice = viewModel.getBookableProductTotalPrice();
                        // read viewModel.currencyCode
                        viewModelCurrencyCode = viewModel.getCurrencyCode();
                    }
                    updateLiveDataRegistration(2, viewModelRequiresPaymentMethod);
                    updateLiveDataRegistration(10, viewModelBookableProductTotalPrice);

                    if (viewModelRequiresPaymentMethod != null) {
                        // read viewModel.requiresPaymentMethod.getValue()
                        viewModelRequiresPaymentMethodValue = viewModelRequiresPaymentMethod.getValue();
                    }
                    if (viewModelBookableProductTotalPrice != null) {
                        // read viewModel.bookableProductTotalPrice.getValue()
                        viewModelBookableProductTotalPriceValue = viewModelBookableProductTotalPrice.getValue();
                    }

                    // read safeUnbox(viewModel.requiresPaymentMethod.getValue())
                    viewModelRequiresPaymentMethodBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequiresPaymentMethodValue);
                    // read safeUnbox(viewModel.bookableProductTotalPrice.getValue())
                    viewModelBookableProductTotalPriceInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBookableProductTotalPriceValue);
            }
            // Example: isFormValid true gives alpha 1.0f. False, or a null value that safeUnbox
            // turns into false, gives 0.4f and dims the checkout button. Only the alpha is set
            // here.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFormValid
                        viewModelIsFormValid = viewModel.isFormValid();
                    }
                    updateLiveDataRegistration(4, viewModelIsFormValid);

                    if (viewModelIsFormValid != null) {
                        // read viewModel.isFormValid.getValue()
                        viewModelIsFormValidValue = viewModelIsFormValid.getValue();
                    }

                    // read safeUnbox(viewModel.isFormValid.getValue())
                    viewModelIsFormValidBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFormValidValue);
                if((dirtyFlags & 0x6010L) != 0) {
                    if(viewModelIsFormValidBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read safeUnbox(viewModel.isFormValid.getValue()) ? 1.0f : 0.4f
                    viewModelIsFormValidFloat = ((viewModelIsFormValidBoolean) ? (1.0f) : (0.4f));
            }
            // Example: isLoading true hides the calendar header, the calendar view and its
            // container, and shows the overlay. A null value counts as not loading, so the
            // calendar shows and the overlay is hidden.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    updateLiveDataRegistration(5, viewModelIsLoading);

                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.getValue()
                        viewModelIsLoadingValue = viewModelIsLoading.getValue();
                    }

                    // read safeUnbox(viewModel.isLoading.getValue())
                    viewModelIsLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingValue);
                    // read !safeUnbox(viewModel.isLoading.getValue())
                    viewModelNotLoading = !viewModelIsLoadingBoolean;
            }
            // The date list is passed on as it is, null included, with no default substituted.
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.allBookableSessionDates
                        viewModelAllBookableSessionDates = viewModel.getAllBookableSessionDates();
                    }
                    updateLiveDataRegistration(6, viewModelAllBookableSessionDates);

                    if (viewModelAllBookableSessionDates != null) {
                        // read viewModel.allBookableSessionDates.getValue()
                        viewModelAllBookableSessionDatesValue = viewModelAllBookableSessionDates.getValue();
                    }
            }
            // A null LiveData or a null value unboxes to false, which leaves the checkbox
            // unchecked.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasTermsAccepted
                        viewModelHasTermsAccepted = viewModel.getHasTermsAccepted();
                    }
                    updateLiveDataRegistration(7, viewModelHasTermsAccepted);

                    if (viewModelHasTermsAccepted != null) {
                        // read viewModel.hasTermsAccepted.getValue()
                        viewModelHasTermsAcceptedValue = viewModelHasTermsAccepted.getValue();
                    }

                    // read safeUnbox(viewModel.hasTermsAccepted.getValue())
                    viewModelHasTermsAcceptedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasTermsAcceptedValue);
            }
            // The color stays a nullable Integer, so the calendar adapter receives null when no
            // color is set.
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookableSessionSelectionColor
                        viewModelBookableSessionSelectionColor = viewModel.getBookableSessionSelectionColor();
                    }
                    updateLiveDataRegistration(8, viewModelBookableSessionSelectionColor);

                    if (viewModelBookableSessionSelectionColor != null) {
                        // read viewModel.bookableSessionSelectionColor.getValue()
                        viewModelBookableSessionSelectionColorValue = viewModelBookableSessionSelectionColor.getValue();
                    }
            }
            // The date string is passed to maxDate as it is, null included.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastSessionDateAsString
                        viewModelLastSessionDateAsString = viewModel.getLastSessionDateAsString();
                    }
                    updateLiveDataRegistration(9, viewModelLastSessionDateAsString);

                    if (viewModelLastSessionDateAsString != null) {
                        // read viewModel.lastSessionDateAsString.getValue()
                        viewModelLastSessionDateAsStringValue = viewModelLastSessionDateAsString.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.calendarHeaderView, viewModelNotLoading);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.calendarView, viewModelNotLoading);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.calendarContainer, viewModelNotLoading);
            // Uses the same loading flag as the calendar views but not negated, so at any time
            // exactly one of the overlay and the calendar views is visible.
            this.progressOverlay.setVisible(viewModelIsLoadingBoolean);
        }
        if ((dirtyFlags & 0x4800L) != 0) {

            // Runs for a full refresh or a new listener. A null listener is passed on to the
            // calendar view.
            this.calendarView.setOnCalendarViewListener(calendarViewListener);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            com.fenrotra.equiemandroid.module.calendar.binding.CalendarViewBindingAdapterKt.setDays(this.calendarView, viewModelAllBookableSessionDatesValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            com.fenrotra.equiemandroid.module.calendar.binding.CalendarViewBindingAdapterKt.maxDate(this.calendarView, viewModelLastSessionDateAsStringValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            com.fenrotra.equiemandroid.module.calendar.binding.CalendarViewBindingAdapterKt.setSelectionColor(this.calendarView, viewModelBookableSessionSelectionColorValue);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            // View.setAlpha exists only from API level 11, which is why the SDK check guards it.
            if (getBuildSdkInt() >= 11) {
                    checkoutButton.setAlpha(viewModelIsFormValidFloat);
            }
        }
        if ((dirtyFlags & 0x6404L) != 0) {

            // Redraws the price from the unboxed total (0 when unset), the currency code (which
            // may be null) and the payment flag.
            com.fenrotra.equiemandroid.module.presentation.binding.ButtonBindingAdapterKt.displayPrice(this.checkoutButton, viewModelBookableProductTotalPriceInt, viewModelCurrencyCode, true, viewModelRequiresPaymentMethodBoolean);
        }
        // Every product-driven view is refreshed together, because all of them depend only on bit
        // 0x8 or a full refresh.
        if ((dirtyFlags & 0x4008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, productShortDescription);
            // When the product is not limited, the availability text and its title are gone and
            // productLimitedImageView is hidden. When it is limited, all three show.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.limitedAvailableTextView, !productLimitedAvailable);
            com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt.display(this.limitedAvailableTextView, productLimitedAvailabilityStartDate, productLimitedAvailabilityEndDate, productLimitedAvailabilityTimes);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.limitedAvailableTitle, !productLimitedAvailable);
            // The terms container is visible only when the product asks to show terms and
            // conditions; a missing product hides it.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.termsContainer, productShowTermsAndConditions);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.modsWarningTextView, productMods);
            // The placeholder drawable is resolved from resources each time the product block
            // runs, and is shown while productImageUrl loads or when it is null.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.productImageView, productImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.productImageView.getContext(), R.drawable.ic_image_placeholder), null, false, null);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.productLimitedImageView, productLimitedAvailable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, productName);
        }
        // Runs only on a full refresh because neither listener ever changes. The checked-change
        // slot is null, and user changes flow through the inverse listener instead.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.termsContainer.setOnClickListener(mCallback1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.termsCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, termsCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x6000L) != 0) {

            // Tints the overlay with the view model's theme color, which is 0 when no view model
            // is set.
            this.progressOverlay.setCustomTint(Int_thememColor);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            // Pushes the model's acceptance value into the checkbox whenever bit 0x80, the view
            // model or a full refresh is marked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.termsCheckBox, viewModelHasTermsAcceptedBoolean);
        }
        if ((dirtyFlags & 0x5000L) != 0) {

            // Builds the label from the agree-terms prefix and suffix strings, with
            // termsAndConditionClick as its click handler. It runs on a full refresh or when that
            // listener changes.
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.displayPrefixSuffixClickable(this.termsCheckBoxLabel, this.termsCheckBoxLabel.getResources().getString(R.string.agree_terms_prefix_text), this.termsCheckBoxLabel.getResources().getString(R.string.agree_terms_suffix_text), termsAndConditionClick);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            // The error label shows only while showTermsNotAcceptedError holds true. A null value
            // hides it.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.termsErrorLabel, viewModelShowTermsNotAcceptedErrorBoolean1);
        }
        // Runs the overlay's own pending bindings last, after this pass has set its visibility and
        // tint.
        executeBindingsOn(progressOverlay);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.fenrotra.equiemandroid.viewmodel.VendorBookableProductViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked, because mCallback1, the only callback created, is the single
        // source that reaches this method.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // A tap on the terms container with no view model set does nothing.
            viewModel.toggleTermsAccepted();
        }
    }
}
