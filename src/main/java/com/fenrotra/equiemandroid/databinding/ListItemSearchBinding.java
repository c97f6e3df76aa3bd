/*
 * Declares a search result row with eleven view fields and two @Bindable inputs, a currency code
 * and a SearchResult. Their setters are left to a subclass, which stores the value and schedules a
 * rebind. The static inflate overloads build the row from the list_item_search layout, optionally
 * into a parent, and the bind overloads wrap a view already inflated from it. Overloads without a
 * component argument forward DataBindingUtil's default component.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult;

public abstract class ListItemSearchBinding extends ViewDataBinding {
  /**
   * These are final references set once in the constructor from views the subclass finds in the
   * inflated layout, so callers reach any view without a lookup.
   */
  public final ImageView dealIconImageView;
  public final TextView descriptionTextView;
  public final TextView detailTextView;
  public final TextView priceTextView;
  public final ImageView productImageView;
  public final ImageView productIndicatorImageView;
  public final ImageView searchResultIcon;
  public final TextView soldOutLabel;
  public final TextView subtitleTextView;
  public final TextView titleTextView;
  public final TextView unavailableLabel;
  /**
   * Both inputs may be null, and the getters return whatever was last stored, including null.
   */
  @Bindable
  protected String mCurrencyCode;
  @Bindable
  protected SearchResult mResultItem;

  /**
   * The views arrive sorted alphabetically by field name, and a subclass must pass its mapped
   * views in this same order.
   */
  protected ListItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dealIconImageView, TextView descriptionTextView, TextView detailTextView,
      TextView priceTextView, ImageView productImageView, ImageView productIndicatorImageView,
      ImageView searchResultIcon, TextView soldOutLabel, TextView subtitleTextView,
      TextView titleTextView, TextView unavailableLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealIconImageView = dealIconImageView;
    this.descriptionTextView = descriptionTextView;
    this.detailTextView = detailTextView;
    this.priceTextView = priceTextView;
    this.productImageView = productImageView;
    this.productIndicatorImageView = productIndicatorImageView;
    this.searchResultIcon = searchResultIcon;
    this.soldOutLabel = soldOutLabel;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.unavailableLabel = unavailableLabel;
  }

  public abstract void setCurrencyCode(@Nullable String CurrencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public abstract void setResultItem(@Nullable SearchResult ResultItem);

  @Nullable
  public SearchResult getResultItem() {
    return mResultItem;
  }

  @NonNull
  public static ListItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and, when attachToRoot is true, receives the inflated row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListItemSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_search, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // container itself.
    return (ListItemSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_search, null, false, component);
  }

  public static ListItemSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from list_item_search.
    return (ListItemSearchBinding) bind(component, view, R.layout.list_item_search);
  }
}
