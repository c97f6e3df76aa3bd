/*
 * Concrete binding for the access-control category row. setType stores the type, sets dirty bit
 * 0x1 and requests a rebind. executeBindings then writes the category label, the image, the
 * first-letter initials and the initials' visibility. Bit 0x2 marks a full refresh, and the four
 * views come from a four-slot array filled by mapBindings.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenrotra.equiemandroid.binding.ImageViewBindingAdapterKt;
import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlSystemType;

public class ListItemAccessControlCategoryBindingImpl extends ListItemAccessControlCategoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ListItemAccessControlCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array holds four slots: the root at 0, the image at 1, the initials at 2 and the
    // category label at 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ListItemAccessControlCategoryBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
    this.accessControlCategory.setTag(null);
    this.accessControlCategoryImage.setTag(null);
    this.accessControlInitials.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Writing 0x2 makes the 0x3 checks in executeBindings pass, so every view is written.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only id 89 is accepted. It must match notifyPropertyChanged(89) in setType, and a value that
    // is not an AccessControlSystemType throws ClassCastException.
    boolean variableSet = true;
    // 89: type
    if (89 == variableId) {
      setType((AccessControlSystemType) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setType(@Nullable AccessControlSystemType Type) {
    this.mType = Type;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(89);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a setType that runs during binding
    // schedules a new pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    String typeJavaLangStringName = null;
    AccessControlSystemType type = mType;
    boolean typeNotHid = false;
    String typeJavaLangStringNameSubstring01 = null;

    // 0x3 means the type bit 0x1 or a full refresh 0x2.
    if ((dirtyFlags & 0x3L) != 0) {
        // A null type leaves the name null, so the initials text is cleared.
        if(type != null) {
            // read type.name()
            typeJavaLangStringName = type.name();
        }

        // read type != HID
        typeNotHid = (type) != (AccessControlSystemType.HID);

        // Enum names are never empty, so substring(0, 1) is safe; for example, HID gives "H".
        if (typeJavaLangStringName != null) {
            // first letter of the type name as initials
            typeJavaLangStringNameSubstring01 = typeJavaLangStringName.substring(0, 1);
        }
    }

    if ((dirtyFlags & 0x3L) != 0) {
        // The label and image adapters receive the type as it is, including null.
        TextViewBindingAdapterKt.accessControlType(this.accessControlCategory, type);
        ImageViewBindingAdapterKt.accessControlTypeImageDrawable(this.accessControlCategoryImage, type);
        TextViewBindingAdapter.setText(this.accessControlInitials, typeJavaLangStringNameSubstring01);
        // The initials view is gone only for HID. A null type is not equal to HID, so with a null
        // type the initials view stays visible with no text.
        ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.accessControlInitials, typeNotHid);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a field change to react to.
    return false;
  }
}
