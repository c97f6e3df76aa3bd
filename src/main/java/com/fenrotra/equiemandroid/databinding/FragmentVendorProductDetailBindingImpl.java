/*
 * Binds the vendor product detail screen's views to a product LiveData, a terms-and-conditions
 * click listener and a VendorProductViewModel, and routes user input back into that view model.
 * Each setter and each observed LiveData change ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose bits are
 * set. Clicks and quantity changes arrive through numbered callback objects that call the
 * _internalCallback methods, which forward to the view model when one is set. The terms checkbox
 * is bound both ways.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.generated.callback.OnClickListener;
import com.fenrotra.equiemandroid.generated.callback.OnQuantityChangeListener;
import com.fenrotra.equiemandroid.module.persistence.model.shop.LimitedAvailabilityTime;
import com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct;
import com.fenrotra.equiemandroid.module.presentation.binding.ButtonBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.QuantitySelectorBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.views.components.QuantitySelector;
import com.fenrotra.equiemandroid.module.utils.UtilsKt;
import com.fenrotra.equiemandroid.viewmodel.VendorProductViewModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Date;
import java.util.List;

public class FragmentVendorProductDetailBindingImpl
  extends FragmentVendorProductDetailBinding
  implements OnClickListener.Listener, OnQuantityChangeListener.Listener
{
  /**
   * No included layouts, so mapBindings receives null here and only resolves views of this layout
   * itself.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the ids of views that carry no binding expression to their slots (16 to 21) in the
   * bindings array, so mapBindings can still place them for the superclass fields.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * mCallback5 carries source id 1, mCallback6 id 2, mCallback7 id 3 and mCallback8 id 4; the
   * _internalCallback methods switch on that id to decide what to do.
   */
  private final View.OnClickListener mCallback6;
  private final QuantitySelector.OnQuantityChangeListener mCallback5;
  private final View.OnClickListener mCallback8;
  private final View.OnClickListener mCallback7;
  // Pushes the checkbox state back into the view model (two-way binding)
  private InverseBindingListener termsCheckBoxandroidCheckedAttrChanged = new InverseBindingListener()
  {
    // Reads the checkbox state and writes it into the view model's hasTermsAccepted LiveData; with
    // no view model or a null LiveData the tap is dropped. The write marks bit 0x10 dirty through
    // the observer, so the checkbox is later set again to the same value.
    public void onChange()
    {
      boolean checked = termsCheckBox.isChecked();
      VendorProductViewModel viewModel = mViewModel;
      boolean hasViewModel;
      if (viewModel != null) {
        hasViewModel = true;
      } else {
        hasViewModel = false;
      }
      if (hasViewModel)
      {
        MutableLiveData<Boolean> hasTermsAccepted = viewModel.getHasTermsAccepted();
        boolean hasLiveData = true;
        if (hasTermsAccepted == null) {
          hasLiveData = false;
        }
        if (hasLiveData) {
          hasTermsAccepted.setValue(Boolean.valueOf(checked));
        }
      }
    }
  };
  /**
   * Pending-update bits: 0x1 terms error, 0x2 product, 0x4 total price, 0x8 form validity, 0x10
   * terms accepted, 0x20 terms click listener, 0x40 view model, 0x80 everything. Starts as all
   * ones until the constructor's invalidateAll sets it to 0x80; every access is inside
   * synchronized(this).
   */
  private long mDirtyFlags = -1L;
  /**
   * Root view and the container at slot 9 have no public field; they are held here to clear their
   * tags, and the slot-9 container also receives the source-2 click listener.
   */
  private final LinearLayout mboundView0;
  private final ConstraintLayout mboundView9;
  
  static
  {
    sViewsWithIds.put(R.id.appBarLayout, 16);
    sViewsWithIds.put(R.id.headerViewLayout, 17);
    sViewsWithIds.put(R.id.mainToolbar, 18);
    sViewsWithIds.put(R.id.scrollView, 19);
    sViewsWithIds.put(R.id.modListView, 20);
    sViewsWithIds.put(R.id.quantityTextView, 21);
  }
  
  /**
   * The layout yields 22 mapped views; mapBindings collects them into an array indexed by slot,
   * which the private constructor casts into the typed fields.
   */
  public FragmentVendorProductDetailBindingImpl(DataBindingComponent component, View view)
  {
    this(component, view, mapBindings(component, view, 22, sIncludes, sViewsWithIds));
  }
  
  private FragmentVendorProductDetailBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    // Passes 5 as the local field count, one per observed LiveData (ids 0 to 4 used by
    // updateLiveDataRegistration and onFieldChange); each cast must match the slot order
    // mapBindings produced.
    super(component, view, 5, (Button)bindings[15], (TextView)bindings[14], (AppBarLayout)bindings[16], (TextView)bindings[1], (ConstraintLayout)bindings[17], (TextView)bindings[6], (TextView)bindings[5], (Toolbar)bindings[18], (RecyclerView)bindings[20], (ImageView)bindings[2], (ImageView)bindings[3], (QuantitySelector)bindings[8], (TextView)bindings[21], (NestedScrollView)bindings[19], (CheckBox)bindings[11], (TextView)bindings[12], (TextView)bindings[13], (Group)bindings[10], (TextView)bindings[4], (TextView)bindings[7]);
    // Clearing the tags removes the binding markers left on the views once they have been mapped.
    this.addToCartButton.setTag(null);
    this.additionalInfoTextView.setTag(null);
    this.descriptionTextView.setTag(null);
    this.limitedAvailableTextView.setTag(null);
    this.limitedAvailableTitle.setTag(null);
    this.mboundView0 = ((LinearLayout)bindings[0]);
    this.mboundView0.setTag(null);
    this.mboundView9 = ((ConstraintLayout)bindings[9]);
    this.mboundView9.setTag(null);
    this.productImageView.setTag(null);
    this.productLimitedImageView.setTag(null);
    this.quantitySelector.setTag(null);
    this.termsCheckBox.setTag(null);
    this.termsCheckBoxLabel.setTag(null);
    this.termsErrorLabel.setTag(null);
    this.termsGroupLayout.setTag(null);
    this.toolbarTitle.setTag(null);
    this.turnAroundTextView.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(view);
    // The callbacks are built once here but attached to views only in executeBindings under the
    // 0x80 bit.
    this.mCallback6 = new OnClickListener(this, 2);
    this.mCallback5 = new OnQuantityChangeListener(this, 1);
    this.mCallback8 = new OnClickListener(this, 4);
    this.mCallback7 = new OnClickListener(this, 3);
    // Schedules the first full pass so every view receives its initial state.
    invalidateAll();
  }
  
  /**
   * Dispatches clicks by source id: 2 (the slot-9 container) and 3 (the terms group) both toggle
   * terms acceptance, 4 (add-to-cart) asks the view model to validate, and any other id does
   * nothing. mViewModel is read at click time, so a click before setViewModel is ignored.
   */
  public final void _internalCallbackOnClick(int sourceId, View view)
  {
    boolean hasViewModel;
    if (sourceId != 2)
    {
      if (sourceId != 3)
      {
        if (sourceId == 4)
        {
          VendorProductViewModel viewModel = mViewModel;
          if (viewModel != null) {
            hasViewModel = true;
          } else {
            hasViewModel = false;
          }
          if (hasViewModel) {
            viewModel.validate();
          }
        }
      }
      else
      {
        VendorProductViewModel viewModel = mViewModel;
        if (viewModel != null) {
          hasViewModel = true;
        } else {
          hasViewModel = false;
        }
        if (hasViewModel) {
          viewModel.toggleTermsAccepted();
        }
      }
    }
    else
    {
      VendorProductViewModel viewModel = mViewModel;
      if (viewModel != null) {
        hasViewModel = true;
      } else {
        hasViewModel = false;
      }
      if (hasViewModel) {
        viewModel.toggleTermsAccepted();
      }
    }
  }
  
  /**
   * The source id is not checked because the quantity selector holds the only quantity listener;
   * the new quantity goes straight to the view model, or nowhere if none is set.
   */
  public final void _internalCallbackOnQuantityChanged(int sourceId, int quantity)
  {
    VendorProductViewModel viewModel = mViewModel;
    boolean hasViewModel;
    if (viewModel != null) {
      hasViewModel = true;
    } else {
      hasViewModel = false;
    }
    if (hasViewModel) {
      viewModel.onQuantityChanged(quantity);
    }
  }
  
  /**
   * Each block is guarded by a mask of the dirty bits it depends on, and every mask includes 0x80
   * so a full invalidate refreshes all views. Values are first computed into locals, then pushed
   * to views under the same masks.
   */
  protected void executeBindings()
  {
    long dirtyFlags;
    // Taking and zeroing the flags under the lock means bits set while this pass runs stay pending
    // for the next pass rather than being lost.
    synchronized (this)
    {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    LiveData<PlainProduct> product = mProduct;
    View.OnClickListener termsAndConditionClick = mTermsAndConditionClick;
    VendorProductViewModel viewModel = mViewModel;
    boolean hasOutputFields;
    String name;
    boolean showTermsAndConditions;
    String turnAroundText;
    String imageUrl;
    boolean limitedAvailable;
    boolean noTurnAroundTime;
    Date limitedAvailabilityEndDate;
    String shortDescription;
    Date limitedAvailabilityStartDate;
    List<LimitedAvailabilityTime> limitedAvailabilityTimes;
    boolean notLimitedAvailable;
    // Mask 0x82: product changed or full refresh. A null LiveData or null value gives false, zero
    // and null, which hides the limited-availability, turnaround and additional-info views.
    if ((dirtyFlags & 0x82L) != 0L)
    {
      PlainProduct value;
      if (product != null) {
        value = product.getValue();
      } else {
        value = null;
      }
      boolean productShowsTerms;
      boolean productLimitedAvailable;
      int turnAroundTime;
      if (value != null)
      {
        hasOutputFields = value.getHasOutputFields();
        name = value.getName();
        productShowsTerms = value.getShowTermsAndConditions();
        productLimitedAvailable = value.isLimitedAvailable();
        turnAroundTime = value.getTurnAroundTime();
        limitedAvailabilityEndDate = value.getLimitedAvailabilityEndDate();
        shortDescription = value.getShortDescription();
        limitedAvailabilityStartDate = value.getLimitedAvailabilityStartDate();
        limitedAvailabilityTimes = value.getLimitedAvailabilityTimes();
        imageUrl = value.getImageUrl();
      }
      else
      {
        hasOutputFields = false;
        productShowsTerms = false;
        productLimitedAvailable = false;
        turnAroundTime = 0;
        imageUrl = null;
        name = null;
        limitedAvailabilityEndDate = null;
        shortDescription = null;
        limitedAvailabilityStartDate = null;
        limitedAvailabilityTimes = null;
      }
      showTermsAndConditions = ViewDataBinding.safeUnbox(Boolean.valueOf(productShowsTerms));
      limitedAvailable = ViewDataBinding.safeUnbox(Boolean.valueOf(productLimitedAvailable));
      String relativeTime = UtilsKt.relativeTimeSpanString(turnAroundTime);
      // For example, a product with turnAroundTime 0 still gets turnAroundText formatted, but
      // noTurnAroundTime is true and the turnaround view is set gone below.
      noTurnAroundTime = turnAroundTime == 0;
      notLimitedAvailable = !limitedAvailable;
      // Inserts the relative time into the delivery-time string resource, using the text view's
      // own resources.
      turnAroundText = this.turnAroundTextView.getResources().getString(R.string.product_detail_delivery_time_title, new Object[] { relativeTime });
    }
    else
    {
      limitedAvailable = false;
      noTurnAroundTime = false;
      hasOutputFields = false;
      showTermsAndConditions = false;
      notLimitedAvailable = false;
      turnAroundText = null;
      limitedAvailabilityEndDate = null;
      name = null;
      imageUrl = null;
      shortDescription = null;
      limitedAvailabilityStartDate = null;
      limitedAvailabilityTimes = null;
    }
    boolean showTermsError;
    String currencyCode;
    float addToCartAlpha;
    int totalPrice;
    boolean termsAccepted;
    int quantity;
    // Mask 0xDD is the union of the view-model-dependent masks below (0xC1, 0xC4, 0xC8, 0xD0,
    // 0xC0), so the view model is read only when one of them applies.
    if ((dirtyFlags & 0xDDL) != 0L)
    {
      if ((dirtyFlags & 0xC1L) != 0L)
      {
        MutableLiveData<Boolean> showTermsNotAcceptedError;
        if (viewModel != null) {
          showTermsNotAcceptedError = viewModel.getShowTermsNotAcceptedError();
        } else {
          showTermsNotAcceptedError = null;
        }
        // Registers local field 0 on the current LiveData; after a new view model is set, this
        // moves the observer to its LiveData, or removes it when null, and later changes call
        // onFieldChange with id 0.
        updateLiveDataRegistration(0, showTermsNotAcceptedError);
        Boolean errorValue;
        if (showTermsNotAcceptedError != null) {
          errorValue = showTermsNotAcceptedError.getValue();
        } else {
          errorValue = null;
        }
        showTermsError = ViewDataBinding.safeUnbox(errorValue);
      }
      else
      {
        showTermsError = false;
      }
      if ((dirtyFlags & 0xC4L) != 0L)
      {
        MutableLiveData<Integer> totalPriceData;
        if (viewModel != null)
        {
          totalPriceData = viewModel.getTotalPrice();
          // Currency code comes from a plain getter, so it is refreshed only along with the price
          // bit, the view model bit or a full refresh.
          currencyCode = viewModel.getCurrencyCode();
        }
        else
        {
          totalPriceData = null;
          currencyCode = null;
        }
        updateLiveDataRegistration(2, totalPriceData);
        Integer priceValue;
        if (totalPriceData != null) {
          priceValue = totalPriceData.getValue();
        } else {
          priceValue = null;
        }
        totalPrice = ViewDataBinding.safeUnbox(priceValue);
      }
      else
      {
        totalPrice = 0;
        currencyCode = null;
      }
      long formValidFlags = dirtyFlags & 0xC8L;
      if (formValidFlags != 0L)
      {
        MediatorLiveData<Boolean> formValid;
        if (viewModel != null) {
          formValid = viewModel.isFormValid();
        } else {
          formValid = null;
        }
        updateLiveDataRegistration(3, formValid);
        Boolean formValidValue;
        if (formValid != null) {
          formValidValue = formValid.getValue();
        } else {
          formValidValue = null;
        }
        boolean isFormValid = ViewDataBinding.safeUnbox(formValidValue);
        if (formValidFlags != 0L)
        {
          if (isFormValid) {
            dirtyFlags |= 512L;
          } else {
            dirtyFlags |= 256L;
          }
        }
        // Dim the add-to-cart button while the form is invalid
        if (isFormValid) {
          addToCartAlpha = 1.0F;
        } else {
          addToCartAlpha = 0.4F;
        }
      }
      else
      {
        // This zero is never applied: setAlpha below uses the same 0xC8 mask, so without those
        // bits the button keeps its current alpha.
        addToCartAlpha = 0.0F;
      }
      if ((dirtyFlags & 0xD0L) != 0L)
      {
        MutableLiveData<Boolean> hasTermsAccepted;
        if (viewModel != null) {
          hasTermsAccepted = viewModel.getHasTermsAccepted();
        } else {
          hasTermsAccepted = null;
        }
        updateLiveDataRegistration(4, hasTermsAccepted);
        Boolean acceptedValue;
        if (hasTermsAccepted != null) {
          acceptedValue = hasTermsAccepted.getValue();
        } else {
          acceptedValue = null;
        }
        termsAccepted = ViewDataBinding.safeUnbox(acceptedValue);
      }
      else
      {
        termsAccepted = false;
      }
      // Quantity comes from a plain getter, not a LiveData, so the selector receives it only when
      // the view model is set or everything is invalidated.
      if ((dirtyFlags & 0xC0L) != 0L && viewModel != null) {
        quantity = viewModel.getQuantity();
      } else {
        quantity = 0;
      }
    }
    else
    {
      totalPrice = 0;
      termsAccepted = false;
      addToCartAlpha = 0.0F;
      quantity = 0;
      currencyCode = null;
      showTermsError = false;
    }
    // Alpha is set only when validity, the view model or a full refresh is pending, and only on
    // API 11 and above.
    if ((dirtyFlags & 0xC8L) != 0L && getBuildSdkInt() >= 11) {
      this.addToCartButton.setAlpha(addToCartAlpha);
    }
    // Bit 0x80 is set only by invalidateAll, so the listeners and the bold additional-info text
    // are attached on full refreshes, not on every change.
    if ((dirtyFlags & 0x80L) != 0L)
    {
      this.addToCartButton.setOnClickListener(this.mCallback8);
      TextViewBindingAdapterKt.boldSpan(this.additionalInfoTextView, this.additionalInfoTextView.getResources().getString(R.string.product_additional_information_text), this.additionalInfoTextView.getResources().getString(R.string.product_additional_information_bold));
      this.mboundView9.setOnClickListener(this.mCallback6);
      this.quantitySelector.setOnQuantityChangeListener(this.mCallback5);
      // Attaches the inverse listener so user taps write back to the view model; the null first
      // argument means no plain change listener is added.
      CompoundButtonBindingAdapter.setListeners(this.termsCheckBox, null, this.termsCheckBoxandroidCheckedAttrChanged);
      this.termsGroupLayout.setOnClickListener(this.mCallback7);
    }
    if ((dirtyFlags & 0xC4L) != 0L) {
      // Shows the total price with its currency on the add-to-cart button; with no view model the
      // price is 0 and the currency null.
      ButtonBindingAdapterKt.displayPrice(this.addToCartButton, totalPrice, currencyCode, false, false);
    }
    if ((dirtyFlags & 0x82L) != 0L)
    {
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.additionalInfoTextView, hasOutputFields);
      TextViewBindingAdapter.setText(this.descriptionTextView, shortDescription);
      // setGone takes the negated flag, so these views disappear when the product is not
      // limited-available, while the limited image below uses setVisibleOrGone with the positive
      // flag.
      ViewVisibilityBindingAdapterKt.setGone(this.limitedAvailableTextView, notLimitedAvailable);
      TextViewBindingAdapterKt.display(this.limitedAvailableTextView, limitedAvailabilityStartDate, limitedAvailabilityEndDate, limitedAvailabilityTimes);
      ViewVisibilityBindingAdapterKt.setGone(this.limitedAvailableTitle, notLimitedAvailable);
      // Loads the image URL into the product view and gives it the placeholder drawable resolved
      // from the view's context.
      ImageViewBindingAdapterKt.loadImage(this.productImageView, imageUrl, AppCompatResources.getDrawable(this.productImageView.getContext(), R.drawable.ic_image_placeholder), null, false, null);
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.productLimitedImageView, limitedAvailable);
      ViewVisibilityBindingAdapterKt.setVisible(this.termsGroupLayout, showTermsAndConditions);
      TextViewBindingAdapter.setText(this.toolbarTitle, name);
      TextViewBindingAdapter.setText(this.turnAroundTextView, turnAroundText);
      ViewVisibilityBindingAdapterKt.setGone(this.turnAroundTextView, noTurnAroundTime);
    }
    if ((dirtyFlags & 0xC0L) != 0L) {
      // Passes null for minimum and maximum and the view model's quantity as the current value.
      QuantitySelectorBindingAdapterKt.setMinMaxValue(this.quantitySelector, null, null, quantity);
    }
    if ((dirtyFlags & 0xD0L) != 0L) {
      // Pushes terms acceptance into the checkbox; the library adapter skips the call when the
      // state already matches, so the inverse listener does not loop.
      CompoundButtonBindingAdapter.setChecked(this.termsCheckBox, termsAccepted);
    }
    if ((dirtyFlags & 0xA0L) != 0L) {
      // Mask 0xA0: the label is rebuilt when the terms click listener changes, from prefix and
      // suffix strings with that listener as its click target.
      com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.displayPrefixSuffixClickable(this.termsCheckBoxLabel, this.termsCheckBoxLabel.getResources().getString(R.string.agree_terms_prefix_text), this.termsCheckBoxLabel.getResources().getString(R.string.agree_terms_suffix_text), termsAndConditionClick);
    }
    if ((dirtyFlags & 0xC1L) != 0L) {
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.termsErrorLabel, showTermsError);
    }
  }
  
  /**
   * True while any dirty bit is set, including right after construction.
   */
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  /**
   * Replaces the flags with 0x80 rather than ORing it in; since every block mask includes 0x80,
   * the next pass refreshes all views.
   */
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 128L;
    }
    requestRebind();
  }
  
  /**
   * Called by the base class when a LiveData registered with updateLiveDataRegistration changes;
   * localFieldId picks the handler (0 error, 1 product, 2 price, 3 form validity, 4 terms
   * accepted), and an unknown id returns false.
   */
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    if (localFieldId != 0)
    {
      if (localFieldId != 1)
      {
        if (localFieldId != 2)
        {
          if (localFieldId != 3)
          {
            if (localFieldId != 4) {
              return false;
            }
            return onChangeViewModelHasTermsAccepted((MutableLiveData)object, fieldId);
          }
          return onChangeViewModelIsFormValid((MediatorLiveData)object, fieldId);
        }
        return onChangeViewModelTotalPrice((MutableLiveData)object, fieldId);
      }
      return onChangeProduct((LiveData)object, fieldId);
    }
    return onChangeViewModelShowTermsNotAcceptedError((MutableLiveData)object, fieldId);
  }
  
  /**
   * fieldId 0 means the LiveData's value changed; the bit is set and true tells the base class to
   * schedule a rebind. Any other fieldId is ignored, and the handlers below follow the same
   * pattern with their own bit.
   */
  private boolean onChangeViewModelShowTermsNotAcceptedError(MutableLiveData<Boolean> data, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeProduct(LiveData<PlainProduct> data, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        mDirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeViewModelTotalPrice(MutableLiveData<Integer> data, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        mDirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeViewModelIsFormValid(MediatorLiveData<Boolean> data, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        mDirtyFlags |= 8L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeViewModelHasTermsAccepted(MutableLiveData<Boolean> data, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Generic setter keyed by numeric variable id: 61 product, 84 terms click listener, 92 view
   * model. Returns false for any other id so the caller knows the variable does not belong to this
   * layout.
   */
  public boolean setVariable(int variableId, Object variable)
  {
    if (61 == variableId) {
      setProduct((LiveData)variable);
    } else if (84 == variableId) {
      setTermsAndConditionClick((View.OnClickListener)variable);
    } else if (92 == variableId) {
      setViewModel((VendorProductViewModel)variable);
    } else {
      return false;
    }
    return true;
  }
  
  /**
   * Registers the LiveData as local field 1 before storing it, so its later value changes set bit
   * 0x2 through onChangeProduct.
   */
  public void setProduct(LiveData<PlainProduct> product)
  {
    updateLiveDataRegistration(1, product);
    mProduct = product;
    synchronized (this)
    {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(61);
    super.requestRebind();
  }
  
  /**
   * The listener is not observed; only setting a new instance rebuilds the terms label, through
   * bit 0x20.
   */
  public void setTermsAndConditionClick(View.OnClickListener termsAndConditionClick)
  {
    mTermsAndConditionClick = termsAndConditionClick;
    synchronized (this)
    {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(84);
    super.requestRebind();
  }
  
  /**
   * Only stores the view model and sets bit 0x40; its LiveData fields are registered on the next
   * executeBindings pass, so their value changes are not seen before that pass runs.
   */
  public void setViewModel(VendorProductViewModel viewModel)
  {
    mViewModel = viewModel;
    synchronized (this)
    {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(92);
    super.requestRebind();
  }
}
