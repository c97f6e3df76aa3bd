/*
 * Binding for a post attachment header whose root is a single TextView and which holds no
 * variables. The constructor maps the root, clears its tag and marks the binding dirty.
 * executeBindings only clears the flags, so the text comes from the layout alone.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemPostAttachmentHeaderBindingImpl extends ListItemPostAttachmentHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * The flags start fully set. invalidateAll lowers them to bit 0x1, and the next pass clears
   * them, after which hasPendingBindings returns false.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final TextView mboundView0;

  public ListItemPostAttachmentHeaderBindingImpl(
    @NonNull DataBindingComponent bindingComponent,
    @NonNull View root
  ) {
    // mapBindings fills a single slot, which holds the root TextView.
    this(
      bindingComponent,
      root,
      mapBindings(
        bindingComponent,
        root,
        1,
        sIncludes,
        sViewsWithIds
      )
    );
  }

  private ListItemPostAttachmentHeaderBindingImpl(
    @NonNull DataBindingComponent bindingComponent,
    @NonNull View root,
    @NonNull Object[] bindings
  ) {
    super(
      bindingComponent,
      root,
      0
    );

    mboundView0 = ((TextView) bindings[0]);
    // The tag was needed only to find the root during mapping, so it is cleared once the field
    // holds it.
    mboundView0.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }

    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;

    return variableSet;
  }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only zeroes the flags under the lock, which makes
        // hasPendingBindings turn false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this reports that no rebind is needed.
    return false;
  }
}
