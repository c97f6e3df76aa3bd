/*
 * Fills a search result row from the current SearchResult and currency code, recomputing only what
 * changed since the last pass. setCurrencyCode marks dirty bit 0x1, setResultItem bit 0x2 and
 * invalidateAll bit 0x4. executeBindings swaps the word to zero under the instance lock and reads
 * the item's flags. It then ORs extra bits into its local copy, which decide which strings are
 * fetched later. Text, colours, visibility, images and the overlay are pushed when the item or
 * everything changed, while the price line is redrawn on any change, including a currency change
 * alone.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult;
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle;
import com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;

import java.util.Date;

public class ListItemSearchBindingImpl extends ListItemSearchBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds = null;
  private final ConstraintLayout rootLayout;

  /**
   * All bits set means work is pending from the start; the constructor narrows this to 0x4 through
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ListItemSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings yields twelve views: index 0 is the root ConstraintLayout, and 1 to 11 are the
    // row's views, cast and passed to the superclass in its parameter order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
  }

  private ListItemSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[11]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (ImageView) bindings[7]
        , (ImageView) bindings[10]
        , (ImageView) bindings[1]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[8]
    );
    this.mDirtyFlags = -1L;
    this.dealIconImageView.setTag(null);
    this.descriptionTextView.setTag(null);
    this.detailTextView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.priceTextView.setTag(null);
    this.productImageView.setTag(null);
    this.productIndicatorImageView.setTag(null);
    this.searchResultIcon.setTag(null);
    this.soldOutLabel.setTag(null);
    this.subtitleTextView.setTag(null);
    this.titleTextView.setTag(null);
    this.unavailableLabel.setTag(null);

    setRootTag(root);

    // Schedules the first complete bind, which covers every mask tested in executeBindings.
    invalidateAll();
  }

  // region view model

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 falls inside both the 0x6 and 0x7 masks, so this bit alone triggers every block of
      // executeBindings.
      this.mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Unmatched ids return false; a value of the wrong type for a matched id throws
    // ClassCastException at the cast.
    if (18 == variableId) {
      this.setCurrencyCode((String) variable);
    } else if (66 == variableId) {
      this.setResultItem((SearchResult) variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setCurrencyCode(@Nullable String CurrencyCode) {
    this.mCurrencyCode = CurrencyCode;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public void setResultItem(@Nullable SearchResult ResultItem) {
    this.mResultItem = ResultItem;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(66);
    super.requestRebind();
  }

  //endregion

  // region binders

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // Reading and zeroing under one lock keeps a concurrent setter's bit for the next pass
      // rather than losing it.
      this.mDirtyFlags = 0;
    }

    final String currencyCode = mCurrencyCode;
    final SearchResult resultItem = mResultItem;

    boolean isEvent;
    boolean canOrder;
    boolean vendorOpen;
    boolean isNotEvent;
    int resultItemOverlayColor;
    VendorProductBillingCycle resultItemBillingCycle;
    boolean hasPrice;
    boolean unavailable;
    boolean outOfStock;
    boolean deal;
    String resultItemExcerpt;
    boolean hasImage;
    String resultItemImageUrl;
    boolean subscription;
    int price;

    // 0x7 means any input changed, and 0x6 narrows that to the item changing or a full bind. For a
    // currency change alone (flags 0x1), only the price and billing cycle are read from the item,
    // and every other local takes its default.
    if ((dirtyFlags & 0x7L) != 0) {
      if ((dirtyFlags & 0x6L) != 0) {
        boolean resultItemIsEvent;
        boolean resultItemHasPrice;
        boolean resultItemUnavailable;
        boolean resultItemOutOfStock;
        boolean resultItemDeal;
        boolean resultItemHasImage;
        boolean resultItemCanOrder;
        boolean resultItemVendorOpen;
        boolean resultItemSubscription;
        // A null item reads as all flags false and all strings null, which later makes it a
        // non-event that cannot be ordered.
        if (resultItem != null) {
          resultItemIsEvent = resultItem.isEvent();
          resultItemHasPrice = resultItem.getHasPrice();
          resultItemUnavailable = resultItem.isUnavailable();
          resultItemOutOfStock = resultItem.isOutOfStock();
          resultItemDeal = resultItem.isDeal();
          resultItemExcerpt = resultItem.getExcerpt();
          resultItemHasImage = resultItem.getHasImage();
          resultItemCanOrder = resultItem.getCanOrder();
          resultItemImageUrl = resultItem.getImageUrl();
          resultItemVendorOpen = resultItem.isVendorOpen();
          resultItemSubscription = resultItem.isSubscription();
        }
        else {
          resultItemExcerpt = null;
          resultItemImageUrl = null;
          resultItemIsEvent = false;
          resultItemHasPrice = false;
          resultItemUnavailable = false;
          resultItemOutOfStock = false;
          resultItemDeal = false;
          resultItemHasImage = false;
          resultItemCanOrder = false;
          resultItemVendorOpen = false;
          resultItemSubscription = false;
        }
        isEvent = ViewDataBinding.safeUnbox(resultItemIsEvent);
        hasPrice = ViewDataBinding.safeUnbox(resultItemHasPrice);
        unavailable = ViewDataBinding.safeUnbox(resultItemUnavailable);
        outOfStock = ViewDataBinding.safeUnbox(resultItemOutOfStock);
        deal = ViewDataBinding.safeUnbox(resultItemDeal);
        hasImage = ViewDataBinding.safeUnbox(resultItemHasImage);
        canOrder = ViewDataBinding.safeUnbox(resultItemCanOrder);
        vendorOpen = ViewDataBinding.safeUnbox(resultItemVendorOpen);
        subscription = ViewDataBinding.safeUnbox(resultItemSubscription);
        // These bits live only in the local copy and steer the lookups below. For events, 0x10000
        // fetches the date range and 0x40000 the title. For other items, 0x8000 fetches the title,
        // 0x20000 the vendor name and 0x80000 the has-vendor-name check.
        if(isEvent) {
          dirtyFlags |= 0x10000L;
          dirtyFlags |= 0x40000L;
          dirtyFlags |= 0x100000L;
        } else {
          dirtyFlags |= 0x8000L;
          dirtyFlags |= 0x20000L;
          dirtyFlags |= 0x80000L;
        }
        if(canOrder) {
          dirtyFlags |= 0x1000L;
        } else {
          dirtyFlags |= 0x800L;
        }
        if(vendorOpen) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }

        // The overlay below uses the item's own canOrder, before the vendor-open check further
        // down. So an orderable item at a closed vendor keeps an undimmed image while its text
        // takes the not-orderable colours.
        isNotEvent = !isEvent;
        // dim the product image when it can't be ordered
        resultItemOverlayColor = getColorFromResource(productImageView, canOrder ? android.R.color.transparent : R.color.black_alpha_50);
      } else {
        resultItemExcerpt = null;
        resultItemImageUrl = null;
        resultItemOverlayColor = 0;
        isNotEvent = false;
        isEvent = false;
        hasPrice = false;
        unavailable = false;
        outOfStock = false;
        deal = false;
        hasImage = false;
        canOrder = false;
        vendorOpen = false;
        subscription = false;
      }
      Integer resultItemPrice;
      if (resultItem != null) {
        resultItemPrice = resultItem.getPrice();
        resultItemBillingCycle = resultItem.getBillingCycle();
      } else {
        resultItemPrice = null;
        resultItemBillingCycle = null;
      }
      // A null price unboxes to 0, so displayPrice receives 0 rather than null.
      price = ViewDataBinding.safeUnbox(resultItemPrice);
    } else {
      resultItemBillingCycle = null;
      resultItemImageUrl = null;
      resultItemExcerpt = null;
      resultItemOverlayColor = 0;
      isNotEvent = false;
      isEvent = false;
      price = 0;
      canOrder = false;
      vendorOpen = false;
      hasPrice = false;
      unavailable = false;
      outOfStock = false;
      deal = false;
      hasImage = false;
      subscription = false;
    }

    String resultItemVendorName = null;
    // This bit is set only when the item is not an event and the item or everything changed.
    if ((dirtyFlags & 0x20000L) != 0) {
      if (resultItem != null) {
        resultItemVendorName = resultItem.getVendorName();
      }
    }

    int descriptionColor;
    int titleColor;
    int priceColor;
    int subtitleColor;
    // For example, canOrder true with vendorOpen false leaves canOrder false, so all four text
    // views take R.color.nobel.
    if ((dirtyFlags & 0x6L) != 0) {
      // only orderable while the vendor is open
      if (!vendorOpen) {
        canOrder = false;
      }
      if (canOrder) {
        dirtyFlags |= 0x10L | 0x40L | 0x400L | 0x4000L;
      } else {
        dirtyFlags |= 0x8L | 0x20L | 0x200L | 0x2000L;
      }
      descriptionColor = canOrder ? getColorFromResource(descriptionTextView, R.color.gray)
          : getColorFromResource(descriptionTextView, R.color.nobel);
      titleColor = canOrder ? getColorFromResource(titleTextView, R.color.mine_shaft)
          : getColorFromResource(titleTextView, R.color.nobel);
      priceColor = canOrder ? getColorFromResource(priceTextView, R.color.mine_shaft)
          : getColorFromResource(priceTextView, R.color.nobel);
      subtitleColor = canOrder ? getColorFromResource(subtitleTextView, R.color.gray)
          : getColorFromResource(subtitleTextView, R.color.nobel);
    } else {
      subtitleColor = 0;
      descriptionColor = 0;
      priceColor = 0;
      titleColor = 0;
    }

    boolean resultItemHasVendorName = false;
    if ((dirtyFlags & 0x80000L) != 0) {
      // Guarded by 0x80000, so the check runs only for non-events.
      resultItemHasVendorName = ViewDataBinding.safeUnbox(resultItem != null ? resultItem.getHasVendorName() : false);
    }

    String resultItemDateRange = null;
    if ((dirtyFlags & 0x10000L) != 0) {
      Date resultItemStartAt = null;
      Date resultItemEndAt = null;
      if (resultItem != null) {
        resultItemStartAt = resultItem.getStartAt();
        resultItemEndAt = resultItem.getEndAt();
      }
      // Both dates are passed as format arguments of the string resource. The event path implies a
      // non-null item, since a null item yields isEvent false.
      resultItemDateRange = titleTextView.getResources().getString(R.string.date_format_schedule_datetime_range, resultItemStartAt, resultItemEndAt);
    }

    String resultItemTitle = null;
    if ((dirtyFlags & 0x48000L) != 0) {
      if (resultItem != null) {
        resultItemTitle = resultItem.getTitle();
      }
    }

    String titleText = null;
    String subtitleText = null;
    boolean subtitleVisible = false;
    if ((dirtyFlags & 0x6L) != 0) {
      // events show their date range as title and the title as subtitle
      titleText = isEvent ? resultItemDateRange : resultItemTitle;
      // Non-events show the subtitle only when the item reports a vendor name; events always show
      // it.
      subtitleVisible = !isEvent ? resultItemHasVendorName : true;
      subtitleText = isEvent ? resultItemTitle : resultItemVendorName;
    }

    if ((dirtyFlags & 0x6L) != 0) {
      // A currency change alone skips this block, so these views keep the state from the last item
      // bind.
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(dealIconImageView, deal);
      TextViewBindingAdapter.setText(this.descriptionTextView, resultItemExcerpt);
      this.descriptionTextView.setTextColor(descriptionColor);
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.descriptionTextView, isNotEvent);
      TextViewBindingAdapterKt.displaySearchResultDetail(detailTextView, resultItem);
      priceTextView.setTextColor(priceColor);
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(priceTextView, hasPrice);
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(productImageView, hasImage);
      // This runs even when hasImage is false and the URL is null, since visibility and loading
      // are set independently.
      ImageViewBindingAdapterKt.loadImage(productImageView, resultItemImageUrl,
          AppCompatResources.getDrawable(productImageView.getContext(), R.drawable.ic_image_placeholder),
          productImageView.getResources().getDimension(R.dimen.error_image_small_size), false, null);
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(productIndicatorImageView, subscription);
      com.fenrotra.equiemandroid.binding.ImageViewBindingAdapterKt.displaySearchResultIcon(this.searchResultIcon,
          resultItem);
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(soldOutLabel, outOfStock);
      TextViewBindingAdapter.setText(this.subtitleTextView, subtitleText);
      this.subtitleTextView.setTextColor(subtitleColor);
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(subtitleTextView, subtitleVisible);
      TextViewBindingAdapter.setText(this.titleTextView, titleText);
      this.titleTextView.setTextColor(titleColor);
      ViewVisibilityBindingAdapterKt.setVisibleOrGone(unavailableLabel, unavailable);
      // View.setForeground exists from API 23, so older devices show no dimming overlay.
      if (getBuildSdkInt() >= 23) {
        productImageView.setForeground(Converters.convertColorToDrawable(resultItemOverlayColor));
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Runs on any change, including a currency change alone, so the price is re-formatted with
      // the new code; the billing cycle may be null.
      TextViewBindingAdapterKt.displayPrice(priceTextView, price, currencyCode, false, resultItemBillingCycle);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so there is nothing to
    // react to.
    return false;
  }

  //endregion binders
}
