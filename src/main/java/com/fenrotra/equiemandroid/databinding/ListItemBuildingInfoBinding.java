/*
 * Defines the typed handle for the list_item_building_info layout: three final view fields set
 * once by the constructor, a stored article, and static factories that either inflate the layout
 * or wrap a view already inflated from it. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which do the work through
 * ViewDataBinding with this layout id. setArticle is left abstract, so a subclass stores the
 * article in mArticle and writes it into the views, while getArticle only reads back what was
 * stored.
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
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle;

/**
 * Base binding for `list_item_building_info`, one BuildingInfoArticle row: image, title and excerpt.
 */
public abstract class ListItemBuildingInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView excerptTextView;

  @NonNull
  public final ImageView featuredImageView;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected BuildingInfoArticle mArticle;

  protected ListItemBuildingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView excerptTextView,
      ImageView featuredImageView,
      TextView titleTextView) {
    // The view references are assigned after super, and because they are final they cannot be
    // swapped after construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.excerptTextView = excerptTextView;
    this.featuredImageView = featuredImageView;
    this.titleTextView = titleTextView;
  }

  public abstract void setArticle(@Nullable BuildingInfoArticle article);

  @Nullable
  public BuildingInfoArticle getArticle() {
    return mArticle;
  }

  @NonNull
  public static ListItemBuildingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds DataBindingUtil's default component and delegates, so both overloads share one
    // inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBuildingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.list_item_building_info under root, attaching it only when
    // attachToRoot is true, and returns the binding for the new views.
    return ViewDataBinding.<ListItemBuildingInfoBinding>inflateInternal(inflater, R.layout.list_item_building_info, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemBuildingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBuildingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attach, so the caller must add getRoot() to a parent
    // itself.
    return ViewDataBinding.<ListItemBuildingInfoBinding>inflateInternal(inflater, R.layout.list_item_building_info, null, false, component);
  }

  public static ListItemBuildingInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemBuildingInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from list_item_building_info, since bind is
    // looked up by that layout id.
    return (ListItemBuildingInfoBinding)bind(component, view, R.layout.list_item_building_info);
  }
}
