/*
 * Shows one subscribed product from the navigation arguments: a field list built once in
 * initViews, and a charge list. The charge list is redrawn whenever the default card loads, a
 * retry succeeds with new charges, or a retry fails. initViewModels hands the subscription to the
 * view model first, then attaches observers, then calls loadDefaultCreditCard, whose result draws
 * the first charge list. A paid retry sets shouldRefreshFeed on an activity-scoped view model,
 * which carries the flag beyond this dialog.
 */
package com.fenrotra.equiemandroid

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.adapter.ChargeReceiptListAdapter
import com.fenrotra.equiemandroid.adapter.OrderReceiptProfileFieldListAdapter
import com.fenrotra.equiemandroid.databinding.FragmentSubscriptionReceiptBinding
import com.fenrotra.equiemandroid.module.persistence.model.order.ChargeLineItem
import com.fenrotra.equiemandroid.module.presentation.BaseDialogFragment
import com.fenrotra.equiemandroid.module.presentation.binding.setVisibleOrGone
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observe
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.SubscriptionReceiptDialogStateViewModel
import com.fenrotra.equiemandroid.viewmodel.SubscriptionReceiptViewModel
import com.fenrotra.equiemandroid.viewmodel.SubscriptionReceiptViewModelFactory
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * A subscription's receipt: its charges and fields. A failed charge can be retried with the
 * default card, or Change opens the payment methods; a paid retry tells the activity feed to refresh.
 */
class SubscriptionReceiptDialogFragment : BaseDialogFragment() {
  private var binding by autoCleared<FragmentSubscriptionReceiptBinding>()

  private val firebaseTracker by inject<FirebaseTracker>()

  private val params by navArgs<SubscriptionReceiptDialogFragmentArgs>()

  private val viewModel: SubscriptionReceiptViewModel by viewModels {
    SubscriptionReceiptViewModelFactory(get(), get(), get())
  }

  /**
   * activityViewModels gives every fragment of the activity the same instance, so the feed flag
   * outlives this dialog.
   */
  private val dialogStateViewModel: SubscriptionReceiptDialogStateViewModel by activityViewModels()

  private var chargeAdapter by autoCleared<ChargeReceiptListAdapter>()

  override val layout: Int = R.layout.fragment_subscription_receipt

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentSubscriptionReceiptBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      setMargins(this, .85)
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {
    binding.closeButton.setOnClickListener { dismiss() }
    // The first callback sends a retry to retryPayment. The second opens the profile payment
    // screen.
    chargeAdapter = ChargeReceiptListAdapter(viewModel::retryPayment) {
      safeNavigateTo(SubscriptionReceiptDialogFragmentDirections.actionProfilePayment())
    }
    binding.itemListView.adapter = chargeAdapter
    // Output fields always appear, with an empty value shown as the pending text; profile fields
    // with an empty value are dropped. For example, output field (Size, "") and profile field
    // (Note, "") give one row: Size, pending.
    val fields = params.subscription.outputFields.map { it.name to it.value.ifEmpty { getString(R.string.pending) } } +
        params.subscription.profileFields.filter { it.value.isNotEmpty() }.map { it.title to it.value }
    binding.fieldListView.adapter = OrderReceiptProfileFieldListAdapter().apply { submitList(fields) }
    // The field list is hidden when neither source yields a row.
    binding.fieldListView.setVisibleOrGone(fields.isNotEmpty())
  }

  override fun initViewModels() {
    // Set first, so the view model holds the subscription before loadDefaultCreditCard runs.
    viewModel.subscription = params.subscription
    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewModel = viewModel
    // This uses observe rather than observeNonNull, so a card value of null also redraws the
    // charges, with that null card.
    viewLifecycleOwner.observe(viewModel.creditCard) { showCharges(params.subscription.charges) }
    // A successful retry supplies its own charge list, which replaces the one from the arguments.
    viewLifecycleOwner.observeNonNull(viewModel.onRetryChargesSucceed, ::showCharges)
    viewLifecycleOwner.observeNonNull(viewModel.retryPayment) { result ->
      when (result.status) {
        Status.SUCCESS -> {
          viewModel.paymentSuccessful()
          // Assigned through value, which observers can do because they run on the main thread.
          dialogStateViewModel.shouldRefreshFeed.value = true
        }
        // A failure redraws the original charges from the arguments with the exception's message,
        // which may be null.
        Status.ERROR -> showCharges(params.subscription.charges, result.exception?.message)
        Status.LOADING -> Unit
      }
    }
    viewModel.loadDefaultCreditCard()
  }

  override fun onStart() {
    super.onStart()
    firebaseTracker.recordScreenView(Screen.SubscriptionReceipt, javaClass.simpleName)
  }

  private fun showCharges(charges: List<ChargeLineItem>) = showCharges(charges, null)

  private fun showCharges(charges: List<ChargeLineItem>, failureMessage: String?) {
    // The card is read at call time, so charges drawn before the card has loaded get a null card.
    chargeAdapter.submitList(charges, viewModel.creditCard.value, failureMessage)
  }
}
