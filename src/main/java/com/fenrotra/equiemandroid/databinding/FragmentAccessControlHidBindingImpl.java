/*
 * Wires the HID access layout to an HiDViewModel. It maps views by index, adopts the two included
 * bindings, and in executeBindings pushes the model's theme color and loading state into the
 * progress overlay. Dirty bits: 0x1 overlay changed, 0x2 empty view changed, 0x4 isLoading data
 * changed, 0x8 model replaced, 0x10 invalidate all. The isLoading LiveData is registered as local
 * field 2, so its updates come back through onFieldChange as bit 0x4. Invalidation, pending checks
 * and the lifecycle owner are passed on to both included bindings, whose own bindings run at the
 * end of every pass.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class FragmentAccessControlHidBindingImpl extends FragmentAccessControlHidBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // setIncludes on slot 0 says the root holds the two included layouts, whose bindings land
        // in slots 1 and 2. The size 10 matches the slot count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"access_control_hid_empty", "progress_overlay"},
            new int[] {1, 2},
            new int[] {com.fenrotra.equiemandroid.R.layout.access_control_hid_empty,
                com.fenrotra.equiemandroid.R.layout.progress_overlay});
        // Ids take slots 3 to 9, after the root and the two includes; the constructor casts read
        // these same indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.mainToolbar, 4);
        sViewsWithIds.put(R.id.toolbarTitle, 5);
        sViewsWithIds.put(R.id.addHIDPassButton, 6);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 7);
        sViewsWithIds.put(R.id.keyListView, 8);
        sViewsWithIds.put(R.id.imageView, 9);
    }

    public FragmentAccessControlHidBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAccessControlHidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 overlay, 1 empty view, 2 isLoading. These are the cases in
        // onFieldChange's switch.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.fenrotra.equiemandroid.databinding.AccessControlHidEmptyBinding) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.coordinatorLayout.setTag(null);
        // Each included binding is made a child of this one so that it can be driven from this
        // binding's passes.
        setContainedBinding(this.hidEmptyView);
        setContainedBinding(this.progressOverlay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, because each mask in executeBindings (0x1e, 0x1c, 0x18)
                // contains it, so every value is re-read.
                mDirtyFlags = 0x10L;
        }
        hidEmptyView.invalidateAll();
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
        // Work pending in either included binding counts as pending even when this binding's own
        // flags are zero.
        if (hidEmptyView.hasPendingBindings()) {
            return true;
        }
        if (progressOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 92 is the view-model variable id, the same one the setter notifies; other ids return
        // false.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.HiDViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.HiDViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls inside both 0x1c and 0x18, so a new model makes the next pass re-read
            // isLoading (and re-register its LiveData) as well as the theme color.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner so any LiveData they observe follows this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        hidEmptyView.setLifecycleOwner(lifecycleOwner);
        progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown local field id falls through to false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressOverlay((com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding) object, fieldId);
            case 1 :
                return onChangeHidEmptyView((com.fenrotra.equiemandroid.databinding.AccessControlHidEmptyBinding) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressOverlay(com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBinding ProgressOverlay, int fieldId) {
        // Only fieldId 0 raises the flag; any other property id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies outside every mask in executeBindings. Example: dirty = 0x1 gives
                    // 0x1 & 0x1e = 0, so no model value is read, and the pass only runs the
                    // included bindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHidEmptyView(com.fenrotra.equiemandroid.databinding.AccessControlHidEmptyBinding HidEmptyView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 passes the outer 0x1e test but neither 0x1c nor 0x18, so again only the
                    // included bindings do any work.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 is inside 0x1c but not 0x18: the loading value is re-read and setVisible
                    // runs, while the tint is left alone.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so the whole pass uses one consistent instance.
        com.fenrotra.equiemandroid.viewmodel.HiDViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        int viewModelThemeColor = 0;
        boolean viewModelIsLoadingGetValue = false;

        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    // Registers the current isLoading LiveData (null when there is no model) in
                    // slot 2, which onFieldChange sends to onChangeViewModelIsLoading.
                    updateLiveDataRegistration(2, viewModelIsLoading);


                // A null LiveData, or a null value unboxed by safeUnbox, leaves false, so the
                // overlay is told not to be visible.
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoading.getValue());
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    // A null model leaves the color at 0, which is then passed to setCustomTint.
                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
            }
        }
        // Example: dirty = 0x4 gives 0x4 & 0x18 = 0, so the tint is skipped; dirty = 0x8 passes
        // both this test and the 0x1c test below.
        if ((dirtyFlags & 0x18L) != 0) {
            this.progressOverlay.setCustomTint(viewModelThemeColor);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.progressOverlay.setVisible(viewModelIsLoadingGetValue);
        }
        // The included bindings run on every pass, whatever this binding's flags were.
        executeBindingsOn(hidEmptyView);
        executeBindingsOn(progressOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
