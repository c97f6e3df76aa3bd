/*
 * Binds the profile attributes layout to a boolean loading flag and a ProfileAttributeModel. The
 * layout holds a toolbar, two chip groups, a save button and an included progress overlay. Each
 * setter stores its value, sets a dirty bit and requests a rebind; executeBindings later reads and
 * clears those bits and pushes only the affected values to the views. Save-button clicks come back
 * through the click callback wrapper to _internalCallbackOnClick, which uses whatever model is set
 * at click time. The included overlay binding is invalidated, checked for pending work, given the
 * lifecycle owner and executed together with this one.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

/**
 * Dirty bits: 0x1 include, 0x2 showLoading, 0x4 viewModel, 0x8 full rebind. The overlay shows
 * while showLoading is set; save calls viewModel.saveUserSelectedAttribute().
 */
public class FragmentProfileAttributesBindingImpl extends FragmentProfileAttributesBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 10 matches the bindings array that mapBindings fills: slot 0 is the root, slot
        // 1 the save button, slot 2 the included overlay, and slots 3 to 9 the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"progress_overlay"},
            new int[] {2},
            new int[] {R.layout.progress_overlay});
        // Maps each view ID to its slot in the bindings array; the root and save button have no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.mainToolbar, 4);
        sViewsWithIds.put(R.id.toolbarTitle, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.interestDescription, 7);
        sViewsWithIds.put(R.id.userSelectedAttributeGroup, 8);
        sViewsWithIds.put(R.id.siteAttributeGroup, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentProfileAttributesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns the 10-slot array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentProfileAttributesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only slot 0, the included overlay, is
        // watched, because neither variable is registered as an observable.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[2]
            , (android.widget.Button) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.google.android.material.chip.ChipGroup) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.chip.ChipGroup) bindings[8]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Removes the tag values that were used to locate the root and save button while mapping.
        this.mboundView0.setTag(null);
        this.saveButton.setTag(null);
        // Registers the overlay as local field 0, so its changes reach onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.progressOverlay);
        // Source id 1 is the key matched by case 1 in _internalCallbackOnClick; the same listener
        // instance is reused on every rebind.
        mCallback1 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        setRootTag(root);
        // Called last so the first executeBindings applies every binding; it replaces the all-ones
        // initial flags with the single full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because every check in executeBindings already includes bit
            // 0x8, so no per-variable bit is needed.
            mDirtyFlags = 0x8L;
        }
        progressOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 77 and 92 are the ones this binding passes to notifyPropertyChanged for showLoading
        // and viewModel; any other id returns false to show it was not applied.
        if (77 == variableId) {
            // safeUnbox turns a null Boolean into false, so clearing the variable hides the
            // overlay.
            setShowLoading(androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) variable));
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.ProfileAttributeModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setShowLoading(boolean ShowLoading) {
        // The field is written before the dirty bit is set, so the rebind that the bit schedules
        // reads the new value.
        this.mShowLoading = ShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.ProfileAttributeModel ViewModel) {
        // Bit 0x4 is not in any mask tested by executeBindings; a new model takes effect only
        // through the click handler reading mViewModel when the button is pressed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
        // fieldId 0 stands for a change to the whole included binding; other field ids are ignored
        // and reported unhandled with false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a setter running during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showLoading = mShowLoading;

        // 0xa is showLoading (0x2) plus full rebind (0x8). Example: setShowLoading(true) leaves
        // 0x2, 0x2 & 0xa is nonzero, so the overlay is shown; setViewModel alone leaves 0x4, 0x4 &
        // 0xa is 0, so the overlay is left as it was.
        if ((dirtyFlags & 0xaL) != 0) {
            this.progressOverlay.setVisible(showLoading);
        }
        // Listeners are attached only on a full invalidate, not on each value change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.saveButton.setOnClickListener(mCallback1);
        }
        // Runs the overlay's own pending bindings after its visibility has been set above.
        executeBindingsOn(progressOverlay);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only source id 1 is handled; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.fenrotra.equiemandroid.viewmodel.ProfileAttributeModel viewModel = mViewModel;
                // A click with no viewModel does nothing.
                if ((viewModel) != (null)) {
                    viewModel.saveUserSelectedAttribute();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressOverlay
        flag 1 (0x2L): showLoading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
