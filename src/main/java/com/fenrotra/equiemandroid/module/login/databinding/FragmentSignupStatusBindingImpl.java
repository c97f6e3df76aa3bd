/*
 * Shows the message string in the status label of the sign-up status screen. The constructor
 * collects the views into three slots and clears the label's binding tag. It then calls
 * invalidateAll so the first pass runs. setMessage stores the string, sets bit 0x1 and requests a
 * rebind. executeBindings takes and clears the mask under the lock, then writes the message into
 * the label when either bit was set.
 */
package com.fenrotra.equiemandroid.module.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenrotra.equiemandroid.BR;
import com.fenrotra.equiemandroid.module.login.R;

public class FragmentSignupStatusBindingImpl extends FragmentSignupStatusBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The toolbar is an id-only view in slot 2; the root is slot 0 and the bound label slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainToolbar, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSignupStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the tagged label at 1, and the toolbar at 2, which is found
        // only by its id through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentSignupStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the label is cleared among the child views; the toolbar was located by id and
        // carries no binding tag.
        this.signUpStatusLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the unrelated 0x2 bit so the next pass rewrites the label even if the
                // message never changed.
                mDirtyFlags = 0x2L;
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
        if (BR.message == variableId) {
            // Any value that is not a String fails this cast with ClassCastException; other
            // variable ids leave the binding untouched.
            setMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            // OR keeps any pending bit. For example, 0x2 from the constructor becomes 0x3 after
            // the first setMessage.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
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
            dirtyFlags = mDirtyFlags;
            // Clearing in the same locked step as the copy means a message set during this pass
            // triggers another rebind rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String message = mMessage;

        // Unlike the permission-type binding, there is no null check here: a null message is still
        // handed to setText.
        if ((dirtyFlags & 0x3L) != 0) {
            // @{message}
            TextViewBindingAdapter.setText(this.signUpStatusLabel, message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
