/*
 * Concrete binding for custom_right_detail_item that turns its eleven bindable values into view
 * state. Each setter stores its value, ORs one bit into mDirtyFlags, notifies observers and
 * requests a rebind; executeBindings later takes and clears the whole bit set under the lock and
 * updates only the views whose inputs changed. Bit 0x800 stands for "rebind everything" and is set
 * by invalidateAll, so the first pass after construction touches every view. Clicks on the root
 * layout are routed through mCallback19 into _internalCallbackOnClick, which forwards them to the
 * current OnDeliveryLocationCallback.
 */
package com.fenrotra.equiemandroid.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

/**
 * Implements the click Listener interface so the wrapped root-layout click listener can call back
 * into this binding.
 */
public class CustomRightDetailItemBindingImpl extends CustomRightDetailItemBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because the layout has no included layouts and no views located by id
     * outside the bound set.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Wraps this binding as a View.OnClickListener with source id 1; it is created once and
     * attached or detached according to canChange.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public CustomRightDetailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates the five bound views (root plus four children) in the hierarchy into an array
        // whose slots feed the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 1 to 4 hold the title, subtitle, edit text and change button; slot 0 is the root
     * ConstraintLayout. Zero local fields are passed because nothing observable is tracked.
     */
    @SuppressLint("Range")
    private CustomRightDetailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to find the views so they are not matched again when the
        // views are bound.
        this.mboundView0.setTag(null);
        this.rightDetailChangeButton.setTag(null);
        this.rightDetailEditText.setTag(null);
        this.rightDetailSubtitleTextView.setTag(null);
        this.rightDetailTitleTextView.setTag(null);
        // Associates the root view with this binding so later lookups from the view return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback19 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        // Forces a full first pass so every view reflects the initial (null) values even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x800 is included in every mask tested in
                // executeBindings, so this one bit makes every branch run.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a setter or invalidateAll has run since the last
            // executeBindings cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps a variable id to its setter and returns false for ids this layout does not declare;
        // a value of the wrong type fails at the cast with a ClassCastException.
        boolean variableSet = true;
        if (9 == variableId) {
            setCanChange((Boolean) variable);
        }
        else if (25 == variableId) {
            setEditable((Boolean) variable);
        }
        else if (28 == variableId) {
            setErrorEnabled((Boolean) variable);
        }
        else if (74 == variableId) {
            setShowChangeIndicator((Boolean) variable);
        }
        else if (26 == variableId) {
            setEditableHint((String) variable);
        }
        else if (8 == variableId) {
            setCallback((com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback) variable);
        }
        else if (83 == variableId) {
            setSubtitle((String) variable);
        }
        else if (36 == variableId) {
            setHideBorder((Boolean) variable);
        }
        else if (34 == variableId) {
            setGone((Boolean) variable);
        }
        else if (87 == variableId) {
            setTitle((String) variable);
        }
        else if (27 == variableId) {
            setError((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, then set its dirty bit under the lock,
     * then notify and rebind, so the pass that sees the bit always reads the new value.
     */
    @Override
    public void setCanChange(@Nullable Boolean CanChange) {
        this.mCanChange = CanChange;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the canChange property changed; the id matches the
        // one setVariable routes to setCanChange.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setEditable(@Nullable Boolean Editable) {
        this.mEditable = Editable;
        synchronized(this) {
            // Editable owns bit 0x2, so a later pass re-evaluates only the edit text's visibility
            // unless other bits are also set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setErrorEnabled(@Nullable Boolean ErrorEnabled) {
        this.mErrorEnabled = ErrorEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setShowChangeIndicator(@Nullable Boolean ShowChangeIndicator) {
        this.mShowChangeIndicator = ShowChangeIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setEditableHint(@Nullable String EditableHint) {
        this.mEditableHint = EditableHint;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setHideBorder(@Nullable Boolean HideBorder) {
        this.mHideBorder = HideBorder;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setGone(@Nullable Boolean Gone) {
        this.mGone = Gone;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setError(@Nullable String Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressLint("Range")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter running during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read into locals once so every branch of this pass works from the same
        // values.
        java.lang.Boolean canChange = mCanChange;
        java.lang.Boolean editable = mEditable;
        java.lang.Boolean errorEnabled = mErrorEnabled;
        java.lang.Boolean showChangeIndicator = mShowChangeIndicator;
        java.lang.String editableHint = mEditableHint;
        com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback callback = mCallback;
        java.lang.String subtitle = mSubtitle;
        java.lang.Boolean hideBorder = mHideBorder;
        java.lang.Boolean gone = mGone;
        java.lang.String title = mTitle;
        java.lang.String error = mError;

        boolean canChangeBoolean = false;
        boolean editableBoolean = false;
        boolean errorEnabledBoolean = false;
        boolean showChangeIndicatorBoolean = false;
        boolean tvCustomRightDetailSubtitleAndroidVisibleTruev = false;
        int colorTitleTextViewFetchColo = 0;
        boolean hideBorderBoolean = false;
        java.lang.String errorRightDetailEditTextBooleanErrorMTitle = null;
        boolean goneBoolean = false;
        android.graphics.drawable.Drawable androidCustomRightDetailAndroidDrawableTopBord = null;

        // Each mask is the value's own bit plus 0x800; for example 0x801 runs when canChange
        // changed or everything was invalidated.
        if ((dirtyFlags & 0x801L) != 0) {
            // read canChange
            canChangeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(canChange);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            // read editable
            editableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(editable);
        }
        // 0xe04 combines errorEnabled (0x4), title (0x200), error (0x400) and 0x800, because the
        // title text depends on all three; setTitle alone sets 0x200 and still reaches this
        // branch.
        if ((dirtyFlags & 0xe04L) != 0) {
            // read errorEnabled
            errorEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(errorEnabled);
        if((dirtyFlags & 0xe04L) != 0) {
            if(errorEnabledBoolean) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000L;
            }
        }
        }
        if ((dirtyFlags & 0x808L) != 0) {
            // read showChangeIndicator
            showChangeIndicatorBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showChangeIndicator);
        }
        // Null or empty subtitle gives true here, which later hides the subtitle view; "Pickup"
        // gives false and keeps it shown.
        if ((dirtyFlags & 0x840L) != 0) {
            // read TextUtils.isEmpty(subtitle)
            tvCustomRightDetailSubtitleAndroidVisibleTruev = android.text.TextUtils.isEmpty(subtitle);
        }
        // Mask 0x804 is a subset of 0xe04, so errorEnabledBoolean has already been unboxed
        // whenever this branch runs.
        if ((dirtyFlags & 0x804L) != 0) {
            // read errorEnabled ? @color/persimmon : @color/mine_shaft
            colorTitleTextViewFetchColo = errorEnabledBoolean ? getColorFromResource(this.rightDetailTitleTextView, R.color.persimmon) : getColorFromResource(this.rightDetailTitleTextView, R.color.mine_shaft);
        }
        // The border drawable is rebuilt only when hideBorder changed or all was invalidated; a
        // null hideBorder unboxes to false and selects the grey top border.
        if ((dirtyFlags & 0x880L) != 0) {
            // read hideBorder
            hideBorderBoolean = androidx.databinding.ViewDataBinding.safeUnbox(hideBorder);
        if((dirtyFlags & 0x880L) != 0) {
            if(hideBorderBoolean) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
            // read hideBorder ? @drawable/transparent : @drawable/top_border_background_grey
            androidCustomRightDetailAndroidDrawableTopBord = hideBorderBoolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.transparent) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.top_border_background_grey);
        }
        // gone owns bit 0x100, so a change to it touches only the root's visibility in the apply
        // phase.
        if ((dirtyFlags & 0x900L) != 0) {
            // read gone
            goneBoolean = androidx.databinding.ViewDataBinding.safeUnbox(gone);
        }
        // With errorEnabled true the title view shows the error string, otherwise the title; e.g.
        // errorEnabled=true, error="Required", title="Floor" displays "Required".
        if ((dirtyFlags & 0xe04L) != 0) {
            // read errorEnabled ? error : title
            errorRightDetailEditTextBooleanErrorMTitle = errorEnabledBoolean ? error : title;
        }

        // From here the computed values are applied to the views, each guarded by the same mask
        // used to compute it so untouched views are left alone.
        if ((dirtyFlags & 0x880L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidCustomRightDetailAndroidDrawableTopBord);
        }
        if ((dirtyFlags & 0x801L) != 0) {

            // Focusability follows canChange, so a row that cannot be changed is skipped by
            // keyboard focus as well as by taps.
            this.mboundView0.setFocusable(canChangeBoolean);
            // Attaches mCallback19 and sets clickability from canChange; with canChange false or
            // null the row no longer delivers clicks.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback19, canChangeBoolean);
        }
        if ((dirtyFlags & 0x900L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.mboundView0, goneBoolean);
        }
        if ((dirtyFlags & 0x808L) != 0) {

            // Shows the change button only while showChangeIndicator is true; null hides it like
            // false.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.rightDetailChangeButton, showChangeIndicatorBoolean);
        }
        if ((dirtyFlags & 0x810L) != 0) {

            // The hint is applied as given, so a null editableHint clears any hint.
            this.rightDetailEditText.setHint(editableHint);
        }
        if ((dirtyFlags & 0x802L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.rightDetailEditText, editableBoolean);
        }
        if ((dirtyFlags & 0x840L) != 0) {

            // The subtitle text and its visibility are set together because both come from the
            // same subtitle value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightDetailSubtitleTextView, subtitle);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.rightDetailSubtitleTextView, tvCustomRightDetailSubtitleAndroidVisibleTruev);
        }
        if ((dirtyFlags & 0xe04L) != 0) {

            // Runs for changes to title, error or errorEnabled, matching the mask that computed
            // the displayed string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightDetailTitleTextView, errorRightDetailEditTextBooleanErrorMTitle);
        }
        if ((dirtyFlags & 0x804L) != 0) {

            // Only errorEnabled or a full invalidation changes the title color; changing title or
            // error alone leaves the color as it was.
            this.rightDetailTitleTextView.setTextColor(colorTitleTextViewFetchColo);
        }
    }
    /**
     * Only mCallback19 (source id 1) calls this, so sourceId is not checked and the clicked view
     * is passed straight through.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback callback = mCallback;



        // When no callback is set the click is swallowed without error.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            // Passes the root layout that was clicked, letting the callback work out which row
            // raised the change request.
            callback.onClickChange(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
