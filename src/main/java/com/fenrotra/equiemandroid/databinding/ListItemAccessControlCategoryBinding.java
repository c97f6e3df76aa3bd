/*
 * Abstract binding for one access-control category row. It holds three views (a category label, an
 * image and an initials label) and a bindable AccessControlSystemType. Its static inflate and bind
 * factories all resolve R.layout.list_item_access_control_category through ViewDataBinding.
 * ListItemAccessControlCategoryBindingImpl implements setType and writes the type into the views.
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
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlSystemType;

public abstract class ListItemAccessControlCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView accessControlCategory;

  @NonNull
  public final ImageView accessControlCategoryImage;

  @NonNull
  public final TextView accessControlInitials;

  /**
   * This field is written only by the subclass's setType, so getType returns null until a type is
   * set.
   */
  @Bindable
  protected AccessControlSystemType mType;

  protected ListItemAccessControlCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accessControlCategory, ImageView accessControlCategoryImage,
      TextView accessControlInitials) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessControlCategory = accessControlCategory;
    this.accessControlCategoryImage = accessControlCategoryImage;
    this.accessControlInitials = accessControlInitials;
  }

  public abstract void setType(@Nullable AccessControlSystemType type);

  @Nullable
  public AccessControlSystemType getType() {
    return mType;
  }

  @NonNull
  public static ListItemAccessControlCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. When attachToRoot is true, the inflated row is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAccessControlCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding, passing component through to
    // the binding.
    return ViewDataBinding.<ListItemAccessControlCategoryBinding>inflateInternal(inflater, R.layout.list_item_access_control_category, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemAccessControlCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root layout_* attributes are not resolved against any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAccessControlCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemAccessControlCategoryBinding>inflateInternal(inflater, R.layout.list_item_access_control_category, null, false, component);
  }

  /**
   * Wraps a view that was already inflated, which must be the root of this layout.
   */
  public static ListItemAccessControlCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAccessControlCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so a view from a different layout fails here.
    return (ListItemAccessControlCategoryBinding)bind(component, view, R.layout.list_item_access_control_category);
  }
}
