/*
 * Implements the feature-flag item binding by keeping feature and checked-state changes in a
 * three-bit dirty mask and applying them to a switch and two text views. Each setter stores its
 * value, sets a bit, notifies its property id and requests a rebind. executeBindings later reads
 * and clears the mask and updates only the views whose bits are set. No child bindings or observed
 * fields exist, so onFieldChange never reports a change.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ItemFeatureflagBindingImpl extends ItemFeatureflagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views reached by id alone; every mapped view
        // carries a binding expression.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemFeatureflagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the title at 1, the description at 2 and the switch at 3,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFeatureflagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchFeatureflag.setTag(null);
        this.textviewFeatureflagDescription.setTag(null);
        this.textviewFeatureflagTitle.setTag(null);
        setRootTag(root);
        // Starts the first bind with the full-refresh flag 0x4, which replaces the all-ones
        // initial mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id equals the one its setter passes to notifyPropertyChanged; unknown ids return
        // false without touching the mask.
        if (31 == variableId) {
            setFeature((com.fenrotra.equiemandroid.module.featureflag.Feature) variable);
        }
        else if (41 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.fenrotra.equiemandroid.module.featureflag.Feature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // Bit 0x1 is covered by the 0x5 tests, so a feature change redraws both text views but
            // leaves the switch alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setIsChecked(@Nullable java.lang.Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            // Bit 0x2 is covered by the 0x6 tests, so only the switch is updated.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock means a setter that runs during binding
            // sets bits in a new mask and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.featureflag.Feature feature = mFeature;
        java.lang.Boolean isChecked = mIsChecked;
        java.lang.String featureTitle = null;
        boolean unboxedIsChecked = false;
        java.lang.String featureExplanation = null;

        // 0x5 is the feature bit 0x1 plus the full-refresh bit 0x4. Example: after only
        // setIsChecked the mask is 0x2; 0x2 & 0x5 is 0, so the texts keep their values, and 0x2 &
        // 0x6 is 2, so the switch is set.
        if ((dirtyFlags & 0x5L) != 0) {
                // read feature.explanation
                featureExplanation = (feature != null) ? feature.getExplanation() : null;
                // read feature.title
                featureTitle = (feature != null) ? feature.getTitle() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read isChecked
                unboxedIsChecked = androidx.databinding.ViewDataBinding.safeUnbox(isChecked);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFeatureflag, unboxedIsChecked);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null feature reaches this point as null strings for both views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewFeatureflagDescription, featureExplanation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewFeatureflagTitle, featureTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): isChecked
        flag 2 (0x4L): null
    flag mapping end*/
}
