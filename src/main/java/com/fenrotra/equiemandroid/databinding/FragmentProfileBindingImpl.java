/*
 * Binds a profile screen's views to a ProfileViewModel. The constructor maps the inflated view
 * tree into an array of binding slots, passes the slots to the superclass and schedules a first
 * full rebind. Setting the view model, or a change in either of its two observed LiveData values,
 * ORs bits into mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the lock and refreshes only the views tied to them: the avatar with the name and
 * email texts, the upload overlay's visibility, or the progress bar's tint.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id-only view its slot in the bindings array, slots 6 to 12; slots 0 to 5 are
        // left to mapBindings by other means and are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.toolbarContentLayout, 7);
        sViewsWithIds.put(R.id.bgProfileImageView, 8);
        sViewsWithIds.put(R.id.editProfileIcon, 9);
        sViewsWithIds.put(R.id.mainToolbar, 10);
        sViewsWithIds.put(R.id.tabLayout, 11);
        sViewsWithIds.put(R.id.tabViewPager, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the slot array, covering slots 0 through 12, the highest index used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: id 0 for isAvatarUploadInProgress and id 1
        // for profile, the same ids used by updateLiveDataRegistration and by the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.NonSwipeableViewPager) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        this.avatarImageView.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileEmailTextView.setTag(null);
        this.profileNameTextView.setTag(null);
        this.progressOverlay.setTag(null);
        this.progressOverlayBar.setTag(null);
        // setRootTag attaches this binding to the root view so that DataBindingUtil can find it
        // again from the view.
        setRootTag(root);
        // The first executeBindings runs every branch, because invalidateAll sets flag 3 (0x8) and
        // 0x8 is part of each of the 0xd, 0xe and 0xc masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, since flag 3 alone already selects
                // every branch.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock as every writer, so a flag set on another thread
            // is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 92 is accepted and routed to setViewModel; any other id changes nothing
        // and returns false, which tells the caller the variable is unknown to this layout.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) is in all three masks, so a new view model re-registers both LiveData
            // observers and refreshes every bound view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration; returning true tells the
        // base class that a rebind is needed, and false leaves the change ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsAvatarUploadInProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelProfile((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsAvatarUploadInProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAvatarUploadInProgress, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks flag 0 (0x1); that bit is
        // inside mask 0xd only, so it refreshes just the overlay visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfile(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile>> ViewModelProfile, int fieldId) {
        // Flag 1 (0x2) is inside mask 0xe only, so a new profile value refreshes the avatar and
        // the two texts and nothing else.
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
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during the rest of
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsAvatarUploadInProgressGetValue = false;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile>> viewModelProfile = null;
        java.lang.String profileDataPictureURL = null;
        int viewModelGetThemeColor = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAvatarUploadInProgress = null;
        com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile profileData = null;
        com.fenrotra.equiemandroid.viewmodel.ProfileViewModel viewModel = mViewModel;
        java.lang.String profileDataEmail = null;
        java.lang.String profileDataFullName = null;
        com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile> profileResource = null;

        // 0xf is the union of all four flags, so nothing is computed when no flag is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after only an upload-status change dirtyFlags is 0x1; 0x1 & 0xd is nonzero
            // while 0x1 & 0xe and 0x1 & 0xc are zero, so only this branch and the overlay update
            // run.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAvatarUploadInProgress
                        viewModelIsAvatarUploadInProgress = viewModel.isAvatarUploadInProgress();
                    }
                    // Registration runs even when the view model or its LiveData is null, so the
                    // observer at id 0 always follows the current source rather than the old one.
                    updateLiveDataRegistration(0, viewModelIsAvatarUploadInProgress);


                    if (viewModelIsAvatarUploadInProgress != null) {
                        // read viewModel.isAvatarUploadInProgress.getValue()
                        viewModelIsAvatarUploadInProgressGetValue = ViewDataBinding.safeUnbox(viewModelIsAvatarUploadInProgress.getValue());
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profile
                        viewModelProfile = viewModel.getProfile();
                    }
                    updateLiveDataRegistration(1, viewModelProfile);


                    if (viewModelProfile != null) {
                        // read viewModel.profile.getValue()
                        profileResource = viewModelProfile.getValue();
                    }


                    // Each link of the LiveData, Resource and data chain is null-checked, so a
                    // missing profile leaves URL, name and email null and the views receive nulls
                    // instead of the code throwing.
                    if (profileResource != null) {
                        // read viewModel.profile.getValue().getData()
                        profileData = profileResource.getData();
                    }


                    if (profileData != null) {
                        // read viewModel.profile.getValue().getData().pictureURL
                        profileDataPictureURL = profileData.getPictureURL();
                        // read viewModel.profile.getValue().getData().fullName
                        profileDataFullName = profileData.getFullName();
                        // read viewModel.profile.getValue().getData().email
                        profileDataEmail = profileData.getEmail();
                    }
            }
            // Mask 0xc holds only flags 2 and 3, so the theme colour is read again only when the
            // view model is replaced or everything is invalidated; with no view model it stays 0.
            if ((dirtyFlags & 0xcL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getThemeColor()
                        viewModelGetThemeColor = viewModel.getThemeColor();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The picture URL, even when null, goes to roundedImage with the ic_profile drawable
            // for both drawable arguments and the value 100.
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.roundedImage(this.avatarImageView, profileDataPictureURL, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.avatarImageView.getContext(), R.drawable.ic_profile), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.avatarImageView.getContext(), R.drawable.ic_profile), 100);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileEmailTextView, profileDataEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileNameTextView, profileDataFullName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.progressOverlay, viewModelIsAvatarUploadInProgressGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.fenrotra.equiemandroid.module.presentation.binding.ProgressBarBindingAdapterKt.customTint(this.progressOverlayBar, viewModelGetThemeColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isAvatarUploadInProgress
        flag 1 (0x2L): viewModel.profile
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
