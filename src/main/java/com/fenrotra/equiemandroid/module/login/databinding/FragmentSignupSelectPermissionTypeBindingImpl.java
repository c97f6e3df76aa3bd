/*
 * Fills the permission-type buttons from the view model's destination. The constructor gathers the
 * views into indexed slots, clears their binding tags, and calls invalidateAll so the first pass
 * always runs. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings copies and clears the mask under the lock, then writes each button's text and
 * visibility only if a relevant bit was set and a model is present.
 */
package com.fenrotra.equiemandroid.module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenrotra.equiemandroid.BR;
import com.fenrotra.equiemandroid.module.login.R;
import com.fenrotra.equiemandroid.module.mapping.model.SearchDestinationResult;

public class FragmentSignupSelectPermissionTypeBindingImpl extends FragmentSignupSelectPermissionTypeBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The title is an id-only view in slot 4; the root is slot 0 and the buttons slots 1 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selectPermissionTypeTitle, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSignupSelectPermissionTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 5 slots. Tagged views go in by index, and
        // views known only by id go in through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSignupSelectPermissionTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false. The slots map as commercial 1, residential 2, title 4, visitor 3, in the
        // parent constructor's order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views; the title was found by id and
        // has no tag to clear.
        this.mboundView0.setTag(null);
        this.commercialButton.setTag(null);
        this.residentialButton.setTag(null);
        this.visitorButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is a bit not tied to any variable. Assigning it rather than OR-ing forces
                // the next pass to rewrite every binding even if the model is unchanged.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because setViewModel can set bits while executeBindings is
            // clearing them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and stores nothing, telling the caller this layout
        // has no such variable.
        if (BR.viewModel == variableId) {
            // A value of any other type fails this cast with ClassCastException.
            setViewModel((com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps bits already pending. For example, a mask of 0x2 after invalidateAll
            // becomes 0x3 once a model is set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Copying and zeroing in one locked step means a change that arrives during this pass
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.login.viewmodel.SignUpViewModel viewModel = mViewModel;

        // The mask 0x3 covers both flags, so a new model or a full invalidate triggers the update.
        // With a null model nothing is written, and the buttons keep their current text and
        // visibility.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // @{viewModel.destination.commercialSignupCTA} and the like; visible when that type's
            // sign-up is enabled
            SearchDestinationResult destination = viewModel.getDestination();
            TextViewBindingAdapter.setText(this.commercialButton, destination.getCommercialSignupCTA());
            this.commercialButton.setVisibility(destination.getCommercialSignupEnabled() ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.residentialButton, destination.getResidentialSignupCTA());
            this.residentialButton.setVisibility(destination.getResidentialSignupEnabled() ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.visitorButton, destination.getVisitorSignupCTA());
            this.visitorButton.setVisibility(destination.getVisitorSignupEnabled() ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
