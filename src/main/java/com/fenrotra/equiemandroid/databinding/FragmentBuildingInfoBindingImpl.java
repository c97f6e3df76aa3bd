/*
 * Binds the building-info screen's views to a BuildingInfoViewModel and a SearchViewModel, and
 * drives the included search bar and search overlay layouts. The setters and the included layouts'
 * change callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits and pushes only the affected values into the views. A
 * pull-to-refresh gesture comes back through the OnRefreshListener interface and calls
 * manualRefresh on the current view model. All reads and writes of mDirtyFlags happen under the
 * instance lock.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.LayoutMarginBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBinding;
import com.fenrotra.equiemandroid.module.storage.destination.model.BuildingFeatures;
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination;
import com.fenrotra.equiemandroid.viewmodel.BuildingInfoViewModel;
import com.fenrotra.equiemandroid.viewmodel.SearchViewModel;

public class FragmentBuildingInfoBindingImpl extends FragmentBuildingInfoBinding implements com.fenrotra.equiemandroid.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sixteen slots, one per view index that mapBindings fills: index 0 is the root and
        // contains the search_overlay include at index 11, and index 3 (the toolbar) contains the
        // search_bar include at index 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"search_overlay"}, new int[]{11}, new int[]{R.layout.search_overlay});
        sIncludes.setIncludes(
                3, new String[]{"search_bar"},
                new int[]{10},
                new int[]{R.layout.search_bar});
        // Views that have ids but no binding expressions, mapped to indexes 12 to 15 so
        // mapBindings can still place them in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 12);
        sViewsWithIds.put(R.id.toolbarContentLayout, 13);
        sViewsWithIds.put(R.id.shimmerLayout, 14);
        sViewsWithIds.put(R.id.articleList, 15);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mCoordinatorLayout;
    /**
     * Null when no view was found at bindings[7]; the same holds for items 2 and 3 with indexes 8
     * and 9.
     */
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemBuildingInfoShimmerBinding mShimmerItem1;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemBuildingInfoShimmerBinding mShimmerItem2;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemBuildingInfoShimmerBinding mShimmerItem3;
    @NonNull
    private final android.widget.LinearLayout mShimmerContainer;
    /**
     * Refresh listener that routes back into _internalCallbackOnRefresh with source id 1; it is
     * attached to the SwipeRefreshLayout on the first full binding pass.
     */
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;
    /**
     * Bits: 0x1 search overlay changed, 0x2 search bar changed, 0x4 search view model set, 0x8
     * view model set, 0x10 full invalidation. Starting at -1 sets every bit until the
     * constructor's invalidateAll replaces the value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentBuildingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        // The bindings array holds 16 entries, matching the size of sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentBuildingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                            View root,
                                            Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is the search overlay and slot 1 is
        // the search bar, matching onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[1]
                , (com.google.android.material.appbar.AppBarLayout) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (com.google.android.material.tabs.TabLayout) bindings[4]
                , (com.fenrotra.equiemandroid.module.presentation.views.components.ParallaxScrollImageView) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                , (SearchBarBinding) bindings[10]
                , (com.fenrotra.equiemandroid.databinding.SearchOverlayBinding) bindings[11]
                , (com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout) bindings[14]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        );
        // Clears the tags that mapBindings used to locate each bound view.
        this.addressTextView.setTag(null);
        this.categoriesTabLayout.setTag(null);
        this.heroImageView.setTag(null);
        this.mainToolbar.setTag(null);
        this.mCoordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mCoordinatorLayout.setTag(null);
        this.mShimmerContainer = (android.widget.LinearLayout) bindings[6];
        this.mShimmerContainer.setTag(null);
        this.mShimmerItem1 = (bindings[7] != null) ? com.fenrotra.equiemandroid.databinding.ListItemBuildingInfoShimmerBinding.bind((android.view.View) bindings[7]) : null;
        this.mShimmerItem2 = (bindings[8] != null) ? com.fenrotra.equiemandroid.databinding.ListItemBuildingInfoShimmerBinding.bind((android.view.View) bindings[8]) : null;
        this.mShimmerItem3 = (bindings[9] != null) ? com.fenrotra.equiemandroid.databinding.ListItemBuildingInfoShimmerBinding.bind((android.view.View) bindings[9]) : null;
        // Registers the included bindings so their changes reach onFieldChange and their pending
        // state reaches hasPendingBindings.
        setContainedBinding(this.searchBar);
        setContainedBinding(this.searchOverlay);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.fenrotra.equiemandroid.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. Only the 0x10 bit matters because every block in
            // executeBindings also tests that bit.
            mDirtyFlags = 0x10L;
        }
        // Included bindings are invalidated too; without this they would keep their old values
        // after a full rebind.
        searchBar.invalidateAll();
        searchOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work when this binding or either included binding still has dirty
            // state.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown variable ids leave everything unchanged and return false so the caller can tell
        // the variable does not belong to this layout.
        if (67 == variableId) {
            setSearchViewModel((com.fenrotra.equiemandroid.viewmodel.SearchViewModel) variable);
        } else if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.BuildingInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSearchViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.SearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized (this) {
            // 0x4 makes executeBindings pass the new search view model on to the overlay.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.BuildingInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 makes executeBindings recompute every value derived from the view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both includes so their LiveData bindings follow the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
        searchOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId picks the observed slot set up by setContainedBinding: 0 is the overlay and
        // 1 is the search bar.
        switch (localFieldId) {
            case 0:
                return onChangeSearchOverlay((com.fenrotra.equiemandroid.databinding.SearchOverlayBinding) object, fieldId);
            case 1:
                return onChangeSearchBar((SearchBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSearchOverlay(com.fenrotra.equiemandroid.databinding.SearchOverlayBinding SearchOverlay, int localFieldId) {
        // Only field id 0 marks the overlay dirty (0x1); any other field id returns false and
        // triggers no rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchBar(SearchBarBinding SearchBar, int localFieldId) {
        // Same rule as onChangeSearchOverlay, but it sets bit 0x2.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the flags and clears them in one locked step, so a setter that runs during
            // binding queues a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchViewModel searchViewModel = mSearchViewModel;
        BuildingInfoViewModel viewModel = mViewModel;
        Destination viewModelDestination = null;
        String viewModelDestinationName = null;
        String viewModelDestinationAddress = null;
        float mainToolbarMarginBottom = 0f;
        String viewModelProfileImage = null;
        int viewModelThemeColor = 0;
        String viewModelBuildingFeaturesBuildingInfoTitle = null;
        boolean viewModelHasCategories = false;
        BuildingFeatures viewModelDestinationFeatures = null;
        String viewModelBuildingFeaturesBuildingInfoHeader = null;
        String addressTitle = null;

        // 0x18 means the view model was set (0x8) or everything was invalidated (0x10). A null
        // view model leaves all derived values at their defaults: false, 0 and null.
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) {
                viewModelHasCategories = viewModel.getHasCategories();
                viewModelProfileImage = viewModel.getProfileImage();
                viewModelThemeColor = viewModel.getThemeColor();
                viewModelDestination = viewModel.getDestination();
            }

            boolean viewModelHasCategoriesBoolean = ViewDataBinding.safeUnbox(viewModelHasCategories);
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModelHasCategoriesBoolean) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // A null destination leaves name, address and features null, and those nulls still
            // reach the address format below.
            if (viewModelDestination != null) {
                viewModelDestinationName = viewModelDestination.getName();
                viewModelDestinationAddress = viewModelDestination.getAddress();
                viewModelDestinationFeatures = viewModelDestination.getFeatures();
            }

            // leave room below the toolbar for the tabs only when there are categories
            mainToolbarMarginBottom = viewModelHasCategoriesBoolean
                    ? mainToolbar.getResources().getDimension(R.dimen.tab_layout_height)
                    : mainToolbar.getResources().getDimension(R.dimen.zero_dp);

            // Formats even when name and address are null, so the text view always gets a string
            // from building_info_adress_title.
            addressTitle = addressTextView.getResources().getString(R.string.building_info_adress_title, viewModelDestinationName, viewModelDestinationAddress);

            if (viewModelDestinationFeatures != null) {
                viewModelBuildingFeaturesBuildingInfoHeader = viewModelDestinationFeatures.getBuildingInfoHeader();
                viewModelBuildingFeaturesBuildingInfoTitle = viewModelDestinationFeatures.getBuildingInfoTitle();
            }
        }
        // Same condition as the block above, so each view gets the freshly computed values. For
        // example, hasCategories false hides the tabs and gives the toolbar a zero_dp bottom
        // margin.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.addressTextView, addressTitle);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.categoriesTabLayout, viewModelHasCategories);
            ImageViewBindingAdapterKt.loadParallaxScrollImage(this.heroImageView, viewModelBuildingFeaturesBuildingInfoHeader,
                    AppCompatResources.getDrawable(heroImageView.getContext(), R.drawable.ic_image_placeholder), null, null);
            LayoutMarginBindingAdapterKt.setMarginBottomValue(this.mainToolbar, mainToolbarMarginBottom);
            // Theme colour, profile image and title go to the search bar as its variables; it
            // renders them in its own executeBindingsOn pass below.
            this.searchBar.setCustomTint(viewModelThemeColor);
            this.searchBar.setProfileUrl(viewModelProfileImage);
            this.searchBar.setToolbarTitle(viewModelBuildingFeaturesBuildingInfoTitle);
        }
        // 0x14 is the search view model setter (0x4) or a full invalidation (0x10).
        if ((dirtyFlags & 0x14L) != 0) {
            this.searchOverlay.setViewModel(searchViewModel);
        }
        // The listener never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            this.swipeRefreshLayout.setOnRefreshListener(this.mCallback1);
        }
        // Runs the included bindings after their variables have been set above, so they render
        // this pass's values.
        executeBindingsOn(searchBar);
        executeBindingsOn(searchOverlay);
    }

    /**
     * sourceId is not read; the only callback created uses id 1. Refreshes do nothing while no
     * view model is set.
     */
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        com.fenrotra.equiemandroid.viewmodel.BuildingInfoViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.manualRefresh();
        }
    }
}
