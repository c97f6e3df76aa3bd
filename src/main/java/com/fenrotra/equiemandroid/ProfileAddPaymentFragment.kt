/*
 * Lets the user add a payment card. The card number field reports completeness and brand straight
 * to the view model, which an AndroidX viewModelFactory builds from two Koin lookups. The save
 * button hides the keyboard and calls save(). The outcome arrives on addCreditCard as an event:
 * success returns to the previous screen, and an error is shown with the theme colour.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.databinding.FragmentProfileAddPaymentBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.hideSoftKeyboard
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.ProfileAddPaymentViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Adds a card: the number field reports the brand and whether the number is complete and valid to
 * the view model; save sends the card to the card tokenizer and then to the user's profile.
 */
class ProfileAddPaymentFragment : BaseFragment(R.layout.fragment_profile_add_payment) {

    private val bindingDelegate = viewBinding(FragmentProfileAddPaymentBinding::bind)
    private val binding by bindingDelegate

    private val viewModel: ProfileAddPaymentViewModel by viewModels {
        viewModelFactory { initializer { ProfileAddPaymentViewModel(get(), get()) } }
    }

    private val firebaseTracker: FirebaseTracker by inject()

    override val checkoutTabVisible = false
    override val bottomNavigationVisible = false

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // The view model itself is the listener for both callbacks, so completeness and brand
        // changes reach it as they happen without this fragment relaying them.
        binding.cardNoText.setCardNumberCompleteListener(viewModel)
        binding.cardNoText.setCardBrandChangeListener(viewModel)
        binding.saveButton.setOnClickListener {
            hideSoftKeyboard()
            viewModel.save()
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // save() reads isFormValid, which only recomputes while observed
        viewLifecycleOwner.observeNonNull(viewModel.isFormValid) {}
        // When contentIfNotHandled gives null the emission is skipped, so the same result does not
        // navigate or show an error twice. LOADING and any other status do nothing here.
        viewLifecycleOwner.observeNonNull(viewModel.addCreditCard) { event ->
            val result = event.contentIfNotHandled ?: return@observeNonNull
            when (result.status) {
                Status.SUCCESS -> findNavController().navigateUp()
                Status.ERROR -> handleError(result.exception, viewModel.getThemeColor())
                else -> Unit
            }
        }
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.AddPaymentMethod, this::class.java.simpleName)
    }
}
