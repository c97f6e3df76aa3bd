/*
 * Wires the search category layout to its two view models through a dirty-bit scheme. Each setter
 * ORs a bit into mDirtyFlags and requests a rebind; executeBindings later takes all pending bits
 * at once and pushes only the values they affect. The theme colour of viewModel becomes the search
 * bar's custom tint, and searchViewModel becomes the overlay's view model. The included bindings
 * then run in the same pass. mDirtyFlags is read and written under the object's lock because both
 * the setters and the binding pass touch it.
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
 * Dirty bits: 0x1 search bar, 0x2 search overlay, 0x4 searchViewModel, 0x8 viewModel, 0x10 full rebind.
 */
public class FragmentSearchCategoryBindingImpl extends FragmentSearchCategoryBinding {

    /**
     * Tells mapBindings about the includes. The search bar is included inside view 1, the toolbar,
     * and lands in slot 2. The overlay is included in the root, view 0, and lands in slot 3. The
     * size 8 equals the slot count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
            new String[] {"search_bar"},
            new int[] {2},
            new int[] {R.layout.search_bar});
        sIncludes.setIncludes(0,
            new String[] {"search_overlay"},
            new int[] {3},
            new int[] {R.layout.search_overlay});
        // Views that have an id but no expression still get slots, 4 to 7, so the constructor can
        // pass them to the base class as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.categoryList, 6);
        sViewsWithIds.put(R.id.categoryShimmerList, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * mapBindings walks the inflated tree once and returns 8 entries, indexed by the slots defined
     * in the static block.
     */
    public FragmentSearchCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSearchCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 here matches the two cases in onFieldChange. Each array index must match a static
        // slot; for example bindings[1] is the toolbar because the search bar include sits in view
        // 1.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding) bindings[2]
            , (com.fenrotra.equiemandroid.databinding.SearchOverlayBinding) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mainToolbar.setTag(null);
        // Links each included binding to this one so its pending work runs as part of this
        // binding's pass.
        setContainedBinding(this.searchBar);
        setContainedBinding(this.searchOverlay);
        // Stores this binding on the root view, so a later bind call on that view returns it
        // instead of building a second one.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the full-rebind bit alone and
        // schedules the first pass.
        invalidateAll();
    }

    /**
     * Sets 0x10, which both masks in executeBindings (0x18 and 0x14) include, so the next pass
     * reads both view models. The children are invalidated separately because they keep their own
     * flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        searchBar.invalidateAll();
        searchOverlay.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding or either included binding has pending bits. The lock covers only this
     * object's flags; each child guards its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        if (searchOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id; 67 and 92 are the ids the two setters report through
     * notifyPropertyChanged. Any other id changes nothing and returns false, telling the caller
     * that this layout has no such variable. A value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (67 == variableId) {
            setSearchViewModel((com.fenrotra.equiemandroid.viewmodel.SearchViewModel) variable);
        }
        else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.SearchCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is stored before the bit is set and the rebind requested, because the pass reads
     * the field. Bit 0x4 reaches only the overlay's mask, 0x14.
     */
    public void setSearchViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.SearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    /**
     * Sets 0x8. Because 0x8 & 0x18 is non-zero, the next pass re-reads getThemeColor and re-tints
     * the bar.
     */
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.SearchCategoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    /**
     * Passes the owner on so that LiveData expressions in both included layouts observe under the
     * same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
        searchOverlay.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered source changes: localFieldId 0 is the search bar and 1 is the
     * overlay. Returning true makes the base class schedule a rebind; any other id returns false
     * and nothing is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchBar((com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding) object, fieldId);
            case 1 :
                return onChangeSearchOverlay((com.fenrotra.equiemandroid.databinding.SearchOverlayBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the id for a change of the whole object, sets 0x1; changes reported for
     * other field ids are ignored.
     */
    private boolean onChangeSearchBar(com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding SearchBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchOverlay(com.fenrotra.equiemandroid.databinding.SearchOverlayBinding SearchOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, so a setter that runs during the pass sets
     * fresh bits for the next pass instead of losing them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once, so the whole pass works with one consistent pair of view models.
        com.fenrotra.equiemandroid.viewmodel.SearchViewModel searchViewModel = mSearchViewModel;
        com.fenrotra.equiemandroid.viewmodel.SearchCategoryViewModel viewModel = mViewModel;
        // Stays 0 when viewModel is null. Clearing the view model therefore pushes a tint of 0
        // instead of keeping the old colour.
        int viewModelThemeColor = 0;

        // 0x18 is viewModel (0x8) plus full rebind (0x10). Example: after setSearchViewModel alone
        // the flags are 0x4, and 0x4 & 0x18 is 0, so the tint is left alone.
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) {
                // read viewModel.getThemeColor()
                viewModelThemeColor = viewModel.getThemeColor();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.searchBar.setCustomTint(viewModelThemeColor);
        }
        // 0x14 is searchViewModel plus full rebind, so setting only viewModel (0x8) does not touch
        // the overlay.
        if ((dirtyFlags & 0x14L) != 0) {
            this.searchOverlay.setViewModel(searchViewModel);
        }
        // The included bindings run last, so they see the tint and view model pushed to them
        // earlier in this pass.
        executeBindingsOn(searchBar);
        executeBindingsOn(searchOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchBar
        flag 1 (0x2L): searchOverlay
        flag 2 (0x4L): searchViewModel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
