/*
 * Concrete binding for the vendor list layout that shows the view model's category name as the
 * toolbar title. The constructor maps twelve binding slots to views and binds four shimmer rows by
 * hand. It then marks the binding dirty and requests a rebind. setViewModel sets flag 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears those flags under a lock, then writes
 * the title only when either flag was set. No observable fields are tracked, so a new title
 * appears only after the view model is set again or everything is invalidated.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

public class FragmentVendorListBindingImpl extends FragmentVendorListBinding {

    /**
     * Null, so the four shimmer rows in slots 3 to 6 are not bound through an include table and
     * are instead wrapped manually in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 7 to 11, matching the indices the constructor casts from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.mainToolbar, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.shimmerLayout, 10);
        sViewsWithIds.put(R.id.searchResultList, 11);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemSearchVendorShimmerBinding mboundView21;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemSearchVendorShimmerBinding mboundView22;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemSearchVendorShimmerBinding mboundView23;
    @Nullable
    private final com.fenrotra.equiemandroid.databinding.ListItemSearchVendorShimmerBinding mboundView24;

    public FragmentVendorListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover the root, the title, the inner linear layout, four shimmer rows and
        // the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentVendorListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the binding tag keeps the view from being treated as still pending a binding
        // lookup.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Each shimmer row binding is created only when that slot resolved to a view; otherwise it
        // stays null.
        this.mboundView21 = bindings[3] != null ? com.fenrotra.equiemandroid.databinding.ListItemSearchVendorShimmerBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView22 = bindings[4] != null ? com.fenrotra.equiemandroid.databinding.ListItemSearchVendorShimmerBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView23 = bindings[5] != null ? com.fenrotra.equiemandroid.databinding.ListItemSearchVendorShimmerBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView24 = bindings[6] != null ? com.fenrotra.equiemandroid.databinding.ListItemSearchVendorShimmerBinding.bind((android.view.View) bindings[6]) : null;
        // The title is bound from slot 1 by the superclass constructor, so its tag can be cleared
        // here.
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // Forces a first bind so the title is set even if no view model is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the field's all-ones initial value with only flag 0x2, so the first
                // executeBindings still passes its 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a leftover 0x1 from setViewModel, means a rebind is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 92 is the only variable id this layout accepts. Any other id returns false so callers
        // know it was ignored.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.VendorListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.VendorListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets the bit under the same lock executeBindings uses. Example: 0x2 from the
            // constructor ORed with 0x1 gives 0x3 until the next bind clears it.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 92 that setVariable accepts, so property listeners see the change.
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    /**
     * Always false because there are no observed fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setViewModel that runs during
        // binding sets its bit again and triggers a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.viewmodel.VendorListViewModel viewModel = mViewModel;
        java.lang.String viewModelCategoryName = null;
        com.fenrotra.equiemandroid.module.persistence.model.shop.Category viewModelCategory = null;

        // Mask 0x3 covers both the view model flag and the invalidate-all flag.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model or category leaves the name null.
                if (viewModel != null) {
                    // read viewModel.category
                    viewModelCategory = viewModel.getCategory();
                }


                if (viewModelCategory != null) {
                    // read viewModel.category.name
                    viewModelCategoryName = viewModelCategory.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for both flags, so a null view model or category writes null into the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelCategoryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
