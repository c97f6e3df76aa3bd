/*
 * Binds the home fragment's layout to a HomeViewModel and a SearchViewModel. The constructor
 * resolves 11 view slots, registers the search bar and overlay as nested bindings, and calls
 * invalidateAll so the first pass writes every view. Each setter stores its model, raises a dirty
 * bit and requests a rebind. executeBindings takes and clears mDirtyFlags under the lock, fills
 * the hero image, toolbar title, title visibility and search bar from the view model, and hands
 * the search model to the overlay. Swipe-to-refresh returns through _internalCallbackOnRefresh to
 * manualRefresh on the current HomeViewModel.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the refresh callback interface so that the single OnRefreshListener made in the
 * constructor, with source id 1, calls back into this binding.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.fenrotra.equiemandroid.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes search_overlay into slot 6, and slot 3, the toolbar, includes
        // search_bar into slot 5. The 11 matches the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"search_overlay"},
            new int[] {6},
            new int[] {com.fenrotra.equiemandroid.R.layout.search_overlay});
        sIncludes.setIncludes(3, 
            new String[] {"search_bar"},
            new int[] {5},
            new int[] {com.fenrotra.equiemandroid.R.layout.search_bar});
        // Views looked up by id: appBarLayout goes to slot 7, toolbarContentLayout to 8,
        // scrollView to 9 and homeFeedContainer to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.appBarLayout, 7);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.toolbarContentLayout, 8);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.scrollView, 9);
        sViewsWithIds.put(com.fenrotra.equiemandroid.R.id.homeFeedContainer, 10);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback16;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields are the nested bindings, index 0 searchOverlay and index 1 searchBar,
        // as onFieldChange expects. Slots 1 to 4 hold the hero image, toolbar title, toolbar and
        // swipe layout.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.SmoothNestedScrollView) bindings[9]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding) bindings[5]
            , (com.fenrotra.equiemandroid.databinding.SearchOverlayBinding) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // These tags only served to locate the views during mapping, so they are cleared once the
        // references are held.
        this.heroImageView.setTag(null);
        this.mainToolbar.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.searchBar);
        setContainedBinding(this.searchOverlay);
        this.swipeRefreshLayout.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.fenrotra.equiemandroid.generated.callback.OnRefreshListener(this, 1);
        // Runs last, after mCallback16 exists, because the first pass installs it on the swipe
        // layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs: 0x10 is in every mask executeBindings tests
                // (0x18, 0x14, 0x10), so it alone forces a full rewrite.
                mDirtyFlags = 0x10L;
        }
        searchBar.invalidateAll();
        searchOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any bit is set here or in either nested binding; the lock guards the read
            // against setters on other threads.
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
            // Each id routes to its typed setter. An unknown id returns false and changes nothing,
            // and an object of the wrong type fails at the cast.
            if (67 == variableId) {
                setSearchViewModel((com.fenrotra.equiemandroid.viewmodel.SearchViewModel) variable);
            }
            else if (92 == variableId) {
                setViewModel((com.fenrotra.equiemandroid.viewmodel.HomeViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setSearchViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.SearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            // Bit 0x4 reaches only the 0x14 branch, which passes the model to searchOverlay.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 hits both 0x18 branches, so all five view model properties are read and
            // written again.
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
        // Only fieldId 0 changes from a nested binding are taken. They set 0x1 or 0x2, which marks
        // the binding pending; executeBindings writes no view of its own for those bits.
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
        // Reads and clears the flags under the lock, so a setter that runs mid-pass leaves fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.viewmodel.SearchViewModel searchViewModel = mSearchViewModel;
        java.lang.String viewModelHeroImage = null;
        int viewModelThemeColor = 0;
        boolean viewModelShowSiteNameOverHeroImage = false;
        com.fenrotra.equiemandroid.viewmodel.HomeViewModel viewModel = mViewModel;
        java.lang.String viewModelCurrentDestinationName = null;
        java.lang.String viewModelProfileImage = null;

        // Properties are read once into locals. With a null model they keep null, 0 and false, and
        // those are still written below: for example, the title gets null text and
        // setVisibleOrGone receives false.
        if ((dirtyFlags & 0x18L) != 0) {




                if (viewModel != null) {
                    // read viewModel.heroImage
                    viewModelHeroImage = viewModel.getHeroImage();
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                    // read viewModel.showSiteNameOverHeroImage
                    viewModelShowSiteNameOverHeroImage = viewModel.getShowSiteNameOverHeroImage();
                    // read viewModel.currentDestinationName
                    viewModelCurrentDestinationName = viewModel.getCurrentDestinationName();
                    // read viewModel.profileImage
                    viewModelProfileImage = viewModel.getProfileImage();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.searchOverlay.setViewModel(searchViewModel);
        }
        // Runs only on full invalidation, since the refresh listener depends on no variable.
        if ((dirtyFlags & 0x10L) != 0) {

            this.swipeRefreshLayout.setOnRefreshListener(mCallback16);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The hero URL goes to loadImage with its remaining arguments passed as null or false.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.heroImageView, viewModelHeroImage, null, null, false, null);
            this.searchBar.setProfileUrl(viewModelProfileImage);
            this.searchBar.setCustomTint(viewModelThemeColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelCurrentDestinationName);
            // The text and the visibility of toolbarTitle come from the same view model read, so
            // they always change in the same pass.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.toolbarTitle, viewModelShowSiteNameOverHeroImage);
        }
        // Nested bindings run last, so they see the profile URL, tint and model set above in this
        // pass.
        executeBindingsOn(searchBar);
        executeBindingsOn(searchOverlay);
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.fenrotra.equiemandroid.viewmodel.HomeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // When no HomeViewModel is set, the gesture does nothing; sourceId is ignored, because
        // only one listener exists.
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
