/*
 * Shows the user's profile with two child tabs and a toolbar menu leading to the other profile
 * screens. Changing the avatar runs as a chain. The picked image's uri, name and mime type are
 * stored in the view model and createAvatarUploadUrl is called. On success, uploadAvatar runs with
 * the returned urls; its success calls saveAvatar, and that success clears the in-progress flag
 * and refreshes. A failure at any step clears the flag and shows the error.
 */
package com.fenrotra.equiemandroid

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.databinding.FragmentProfileBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.ProfileViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The user's profile: avatar, name and email over two tabs (current activity and history). The
 * pencil opens the details; a tap on the avatar picks a new one, which is uploaded and saved. The
 * toolbar menu leads to the other profile screens and logs out.
 */
class ProfileFragment : BaseFragment(R.layout.fragment_profile) {

    private val bindingDelegate = viewBinding(FragmentProfileBinding::bind)
    private val binding by bindingDelegate

    private val viewModel: ProfileViewModel by viewModels {
        viewModelFactory { initializer { ProfileViewModel(get()) } }
    }

    private val firebaseTracker: FirebaseTracker by inject()

    /**
     * Registered as a field, so it exists before the fragment is created, as the activity result
     * API requires. A cancelled pick gives null and nothing happens.
     */
    private val pickAvatar = registerForActivityResult(GetContent()) { uri -> uri?.let(::uploadAvatar) }

    override fun initViews(savedInstanceState: Bundle?) {
        // Each view gets a new adapter, and the tab layout takes its titles from getPageTitle.
        binding.tabViewPager.adapter = TabAdapter()
        binding.tabLayout.setupWithViewPager(binding.tabViewPager)
        binding.tabLayout.setSelectedTabIndicatorColor(viewModel.getThemeColor())

        binding.editProfileIcon.setOnClickListener { safeNavigateTo(ProfileFragmentDirections.actionProfileDetail()) }
        // Any image type may be picked.
        binding.avatarImageView.setOnClickListener { pickAvatar.launch("image/*") }

        binding.mainToolbar.menu.apply {
            // Item ids double as navigation ids: those with a branch below use generated
            // directions, and the rest are navigated to by id directly.
            add(0, R.id.actionProfilePayment, 0, R.string.profile_menu_payment)
            add(0, R.id.actionProfileInterests, 0, R.string.profile_menu_interests)
            add(0, R.id.profilePreferenceFragment, 0, R.string.profile_menu_preferences)
            add(0, R.id.actionProfileBuildingSelection, 0, R.string.profile_menu_site)
            add(0, R.id.changeEmailFragment, 0, R.string.profile_menu_email)
            add(0, R.id.actionChangePassword, 0, R.string.profile_menu_password)
            add(0, R.id.profileLogOut, 0, R.string.profile_menu_log_out)
        }
        binding.mainToolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.actionProfilePayment -> safeNavigateTo(ProfileFragmentDirections.actionProfilePayment())
                R.id.actionProfileInterests -> safeNavigateTo(ProfileFragmentDirections.actionProfileInterests())
                R.id.actionProfileBuildingSelection -> safeNavigateTo(ProfileFragmentDirections.actionProfileBuildingSelection())
                R.id.actionChangePassword -> safeNavigateTo(ProfileFragmentDirections.actionChangePassword())
                R.id.profileLogOut -> handleLogOut()
                // The preference and change email screens have no action of their own
                else -> findNavController().navigate(item.itemId)
            }
            // Every item is reported as handled.
            true
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewLifecycleOwner.observeNonNull(viewModel.profile) {
            if (it.status == Status.ERROR) handleError(it.exception, viewModel.getThemeColor())
        }
        viewLifecycleOwner.observeNonNull(viewModel.createAvatarUploadUrlResult) { event ->
            val result = event.contentIfNotHandled ?: return@observeNonNull
            when (result.status) {
                // First link of the chain: the returned imgixUrl and signedUrl go to the upload.
                Status.SUCCESS -> result.data?.let { viewModel.uploadAvatar(it.imgixUrl, it.signedUrl) }
                Status.ERROR -> avatarFailed(result.exception)
                else -> Unit
            }
        }
        viewLifecycleOwner.observeNonNull(viewModel.avatarUploadResult) { event ->
            val result = event.contentIfNotHandled ?: return@observeNonNull
            when (result.status) {
                // The upload is done, so the avatar is now saved on the profile.
                Status.SUCCESS -> viewModel.saveAvatar()
                Status.ERROR -> avatarFailed(result.exception)
                else -> Unit
            }
        }
        viewLifecycleOwner.observeNonNull(viewModel.saveAvatarResult) { event ->
            val result = event.contentIfNotHandled ?: return@observeNonNull
            when (result.status) {
                Status.SUCCESS -> {
                    // The flag is cleared here on success and in avatarFailed on each failure, so
                    // every end of the chain leaves it false.
                    viewModel.isAvatarUploadInProgress().value = false
                    viewModel.refresh()
                }
                Status.ERROR -> avatarFailed(result.exception)
                else -> Unit
            }
        }

        viewModel.autoRefresh()
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.Profile, this::class.java.simpleName)
    }

    override fun onProfileChanged() {
        // Refreshes whenever the base class reports a profile change.
        viewModel.refresh()
    }

    private fun uploadAvatar(uri: Uri) {
        val resolver = requireContext().contentResolver
        viewModel.currentPhotoUri = uri
        viewModel.currentPhotoName = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment.orEmpty()
        // The mime type comes from the provider, else from the file extension in the uri, else is
        // empty. For example, a uri ending in photo.png with no provider type gives image/png.
        viewModel.currentPhotoMimeType = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            ?: ""
        // Starts the chain; the observers in initViewModels carry it on.
        viewModel.createAvatarUploadUrl()
    }

    private fun avatarFailed(cause: Throwable?) {
        viewModel.isAvatarUploadInProgress().value = false
        handleError(cause, viewModel.getThemeColor())
    }

    /**
     * The current activity and history tabs.
     */
    private inner class TabAdapter : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = 2

        /**
         * Position 0 is the current activity tab and any other position is history; getCount
         * limits positions to 0 and 1.
         */
        override fun getItem(position: Int): Fragment =
            if (position == 0) CurrentActivityFeedFragment() else HistoryActivityFeedFragment()

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.profile_tab_current else R.string.profile_tab_history)
    }
}
