/*
 * Binds the feed fragment's layout to a FeedViewModel and a SearchViewModel. The constructor
 * places the inflated views into 13 slots, registers the search bar and search overlay as nested
 * bindings, and calls invalidateAll so the first binding pass writes every view. Each setter
 * stores its model, sets a dirty bit and requests a rebind. executeBindings then takes and clears
 * mDirtyFlags under the lock and writes only the views whose bits are set, before running the
 * nested bindings. A swipe-to-refresh gesture comes back through _internalCallbackOnRefresh, which
 * calls manualRefresh on the current FeedViewModel.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

/**
 * Implements the refresh callback interface so that the one OnRefreshListener built in the
 * constructor, with source id 1, routes gestures back into this binding.
 */
public class FragmentFeedBindingImpl extends FragmentFeedBinding implements com.fenrotra.equiemandroid.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots, the same count passed to mapBindings. Slot 0, the root, includes
        // search_overlay into slot 9, and slot 1, the toolbar, includes search_bar into slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"search_overlay"},
            new int[] {9},
            new int[] {com.fenrotra.equiemandroid.R.layout.search_overlay});
        sIncludes.setIncludes(1, 
            new String[] {"search_bar"},
            new int[] {8},
            new int[] {com.fenrotra.equiemandroid.R.layout.search_bar});
        // Views found by id rather than by tag: appBarLayout lands in slot 10, shimmerLayout in 11
        // and listView in 12, and the constructor casts them back from those indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.appBarLayout, 10);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.shimmerLayout, 11);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.listView, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Slots 4 to 7 hold shimmer placeholder items. Each is wrapped with
     * ListItemNewsEventShimmerBinding only when mapBindings found a view in that slot; otherwise
     * the field stays null.
     */
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemNewsEventShimmerBinding mboundView31;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemNewsEventShimmerBinding mboundView32;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemNewsEventShimmerBinding mboundView33;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemNewsEventShimmerBinding mboundView34;
    // listeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback13;

    public FragmentFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the views once and hands the array to the private constructor, so every cast
        // below indexes the same 13-slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of locally observed fields: index 0 is searchOverlay and index 1 is
        // searchBar, matching the cases in onFieldChange. Slots 1 and 2 are the toolbar and the
        // swipe layout.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding) bindings[8]
            , (com.fenrotra.equiemandroid.databinding.SearchOverlayBinding) bindings[9]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        // The tags served only to locate these views during mapping, so they are cleared once the
        // references are held.
        this.mainToolbar.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = bindings[4] != null ? com.fenrotra.equiemandroid.databinding.ListItemNewsEventShimmerBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView32 = bindings[5] != null ? com.fenrotra.equiemandroid.databinding.ListItemNewsEventShimmerBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView33 = bindings[6] != null ? com.fenrotra.equiemandroid.databinding.ListItemNewsEventShimmerBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView34 = bindings[7] != null ? com.fenrotra.equiemandroid.databinding.ListItemNewsEventShimmerBinding.bind((android.view.View) bindings[7]) : null;
        // Registers the included bindings as children. invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings all forward to them.
        setContainedBinding(this.searchBar);
        setContainedBinding(this.searchOverlay);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.fenrotra.equiemandroid.generated.callback.OnRefreshListener(this, 1);
        // Runs last, after mCallback13 exists, because the first binding pass installs that
        // listener on the swipe layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing the all-ones initial value. Bit 0x10
                // alone is enough, because every mask executeBindings tests (0x18, 0x14, 0x10)
                // includes it, so the next pass rewrites all views.
                mDirtyFlags = 0x10L;
        }
        searchBar.invalidateAll();
        searchOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any bit is set here or in either nested binding. The lock
            // keeps a setter on another thread from racing this read.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Each variable id routes to its typed setter. An unknown id returns false and changes
            // nothing, and an object of the wrong type fails at the cast.
            if (67 == variableId) {
                setSearchViewModel((com.fenrotra.equiemandroid.viewmodel.SearchViewModel) variable);
            }
            else if (92 == variableId) {
                setViewModel((com.fenrotra.equiemandroid.viewmodel.FeedViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setSearchViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.SearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            // Bit 0x4 matches only the 0x14 branch, so the next pass hands the new model to
            // searchOverlay and leaves the search bar alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.FeedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 matches both 0x18 branches, so themeColor and profileImage are read again
            // and pushed into the search bar.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
        searchOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only changes reported with fieldId 0 by a nested binding are taken. They set bit 0x1 or
        // 0x2, which makes hasPendingBindings true; executeBindings writes no view of its own for
        // those bits.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchOverlay((com.fenrotra.equiemandroid.databinding.SearchOverlayBinding) object, fieldId);
            case 1 :
                return onChangeSearchBar((com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchOverlay(com.fenrotra.equiemandroid.databinding.SearchOverlayBinding SearchOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchBar(com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding SearchBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock. A setter that runs during this pass then sets
        // fresh bits for the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.viewmodel.SearchViewModel searchViewModel = mSearchViewModel;
        com.fenrotra.equiemandroid.viewmodel.FeedViewModel viewModel = mViewModel;
        int viewModelThemeColor = 0;
        java.lang.String viewModelProfileImage = null;

        // Reads happen only when the view model changed or everything was invalidated. With a null
        // model, the defaults 0 and null are still pushed to the search bar at the 0x18 branch
        // below.
        if ((dirtyFlags & 0x18L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                    // read viewModel.profileImage
                    viewModelProfileImage = viewModel.getProfileImage();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.searchOverlay.setViewModel(searchViewModel);
        }
        // Runs only on a full invalidation, because the title string and the refresh listener
        // depend on no variable.
        if ((dirtyFlags & 0x10L) != 0) {

            this.searchBar.setToolbarTitle(getRoot().getResources().getString(R.string.news_events_toolbar_title));
            this.swipeRefreshLayout.setOnRefreshListener(mCallback13);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.searchBar.setProfileUrl(viewModelProfileImage);
            this.searchBar.setCustomTint(viewModelThemeColor);
        }
        // Nested bindings run last, so they see the values set on them earlier in this same pass.
        executeBindingsOn(searchBar);
        executeBindingsOn(searchOverlay);
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.fenrotra.equiemandroid.viewmodel.FeedViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // When no FeedViewModel is set, the gesture does nothing. sourceId is not consulted,
        // because this binding creates only one listener.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.manualRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchOverlay
        flag 1 (0x2L): searchBar
        flag 2 (0x4L): searchViewModel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
