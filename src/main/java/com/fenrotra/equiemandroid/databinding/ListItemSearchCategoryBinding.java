/*
 * Declares the typed binding for list_item_search_category: the category image and title views and
 * the bound Category, whose setter the concrete binding supplies. The static inflate and bind
 * overloads without a component take DataBindingUtil's default component and delegate to the
 * deprecated ones. Those cast ViewDataBinding's generic result to this type.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category;

/**
 * Data-binding base for list_item_search_category: one shop category, its image and name.
 * The adapter tints the image background with the theme colour.
 */
public abstract class ListItemSearchCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchCategoryImage;

  @NonNull
  public final TextView searchCategoryTitle;

  /**
   * Written by the concrete setCategory and read back by getCategory; it is null until a category
   * is set.
   */
  @Bindable
  protected Category mCategory;

  /**
   * The subclass supplies the views already found, and they are kept in final fields for the
   * binding's lifetime.
   */
  protected ListItemSearchCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchCategoryImage,
      TextView searchCategoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchCategoryImage = searchCategoryImage;
    this.searchCategoryTitle = searchCategoryTitle;
  }

  /**
   * The implementation stores the category, marks it dirty and schedules a rebind rather than
   * filling the views at once.
   */
  public abstract void setCategory(@Nullable Category category);

  @Nullable
  public Category getCategory() {
    return mCategory;
  }

  @NonNull
  public static ListItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; a non-null root supplies
    // layout parameters either way.
    return (ListItemSearchCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_search_category, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return (ListItemSearchCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_search_category, null, false, component);
  }

  @NonNull
  public static ListItemSearchCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemSearchCategoryBinding)bind(component, view, R.layout.list_item_search_category);
  }
}
