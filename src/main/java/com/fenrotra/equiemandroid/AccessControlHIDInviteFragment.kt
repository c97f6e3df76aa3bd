/*
 * Hosts the form where the user enters an invitation code for an access pass and starts the save
 * through the view model. The binding is inflated in onCreateView, then wired to the view model
 * and its LiveData observers in initViewModels, while click and editor listeners are set in
 * onStart and removed in onStop. Save results come back as status events that toggle the back
 * handler and turn mobile-keys error codes into dialog messages. A completed registration
 * navigates up, and release builds switch screenshot prevention on while the screen is resumed.
 */
package com.fenrotra.equiemandroid

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlHidInviteBinding
import com.fenrotra.equiemandroid.module.featureflag.Config
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.hideSoftKeyboard
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.PreventScreenshot
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observe
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.HiDRepository
import com.fenrotra.equiemandroid.repository.HiDStatusOption
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.viewmodel.HiDInviteViewModel
import com.fenrotra.equiemandroid.viewmodel.HiDInviteViewModelFactory
import com.google.android.material.button.MaterialButton
import com.selbevia.origo.api.OrigoMobileKeysApiErrorCode
import com.selbevia.origo.api.OrigoMobileKeysException
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import java.util.EnumSet

class AccessControlHIDInviteFragment :
    BaseFragment(R.layout.fragment_access_control_hid_invite) {
    private val firebaseTracker: FirebaseTracker by inject()

    /**
     * The factory lambda runs lazily on first access and pulls both repositories from the Koin
     * root scope, so they must be registered there before the view model is first used.
     */
    private val viewModel: HiDInviteViewModel by viewModels {
        HiDInviteViewModelFactory(
            getKoin().scopeRegistry.rootScope.get(
                HiDRepository::class, null, null
            ),
            getKoin().scopeRegistry.rootScope.get(
                ProfileRepository::class, null, null
            )
        )
    }

    private var binding by autoCleared<FragmentAccessControlHidInviteBinding>()

    /**
     * Starts enabled. updateUI disables it while a save is loading, so back presses then go to the
     * dispatcher's other handlers instead of this navigateUp.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            hideSoftKeyboard()
            findNavController().navigateUp()
        }
    }

    override val checkoutTabVisible: Boolean
        get() = false //not display checkout bar on this page

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccessControlHidInviteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.apply {
            invitationCodeText.apply {
                // Sixteen code characters plus three dividers gives the 19 total.
                inviteCodeTotalIncludingDivider = 19
                inviteCodeTotal = 16
            }
        }
    }

    override fun initViewModels() {
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@AccessControlHIDInviteFragment.viewModel
        }

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and is
        // not added twice after the view is recreated.
        activity()
            .onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        viewLifecycleOwner.observe(viewModel.status, ::updateUI)

        viewLifecycleOwner.observe(viewModel.isFormValid) {
        }

        // Comparing with true also treats a null value as not completed.
        viewLifecycleOwner.observe(viewModel.isRegisterCompleted) {
            if (it == true)
                findNavController().navigateUp()
        }
    }

    /**
     * Screenshot prevention is switched off before the base pause and back on after the base
     * resume, and only in release builds.
     */
    override fun onPause() {
        if (Config.isReleaseBuild()) {
            PreventScreenshot.off(this)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (Config.isReleaseBuild()) {
            PreventScreenshot.on(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Listeners are attached on each start and removed in onStop, so they are only active
        // while the fragment is started. The theme is also reapplied each time from the view
        // model's colour.
        registerListeners()
        updateTheme(viewModel.themeColor)
        firebaseTracker.recordScreenView(Screen.AccessControlHiDAddPass, this::class.java.simpleName)
    }

    override fun onStop() {
        unregisterListeners()
        super.onStop()
    }

    /**
     * Only mobile-keys exceptions get a specific message, chosen by error code with an empty
     * title; unknown codes fall back to a generic text. All other causes go to the base handler.
     */
    override fun handleError(cause: Throwable?, themeColor: Int?) {
        if (cause is OrigoMobileKeysException) {
            requireActivity().showConfirmationDialog(
                title = "",
                description = when (cause.errorCode) {
                    OrigoMobileKeysApiErrorCode.INVALID_INVITATION_CODE -> getString(R.string.error_hid_invalid_invitation_code)
                    OrigoMobileKeysApiErrorCode.DEVICE_SETUP_FAILED -> getString(R.string.error_hid_device_setup_failed)
                    OrigoMobileKeysApiErrorCode.SERVER_UNREACHABLE -> getString(R.string.error_no_connection)
                    OrigoMobileKeysApiErrorCode.SDK_INCOMPATIBLE -> getString(R.string.error_hid_device_api_incompatible)
                    OrigoMobileKeysApiErrorCode.DEVICE_NOT_ELIGIBLE -> getString(R.string.error_hid_device_not_eligible)
                    OrigoMobileKeysApiErrorCode.SDK_BUSY -> getString(R.string.error_hid_api_is_busy)
                    OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP -> getString(R.string.error_hid_endpoint_not_personalized)
                    OrigoMobileKeysApiErrorCode.INTERNAL_ERROR -> getString(R.string.error_hid_internal_error)
                    else -> getString(R.string.error_operation_text)
                },
                positiveActionText = getString(android.R.string.ok),
                themeColor = themeColor
            )
        } else
        //use default implement for others
            super.handleError(cause, themeColor)
    }

    private fun registerListeners() {
        binding.apply {
            // The listener returns the validation result, so a valid code consumes the editor
            // action and starts the save. An invalid code returns false and leaves the action to
            // default handling.
            invitationCodeInputLayout.editText?.setOnEditorActionListener { v, actionId, event ->
                (this@AccessControlHIDInviteFragment.viewModel.validateInvitationCode()).also {
                    if (it) {
                        hideSoftKeyboard(true)
                        this@AccessControlHIDInviteFragment.viewModel.save()
                    }
                }
            }

            mainToolbar.setNavigationOnClickListener {
                hideSoftKeyboard()
                findNavController().navigateUp()
            }

            saveButton.setOnClickListener {
                hideSoftKeyboard(true)
                this@AccessControlHIDInviteFragment.viewModel.save()
            }
        }
    }

    /**
     * Clears all three listeners that registerListeners sets.
     */
    private fun unregisterListeners() {
        binding.apply {
            invitationCodeInputLayout.editText?.setOnEditorActionListener(null)
            mainToolbar.setNavigationOnClickListener(null)
            saveButton.setOnClickListener(null)
        }
    }

    private fun updateUI(event: LiveEvent<Resource<EnumSet<HiDStatusOption>>?>?) {
        // Null events, and events whose contentIfNotHandled is null, are skipped.
        event?.contentIfNotHandled?.run {
            when (this.status) {
                Status.LOADING -> {
                    // LOADING disables the back callback. SUCCESS and ERROR enable it again, and
                    // ERROR also shows the error with the current theme colour.
                    backCallback.isEnabled = false
                }
                Status.SUCCESS -> {
                    backCallback.isEnabled = true
                }
                Status.ERROR -> {
                    backCallback.isEnabled = true
                    handleError(this.exception, viewModel.themeColor)
                }
            }
        }
    }

    private fun updateTheme(@ColorInt themeColor: Int) {
        binding.apply {
            mainToolbar.navigationIcon?.setTint(themeColor)
            toolbarTitle.setTextColor(themeColor)
            (saveButton as MaterialButton).apply {
                setTextColor(themeColor)
                strokeColor = ColorStateList.valueOf(themeColor)
            }
        }
    }
}
