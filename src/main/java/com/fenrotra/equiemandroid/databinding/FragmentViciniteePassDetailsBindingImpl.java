/*
 * Binds a pass-details screen: a pass object and a colour come in through setters, are recorded as
 * bits in a dirty mask, and are applied to the views on the next rebind. The pass feeds a barcode
 * image and an included card binding, and the colour tints the toolbar title and the card. A full
 * invalidation also tells the card whether to show its barcode button. The included card is
 * observed as local field 0 and shares this binding's lifecycle owner. It is rebound after this
 * binding's own work in every executeBindings pass.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

@SuppressWarnings("unchecked")
public class FragmentViciniteePassDetailsBindingImpl extends FragmentViciniteePassDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots hold the mapped views; the included card layout sits inside the view at slot
        // 2, and its binding is stored at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"item_vicinitee_card"},
            new int[] {4},
            new int[] {R.layout.item_vicinitee_card});
        // Views that carry an id but no binding expression get slots 5 to 7, which the private
        // constructor passes on as the app bar, toolbar and scroll view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.mainToolbar, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public FragmentViciniteePassDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 8-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentViciniteePassDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the included card binding, which
        // onFieldChange handles as local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.fenrotra.equiemandroid.databinding.ItemViciniteeCardBinding) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.barCodeImageView.setTag(null);
        // Registers the card as a child binding so its changes reach onFieldChange.
        setContainedBinding(this.itemViciniteeCardLayout);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with the full-refresh flag 0x8 and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: a full refresh covers the pass and colour
                // work, so earlier bits are replaced.
                mDirtyFlags = 0x8L;
        }
        // The card keeps its own mask, so it has to be invalidated separately.
        itemViciniteeCardLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card counts as pending here, because executeBindings ends
        // by running it.
        if (itemViciniteeCardLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones that setPass and setColor pass to notifyPropertyChanged. Any
        // other id returns false without touching the mask, so a caller can tell the variable does
        // not belong to this layout.
        if (56 == variableId) {
            setPass((com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass) variable);
        }
        else if (14 == variableId) {
            setColor((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPass(@Nullable com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass Pass) {
        this.mPass = Pass;
        synchronized(this) {
            // Sets pass bit 0x2, which only the 0xa tests in executeBindings see, so a pass change
            // redraws just the barcode and the card's pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setColor(int Color) {
        this.mColor = Color;
        synchronized(this) {
            // Sets colour bit 0x4, which the 0xc test covers; that updates both the card colour
            // and the toolbar title colour.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemViciniteeCardLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemViciniteeCardLayout((com.fenrotra.equiemandroid.databinding.ItemViciniteeCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViciniteeCardLayout(com.fenrotra.equiemandroid.databinding.ItemViciniteeCardBinding ItemViciniteeCardLayout, int fieldId) {
        // Only a change reported with field id 0 sets bit 0x1 and returns true to request a
        // rebind; any other id returns false.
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
            // The mask is copied and cleared under the lock. A setter that runs during binding
            // then sets bits in a fresh mask and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String passBarcode = null;
        com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass pass = mPass;
        int color = mColor;
        java.lang.Boolean shouldShowBarcodeButton = false;

        // 0xa is the pass bit 0x2 plus the full-refresh bit 0x8. Example: after only setColor the
        // mask is 0x4; 0x4 & 0xa is 0, so the barcode is not redrawn, while 0x4 & 0xc is 4, so the
        // colour is applied. A null pass leaves passBarcode null, and that null still reaches the
        // adapter and the card.
        if ((dirtyFlags & 0xaL) != 0) {
            if (pass != null) {
                // read pass.barcode
                passBarcode = pass.getBarcode();
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            com.fenrotra.equiemandroid.binding.ImageViewBindingAdapterKt.displayBarcodeBitmap(this.barCodeImageView, passBarcode);
            this.itemViciniteeCardLayout.setPass(pass);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.itemViciniteeCardLayout.setColor(color);
            this.toolbarTitle.setTextColor(color);
        }
        // Only a full refresh sends the card false for its barcode-button flag; no setter here
        // changes this value.
        if ((dirtyFlags & 0x8L) != 0) {
            this.itemViciniteeCardLayout.setShouldShowBarcodeButton(shouldShowBarcodeButton);
        }
        // Runs the card's pending bindings after its variables are set above, whether or not any
        // of this binding's own bits were set.
        executeBindingsOn(itemViciniteeCardLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViciniteeCardLayout
        flag 1 (0x2L): pass
        flag 2 (0x4L): color
        flag 3 (0x8L): null
    flag mapping end*/
}
