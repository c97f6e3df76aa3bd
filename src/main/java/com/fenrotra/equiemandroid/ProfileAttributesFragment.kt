/*
 * Edits the user's interests as two chip groups: the attributes the profile already has, and the
 * site's attributes. Profile emissions redraw the selected group and reset the view model's
 * selection; currentDestination emissions redraw the other group. A chip tap moves the chip across
 * groups and updates the selection. Success of the save tells the activity the profile changed and
 * goes back.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.databinding.FragmentProfileAttributesBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.storage.destination.model.SiteAttribute
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.ProfileAttributeModel
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The user's interests: the site attributes the user has (tap to drop one) above those the user
 * could add (tap to add one). Save stores the selection in the profile.
 */
class ProfileAttributesFragment : BaseFragment(R.layout.fragment_profile_attributes) {

    private val bindingDelegate = viewBinding(FragmentProfileAttributesBinding::bind)
    private val binding by bindingDelegate

    private val viewModel: ProfileAttributeModel by viewModels {
        viewModelFactory { initializer { ProfileAttributeModel(get()) } }
    }

    private val firebaseTracker: FirebaseTracker by inject()

    override val checkoutTabVisible = false

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewLifecycleOwner.observeNonNull(viewModel.profile) { result ->
            binding.showLoading = result.status == Status.LOADING
            result.data?.attribute?.let { attributes ->
                viewModel.updateUserSelectedAttributes(attributes)
                binding.userSelectedAttributeGroup.removeAllViews()
                attributes.forEach { addChip(binding.userSelectedAttributeGroup, it) }
            }
            if (result.status == Status.ERROR) handleError(result.exception, viewModel.themeColor)
        }
        // Redrawn from the emitted list as it is; removeAllViews first keeps old chips from piling
        // up.
        viewLifecycleOwner.observeNonNull(viewModel.currentDestination) { attributes ->
            binding.siteAttributeGroup.removeAllViews()
            attributes.forEach { addChip(binding.siteAttributeGroup, it) }
        }
        viewLifecycleOwner.observeNonNull(viewModel.saveUserAttributeResult) { result ->
            binding.showLoading = result.status == Status.LOADING
            when (result.status) {
                Status.SUCCESS -> {
                    // The activity hears of the new selection before this screen closes.
                    activity().userProfileChanged()
                    findNavController().navigateUp()
                }
                Status.ERROR -> handleError(result.exception, viewModel.themeColor)
                else -> Unit
            }
        }
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.ProfilePreferences, this::class.java.simpleName)
    }

    /**
     * A tap moves the chip to the other group and adds it to or drops it from the selection.
     */
    private fun addChip(group: ChipGroup, attribute: SiteAttribute) {
        // Each chip captures the group it was added to, and a tap compares that group with the
        // selected group to pick the direction of the move.
        group.addView(Chip(requireContext()).apply {
            text = attribute.name
            setOnClickListener {
                // The tapped chip removes itself, and a new chip for the same attribute is built
                // in the other group, so each tap moves exactly one chip. For example, tapping a
                // selected "Yoga" chip drops it from the selection and appends a fresh chip at the
                // end of the site group.
                group.removeView(this)
                if (group == binding.userSelectedAttributeGroup) {
                    viewModel.removeUserAttribute(attribute)
                    addChip(binding.siteAttributeGroup, attribute)
                } else {
                    viewModel.addUserAttribute(attribute)
                    addChip(binding.userSelectedAttributeGroup, attribute)
                }
            }
        })
    }
}
