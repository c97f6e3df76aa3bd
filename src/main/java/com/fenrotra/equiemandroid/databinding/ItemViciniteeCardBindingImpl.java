/*
 * Binds a visitor pass card to three variables: a barcode-button flag, a text colour and a
 * ViciniteePass. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later snapshots and clears those bits, then pushes only the affected values into
 * the views. Bit 0x1 tracks the flag, 0x2 the colour, 0x4 the pass, and 0x8 stands for a full
 * refresh. The pass's fields decide the texts shown and which groups of views are visible or gone.
 */
package com.fenrotra.equiemandroid.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenrotra.equiemandroid.binding.TextViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass;
import com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt;

import java.util.Date;

public class ItemViciniteeCardBindingImpl extends ItemViciniteeCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x8. Every read
     * and write of this field is done while holding the instance lock.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemViciniteeCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an 18-slot array, and the private constructor
        // casts each slot to the view type of its matching field. The slot order and the casts
        // must agree, or a ClassCastException is thrown.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ItemViciniteeCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[1]
                , (TextView) bindings[14]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (Button) bindings[17]
                , (TextView) bindings[16]
                , (TextView) bindings[10]
                , (TextView) bindings[13]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[15]
        );
        // Each mapped view has its tag cleared after lookup, so that tag is left free for other
        // code.
        this.cardIcon.setTag(null);
        this.company.setTag(null);
        this.companyGroup.setTag(null);
        this.companyName.setTag(null);
        this.date.setTag(null);
        this.dateTimeGroup.setTag(null);
        this.location.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.meetingWith.setTag(null);
        this.meetingWithAndCompanyGroup.setTag(null);
        this.meetingWithGroup.setTag(null);
        this.showBarcodeButton.setTag(null);
        this.time.setTag(null);
        this.titleCompany.setTag(null);
        this.titleDate.setTag(null);
        this.titleLocation.setTag(null);
        this.titleMeetingWith.setTag(null);
        this.titleTime.setTag(null);
        setRootTag(root);
        // Sets 0x8 rather than binding now, and every mask tested in executeBindings (0x9, 0xc,
        // 0xa) includes 0x8, so the first pass writes all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags instead of ORing into them, because 0x8 alone already triggers
            // every block.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are nonzero only if a setter or invalidateAll ran after the last
            // executeBindings cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 70, 14 or 56, so the caller can tell this layout has
        // no such variable. These ids must match the ones passed to notifyPropertyChanged in the
        // setters.
        boolean variableSet = true;
        // 70: shouldShowBarcodeButton, 14: color, 56: pass
        if (70 == variableId) {
            setShouldShowBarcodeButton((Boolean) variable);
        }
        else if (14 == variableId) {
            // setColor takes a primitive int, so a null variable for id 14 throws
            // NullPointerException while unboxing. A value of another type throws
            // ClassCastException.
            setColor((Integer) variable);
        }
        else if (56 == variableId) {
            setPass((ViciniteePass) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShouldShowBarcodeButton(@Nullable Boolean ShouldShowBarcodeButton) {
        this.mShouldShowBarcodeButton = ShouldShowBarcodeButton;
        synchronized(this) {
            // The value is stored before the bit is set, so a rebind triggered by the bit reads
            // the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setColor(int Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPass(@Nullable ViciniteePass Pass) {
        this.mPass = Pass;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A setter that runs while binding is
        // in progress then sets a fresh bit and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean shouldShowBarcodeButton = mShouldShowBarcodeButton;
        int color = mColor;
        ViciniteePass pass = mPass;
        boolean safeUnboxShouldShowBarcodeButton = false;
        String passMeetingWith = null;
        Date passMeetingDate = null;
        String passCompany = null;
        String passLogo = null;
        String passAddress = null;
        boolean passMeetingWithNotEmpty = false;
        boolean passMeetingDateNotNull = false;
        boolean passCompanyNotEmpty = false;
        boolean passLogoEmpty = false;
        boolean passMeetingWithOrCompanyNotEmpty = false;

        // 0x9 means the flag bit 0x1 or a full refresh 0x8. safeUnbox turns a null Boolean into
        // false, so an unset flag hides the button.
        if ((dirtyFlags & 0x9L) != 0) {
            safeUnboxShouldShowBarcodeButton = ViewDataBinding.safeUnbox(shouldShowBarcodeButton);
        }
        // 0xc means the pass bit 0x4 or a full refresh. With a null pass every string stays null,
        // so the texts are cleared and each group goes away.
        if ((dirtyFlags & 0xcL) != 0) {
                if (pass != null) {
                    // read pass.meetingWith
                    passMeetingWith = pass.getMeetingWith();
                    // read pass.meetingDate
                    passMeetingDate = pass.getMeetingDate();
                    // read pass.company
                    passCompany = pass.getCompany();
                    // read pass.logo
                    passLogo = pass.getLogo();
                    // read pass.address
                    passAddress = pass.getAddress();
                }

                // TextUtils.isEmpty treats both null and "" as empty.
                passMeetingWithNotEmpty = !TextUtils.isEmpty(passMeetingWith);
                passMeetingDateNotNull = passMeetingDate != null;
                passCompanyNotEmpty = !TextUtils.isEmpty(passCompany);
                // a missing logo counts as not empty
                passLogoEmpty = passLogo != null ? passLogo.isEmpty() : false;
            if((dirtyFlags & 0xcL) != 0) {
                if(passMeetingWithNotEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Example: meetingWith "" and company "X" give meetingWithAndCompanyGroup visible,
                // meetingWithGroup gone and companyGroup visible.
                passMeetingWithOrCompanyNotEmpty = passMeetingWithNotEmpty || passCompanyNotEmpty;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ImageViewBindingAdapterKt.loadImage(this.cardIcon, passLogo, null, null, true, null);
            TextViewBindingAdapter.setText(this.company, passCompany);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.companyGroup, passCompanyNotEmpty);
            TextViewBindingAdapter.setText(this.companyName, passCompany);
            // companyName is shown only when the logo is exactly "". For example, logo "" shows
            // the company name, while a null logo or a logo "a.png" hides it.
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.companyName, passLogoEmpty);
            // The date and time views are both filled from the same meeting date, and
            // dateTimeGroup hides both of them when that date is null.
            TextViewBindingAdapterKt.displayMeetingDate(this.date, passMeetingDate);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.dateTimeGroup, passMeetingDateNotNull);
            TextViewBindingAdapter.setText(this.location, passAddress);
            TextViewBindingAdapter.setText(this.meetingWith, passMeetingWith);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.meetingWithAndCompanyGroup, passMeetingWithOrCompanyNotEmpty);
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.meetingWithGroup, passMeetingWithNotEmpty);
            TextViewBindingAdapterKt.displayMeetingTime(this.time, passMeetingDate);
        }
        // 0xa means the colour bit 0x2 or a full refresh. The same colour goes to the barcode
        // button and all five title labels.
        if ((dirtyFlags & 0xaL) != 0) {
            this.showBarcodeButton.setTextColor(color);
            this.titleCompany.setTextColor(color);
            this.titleDate.setTextColor(color);
            this.titleLocation.setTextColor(color);
            this.titleMeetingWith.setTextColor(color);
            this.titleTime.setTextColor(color);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // This runs after the colour block, so the button's colour and visibility are each
            // written only when their own bit, or 0x8, is set.
            ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.showBarcodeButton, safeUnboxShouldShowBarcodeButton);
        }
    }
}
