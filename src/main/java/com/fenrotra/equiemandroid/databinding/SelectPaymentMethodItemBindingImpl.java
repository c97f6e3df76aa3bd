/*
 * Binds fourteen setter-supplied values (Boolean flags, strings and a click callback) to a row
 * layout. It finds seven views by their tags, stores each value, and in executeBindings writes
 * text, colour, background, visibility, hint and click handling. Each setter stores its value, ORs
 * its own bit (0x1 through 0x2000) into mDirtyFlags and requests a rebind, while 0x4000 means
 * refresh everything. executeBindings copies and clears the bits, derives intermediate values only
 * for dirty inputs, and then applies each view update whose mask meets the copy. A click on the
 * root view goes through mCallback22 to _internalCallbackOnClick, which calls the stored callback.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrotra.equiemandroid.R;

public class SelectPaymentMethodItemBindingImpl extends SelectPaymentMethodItemBinding implements com.fenrotra.equiemandroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, every view mapBindings reaches is found by its tag, filling the seven slots
     * used by the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public SelectPaymentMethodItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SelectPaymentMethodItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.fenrotra.equiemandroid.module.presentation.views.components.UnderlineTextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The base constructor receives only the five named views, so the root (index 0) and the
        // text view at index 3 are kept as fields here; all seven have their locating tags
        // cleared.
        this.changeButton.setTag(null);
        this.googlePayIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.selectPaymentEditText.setTag(null);
        this.selectPaymentTitleTextView.setTag(null);
        this.subtitleTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new com.fenrotra.equiemandroid.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x4000, so the first executeBindings applies
        // every view update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000 is part of every mask in executeBindings except 0x200000, which is only
                // set during a pass.
                mDirtyFlags = 0x4000L;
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
        // Each accepted id is the one its setter passes to notifyPropertyChanged. A non-null value
        // of the wrong type throws ClassCastException at the cast, and an unknown id returns false
        // without storing anything.
        boolean variableSet = true;
        if (9 == variableId) {
            setCanChange((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setEditable((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setErrorEnabled((java.lang.Boolean) variable);
        }
        else if (76 == variableId) {
            setShowGooglePayNotAvailableText((java.lang.Boolean) variable);
        }
        else if (74 == variableId) {
            setShowChangeIndicator((java.lang.Boolean) variable);
        }
        else if (26 == variableId) {
            setEditableHint((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setCallback((com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback) variable);
        }
        else if (79 == variableId) {
            setShowTitle((java.lang.Boolean) variable);
        }
        else if (83 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (36 == variableId) {
            setHideBorder((java.lang.Boolean) variable);
        }
        else if (34 == variableId) {
            setGone((java.lang.Boolean) variable);
        }
        else if (87 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (75 == variableId) {
            setShowGooglePayIcon((java.lang.Boolean) variable);
        }
        else if (27 == variableId) {
            setError((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanChange(@Nullable java.lang.Boolean CanChange) {
        // Every setter follows this pattern: store the field, set its own bit under the lock,
        // notify observers of its id, and request a rebind. Here bit 0x1 drives the root's
        // focusability and clickability.
        this.mCanChange = CanChange;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setEditable(@Nullable java.lang.Boolean Editable) {
        this.mEditable = Editable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setErrorEnabled(@Nullable java.lang.Boolean ErrorEnabled) {
        this.mErrorEnabled = ErrorEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setShowGooglePayNotAvailableText(@Nullable java.lang.Boolean ShowGooglePayNotAvailableText) {
        this.mShowGooglePayNotAvailableText = ShowGooglePayNotAvailableText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setShowChangeIndicator(@Nullable java.lang.Boolean ShowChangeIndicator) {
        this.mShowChangeIndicator = ShowChangeIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setEditableHint(@Nullable java.lang.String EditableHint) {
        this.mEditableHint = EditableHint;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback Callback) {
        // No view update reads bit 0x40; the callback is read at click time in
        // _internalCallbackOnClick, so a new callback takes effect on the next click.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setShowTitle(@Nullable java.lang.Boolean ShowTitle) {
        this.mShowTitle = ShowTitle;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            // Bit 0x100 feeds both the subtitle text (0x4100) and, through mask 0x5100, the value
            // passed to setGone for the subtitle view.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setHideBorder(@Nullable java.lang.Boolean HideBorder) {
        this.mHideBorder = HideBorder;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setGone(@Nullable java.lang.Boolean Gone) {
        this.mGone = Gone;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setShowGooglePayIcon(@Nullable java.lang.Boolean ShowGooglePayIcon) {
        this.mShowGooglePayIcon = ShowGooglePayIcon;
        synchronized(this) {
            // Bit 0x1000 feeds the icon's visibility (0x5000) and the subtitle's setGone value
            // (0x5100).
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setError(@Nullable java.lang.String Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setter running during
            // binding leaves fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean canChange = mCanChange;
        java.lang.Boolean editable = mEditable;
        java.lang.Boolean errorEnabled = mErrorEnabled;
        java.lang.Boolean showGooglePayNotAvailableText = mShowGooglePayNotAvailableText;
        java.lang.Boolean showChangeIndicator = mShowChangeIndicator;
        java.lang.String editableHint = mEditableHint;
        com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback callback = mCallback;
        java.lang.Boolean showTitle = mShowTitle;
        java.lang.String subtitle = mSubtitle;
        java.lang.Boolean hideBorder = mHideBorder;
        java.lang.Boolean gone = mGone;
        java.lang.String title = mTitle;
        java.lang.Boolean showGooglePayIcon = mShowGooglePayIcon;
        java.lang.String error = mError;
        int colorGetSelectPaymentTitleTextViewAndroidColorMineShaftColorPersimmon = 0;
        boolean errorErrorEnabled = false;
        boolean canChangeSafeUnbox = false;
        java.lang.String titleError = null;
        boolean editableSafeUnbox = false;
        boolean showGooglePayNotAvailableTextSafeUnbox = false;
        boolean showChangeIndicatorSafeUnbox = false;
        boolean showTitleSafeUnbox = false;
        android.graphics.drawable.Drawable hideBorderHideBorderViewMboundView0ContextDrawableRTransparentViewMboundView0ContextDrawableRDrawableTopBorderBackgroundGrey = null;
        boolean hideBorderSafeUnbox = false;
        boolean goneSafeUnbox = false;
        boolean googlePayIconShowGooglePayIcon = false;
        boolean subtitleIsEmptySubtitle = false;
        boolean showGooglePayIconOrSubtitleIsEmptySubtitle = false;

        // Each input is unboxed only when its bit or the full-refresh bit is set; safeUnbox turns
        // a null Boolean into false, so an unset flag acts as false.
        if ((dirtyFlags & 0x4001L) != 0) {

                // read safeUnbox(canChange)
                canChangeSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(canChange);
        }
        if ((dirtyFlags & 0x4002L) != 0) {

                // read safeUnbox(editable)
                editableSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(editable);
        }
        // 0x6804 joins errorEnabled (0x4), title (0x800), error (0x2000) and full refresh, because
        // the title text depends on all three.
        if ((dirtyFlags & 0x6804L) != 0) {

                // read safeUnbox(errorEnabled)
                errorErrorEnabled = androidx.databinding.ViewDataBinding.safeUnbox(errorEnabled);
            if((dirtyFlags & 0x6804L) != 0) {
                if(errorErrorEnabled) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x4004L) != 0) {
                if(errorErrorEnabled) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // Colour depends only on errorEnabled: true gives persimmon, and false or null gives
            // mine_shaft, resolved against the title view.
            if ((dirtyFlags & 0x4004L) != 0) {

                    // read safeUnbox(errorEnabled) ? @color/persimmon : @color/mine_shaft
                    colorGetSelectPaymentTitleTextViewAndroidColorMineShaftColorPersimmon = errorErrorEnabled ? getColorFromResource(selectPaymentTitleTextView, R.color.persimmon) : getColorFromResource(selectPaymentTitleTextView, R.color.mine_shaft);
            }
        }
        if ((dirtyFlags & 0x4008L) != 0) {

                // read safeUnbox(showGooglePayNotAvailableText)
                showGooglePayNotAvailableTextSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(showGooglePayNotAvailableText);
        }
        if ((dirtyFlags & 0x4010L) != 0) {

                // read safeUnbox(showChangeIndicator)
                showChangeIndicatorSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(showChangeIndicator);
        }
        if ((dirtyFlags & 0x4080L) != 0) {

                // read safeUnbox(showTitle)
                showTitleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(showTitle);
        }
        // true selects the transparent drawable, while false or null selects
        // top_border_background_grey, both loaded through AppCompatResources with the root view's
        // context.
        if ((dirtyFlags & 0x4200L) != 0) {

                // read safeUnbox(hideBorder)
                hideBorderSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(hideBorder);
            if((dirtyFlags & 0x4200L) != 0) {
                if(hideBorderSafeUnbox) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // read safeUnbox(hideBorder) ? @drawable/transparent : @drawable/top_border_background_grey
            hideBorderHideBorderViewMboundView0ContextDrawableRTransparentViewMboundView0ContextDrawableRDrawableTopBorderBackgroundGrey = hideBorderSafeUnbox ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.transparent) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.top_border_background_grey);
        }
        if ((dirtyFlags & 0x4400L) != 0) {

                // read safeUnbox(gone)
                goneSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(gone);
        }
        // 0x5100 joins showGooglePayIcon (0x1000), subtitle (0x100) and full refresh.
        if ((dirtyFlags & 0x5100L) != 0) {

                // read safeUnbox(showGooglePayIcon)
                googlePayIconShowGooglePayIcon = androidx.databinding.ViewDataBinding.safeUnbox(showGooglePayIcon);
            // Bit 0x200000 is set in the local copy only when the icon flag is false, so the
            // subtitle is checked for emptiness only when that result can matter.
            if((dirtyFlags & 0x5100L) != 0) {
                if(googlePayIconShowGooglePayIcon) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        if ((dirtyFlags & 0x200000L) != 0) {

                // read TextUtils.isEmpty(subtitle)
                subtitleIsEmptySubtitle = android.text.TextUtils.isEmpty(subtitle);
        }
        // Example: errorEnabled true, error "E" and title "T" give "E"; errorEnabled null gives
        // "T" even if an error is set.
        if ((dirtyFlags & 0x6804L) != 0) {

                // read safeUnbox(errorEnabled) ? error : title
                titleError = errorErrorEnabled ? error : title;
        }
        // Example: icon flag true gives true whatever the subtitle; icon flag false with subtitle
        // null or "" gives true; icon flag false with subtitle "S" gives false.
        if ((dirtyFlags & 0x5100L) != 0) {

                // read safeUnbox(showGooglePayIcon) ? true : TextUtils.isEmpty(subtitle)
                showGooglePayIconOrSubtitleIsEmptySubtitle = googlePayIconShowGooglePayIcon ? true : subtitleIsEmptySubtitle;
        }

        if ((dirtyFlags & 0x4010L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.changeButton, showChangeIndicatorSafeUnbox);
        }
        // This mask leaves out subtitle's bit, since the icon's visibility depends only on
        // showGooglePayIcon and full refresh.
        if ((dirtyFlags & 0x5000L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.googlePayIcon, googlePayIconShowGooglePayIcon);
        }
        if ((dirtyFlags & 0x4200L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, hideBorderHideBorderViewMboundView0ContextDrawableRTransparentViewMboundView0ContextDrawableRDrawableTopBorderBackgroundGrey);
        }
        // When canChange is false or null, the root is made non-focusable and the listener is
        // attached with clickable set to false.
        if ((dirtyFlags & 0x4001L) != 0) {

            this.mboundView0.setFocusable(canChangeSafeUnbox);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback22, canChangeSafeUnbox);
        }
        if ((dirtyFlags & 0x4400L) != 0) {

            // The root itself is passed to setGone, so a null gone value passes false.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.mboundView0, goneSafeUnbox);
        }
        if ((dirtyFlags & 0x4008L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.mboundView3, showGooglePayNotAvailableTextSafeUnbox);
        }
        if ((dirtyFlags & 0x4020L) != 0) {

            // The hint is set directly, so a null editableHint clears it.
            this.selectPaymentEditText.setHint(editableHint);
        }
        if ((dirtyFlags & 0x4002L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.selectPaymentEditText, editableSafeUnbox);
        }
        // Title text and title colour use separate masks: a title or error change rewrites only
        // the text, while the colour waits for an errorEnabled change or a full refresh.
        if ((dirtyFlags & 0x6804L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectPaymentTitleTextView, titleError);
        }
        if ((dirtyFlags & 0x4004L) != 0) {

            this.selectPaymentTitleTextView.setTextColor(colorGetSelectPaymentTitleTextViewAndroidColorMineShaftColorPersimmon);
        }
        if ((dirtyFlags & 0x4080L) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.selectPaymentTitleTextView, showTitleSafeUnbox);
        }
        if ((dirtyFlags & 0x4100L) != 0) {

            // The subtitle text is written on every subtitle change, even when setGone is being
            // given true for this view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextView, subtitle);
        }
        if ((dirtyFlags & 0x5100L) != 0) {

            // Passes true to setGone when the icon flag is true or the subtitle is null or empty,
            // and false only when the icon flag is false and the subtitle has text.
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setGone(this.subtitleTextView, showGooglePayIconOrSubtitleIsEmptySubtitle);
        }
    }
    /**
     * Reached through mCallback22 for clicks on the root; with only one listener here, sourceId is
     * not checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.fenrotra.equiemandroid.common.OnDeliveryLocationCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // mCallback is read into a local once, so a setCallback(null) between the null check and
        // the call cannot cause a NullPointerException; with no callback set, the click does
        // nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onClickChange(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
