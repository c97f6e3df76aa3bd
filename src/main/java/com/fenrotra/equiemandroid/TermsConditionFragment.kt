/*
 * Picks one terms source from the arguments in a fixed order: given html, then deal, event and
 * product, and otherwise the site's terms and privacy policy. screen() uses the same order for
 * tracking. The chosen LiveData is handed to the binding and observed here only to report errors.
 * Done writes ACCEPTED into the previous back stack entry's SavedStateHandle before navigating up,
 * so the screen underneath can read it from its own entry.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.databinding.FragmentTermsConditionBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.TermsConditionRepository
import org.koin.android.ext.android.inject

/**
 * The terms of a deal, event, product or site, or the site's privacy policy, as the arguments
 * name them; given html is shown as it is. When the terms are acceptable, done closes the screen.
 */
class TermsConditionFragment : BaseFragment(R.layout.fragment_terms_condition) {

    override val bottomNavigationVisible = false
    override val checkoutTabVisible = false

    private val args: TermsConditionFragmentArgs by navArgs()
    private val binding by viewBinding(FragmentTermsConditionBinding::bind)
    private val repository: TermsConditionRepository by inject()
    private val profileRepository: ProfileRepository by inject()
    private val firebaseTracker: FirebaseTracker by inject()

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(screen = screen(), screenClassName = javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The theme color is read once for the title. Error handling reads it again each time.
        val themeColor = profileRepository.getThemeColor()
        binding.toolbarTitle.setTextColor(themeColor)
        // showPrivacyPolicy picks the title here; the choice of what to load below ignores it.
        binding.toolbarTitle.setText(if (args.showPrivacyPolicy) R.string.info_privacy_policy_title else R.string.info_terms_title)
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.doneButton.setText(R.string.info_terms_done)
        binding.doneButton.setOnClickListener {
            // Written before navigateUp, while previousBackStackEntry still points at the screen
            // below. With no previous entry nothing is written, but navigateUp still runs.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(ACCEPTED, true)
            findNavController().navigateUp()
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.isAcceptable = args.isAcceptable
        binding.showPrivacyPolicy = args.showPrivacyPolicy

        // Read into locals so the null checks below smart-cast them to non-null for the repository
        // calls.
        val dealId = args.dealId
        val eventId = args.eventId
        val productId = args.productId
        val html = args.termsConditionHtml
        // Only the first non-null argument counts. With both dealId and eventId set, for example,
        // the deal terms load.
        val termsConditions: LiveData<Resource<String>> = when {
            // Given html needs no load and arrives at once as a success.
            html != null -> MutableLiveData(Resource.success(html))
            dealId != null -> repository.loadDealTCs(dealId)
            eventId != null -> repository.loadEventTCs(eventId)
            productId != null -> repository.loadVendorProductTCs(productId)
            else -> {
                // The site's terms and privacy policy come as one pair.
                val siteTerms = repository.loadDestinationTCs()
                // privacyPolicy is bound only in this branch and stays unset for the other
                // sources.
                binding.privacyPolicy = siteTerms.map { Resource(it.status, it.data?.second, it.exception) }
                // The pair's first value is the terms and its second the privacy policy; each
                // mapped result keeps the pair's status and exception.
                siteTerms.map { Resource(it.status, it.data?.first, it.exception) }
            }
        }
        binding.termsConditions = termsConditions
        // Only the terms side is observed, so a failed site load reports one error, not one per
        // mapped LiveData.
        viewLifecycleOwner.observeNonNull(termsConditions) {
            if (it.status == Status.ERROR) handleError(it.exception, profileRepository.getThemeColor())
        }
    }

    private fun screen() = when {
        args.termsConditionHtml != null -> Screen.TermsConditions
        args.dealId != null -> Screen.DealTermsConditions
        args.eventId != null -> Screen.EventTermsConditions
        args.productId != null -> Screen.ProductTermsConditions
        else -> Screen.SiteTermsConditions
    }

    companion object {
        /** Set true on the screen below when the user accepts the terms with done. */
        const val ACCEPTED = "termsAccepted"
    }
}
