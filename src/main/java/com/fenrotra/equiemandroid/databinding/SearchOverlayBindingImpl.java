/*
 * Binds a SearchViewModel to a search overlay layout. It locates the overlay's views and stores
 * the view model; on each rebind it writes the empty-result message text and, on a full refresh,
 * passes true to setGone for the progress bar. Setting the view model, or a change in its
 * searchTerm LiveData, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the lock and updates only what they select.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

public class SearchOverlayBindingImpl extends SearchOverlayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views with no binding expression are found by id; 3, 4 and 5 are their slots in the
        // array mapBindings fills, matching the bindings[] indices handed to the superclass.
        sViewsWithIds.put(R.id.search_result, 3);
        sViewsWithIds.put(R.id.emptyStateImageView, 4);
        sViewsWithIds.put(R.id.emptyResultView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SearchOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root layout, 1 and 2 are the empty-state text view and
        // progress bar, and 3 to 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class this binding watches one observable field, the searchTerm
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Clears the tags that were used to locate the bound views.
        this.emptyStateTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with the full-refresh bit 0x4, so the first
        // executeBindings sets every view.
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
            // Any set bit means executeBindings still has work; the read is locked because setters
            // and LiveData callbacks write the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setViewModel also passes to notifyPropertyChanged is accepted; any
        // other id returns false and the value is dropped.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model; the field is written first so the next rebind reads
            // the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the searchTerm LiveData registered by
                // updateLiveDataRegistration(0, ...) in executeBindings.
                return onChangeViewModelSearchTerm((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchTerm(androidx.lifecycle.LiveData<java.lang.String> ViewModelSearchTerm, int fieldId) {
        // Only fieldId 0 sets bit 0x1; returning true tells the base class a rebind is needed.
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
        // Copying and zeroing the flags in one locked step means a change made while binding runs
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.viewmodel.SearchViewModel viewModel = mViewModel;
        java.lang.String viewModelSearchTermGetValue = null;
        java.lang.String viewModelSearchTermGetValueEmptySearchTerm = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSearchTerm = null;
        boolean viewModelSearchTermGetValueIsNull = false;

        // 0x7 covers a searchTerm change (0x1), a new view model (0x2) and a full refresh (0x4).
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.searchTerm
                    viewModelSearchTerm = viewModel.getSearchTerm();
                }
                // Registering even when the value is null moves the observer: a new model's
                // LiveData replaces the old one, and null drops the old observation.
                updateLiveDataRegistration(0, viewModelSearchTerm);


                if (viewModelSearchTerm != null) {
                    // read viewModel.searchTerm.getValue()
                    viewModelSearchTermGetValue = viewModelSearchTerm.getValue();
                }


                // read viewModel.searchTerm.getValue() == null
                viewModelSearchTermGetValueIsNull = (viewModelSearchTermGetValue == null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSearchTermGetValueIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // A null search term is formatted as an empty string: "cafe" gives
                // empty_search_result_text formatted with "cafe", while null gives it formatted
                // with "".
                if (viewModelSearchTermGetValueIsNull) {
                    viewModelSearchTermGetValueEmptySearchTerm = "";
                }
                else {
                    viewModelSearchTermGetValueEmptySearchTerm = viewModelSearchTermGetValue;
                }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyStateTextView, emptyStateTextView.getResources().getString(R.string.empty_search_result_text, viewModelSearchTermGetValueEmptySearchTerm));
        }
        // Only a full refresh touches the progress bar, since no variable feeds it.
        if ((dirtyFlags & 0x4L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.progressBar, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
