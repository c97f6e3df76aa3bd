/*
 * Shows the saved cards in a list where rows can be swiped, and passes taps, swipes and the add
 * button to the view model or to navigation. initViews sets up the list and the swipe helper
 * first; initViewModels then attaches the observers and calls autoRefresh, so the adapter is
 * already on the list when the first cards arrive. The adapter's rows are shared state. The card
 * list and the default switch result both replace them with submitList, while a swipe removes a
 * row before the dialog is answered.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.ProfilePaymentAdapter
import com.fenrotra.equiemandroid.databinding.FragmentProfilePaymentBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.ProfilePaymentViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The user's saved cards: a tap makes a card the default, a swipe removes it after a confirmation
 * (cancelling puts the row back), and the button opens the add card screen.
 */
class ProfilePaymentFragment : BaseFragment(R.layout.fragment_profile_payment) {

    private val bindingDelegate = viewBinding(FragmentProfilePaymentBinding::bind)
    private val binding by bindingDelegate

    /**
     * The factory lambda builds the view model from two Koin values. viewModels keeps one instance
     * per fragment, so a re-created view reuses it.
     */
    private val viewModel: ProfilePaymentViewModel by viewModels {
        viewModelFactory { initializer { ProfilePaymentViewModel(get(), get()) } }
    }

    private val firebaseTracker: FirebaseTracker by inject()

    override val checkoutTabVisible = false

    /**
     * Created with the fragment, before any view exists. A tap on a row passes only the card's
     * uuid to save.
     */
    private val adapter = ProfilePaymentAdapter { viewModel.save(it.uuid) }

    /**
     * Drag flags are 0 and swipe flags cover both directions, so rows can be swiped left or right
     * but never reordered. onMove returning false backs this up.
     */
    private val swipeToRemove = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The position is kept so restoreItem can put the card back at the same index on
            // cancel. If the adapter has no card at that position, the swipe ends without a
            // dialog.
            val position = viewHolder.bindingAdapterPosition
            val card = adapter.itemAt(position) ?: return
            // The row disappears at once. Only onComplete asks the view model to remove the card,
            // and onCancel reinserts the same card object.
            adapter.removeAt(position)
            requireActivity().showConfirmationDialog(
                title = getString(R.string.profile_remove_card_title),
                description = getString(R.string.profile_remove_card_text, card.last4),
                positiveActionText = getString(R.string.profile_remove_card_action),
                themeColor = viewModel.getThemeColor(),
                onComplete = { viewModel.removePaymentMethod(card.uuid) },
                onCancel = { adapter.restoreItem(card, position) })
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.paymentListView.layoutManager = LinearLayoutManager(context)
        binding.paymentListView.adapter = adapter
        ItemTouchHelper(swipeToRemove).attachToRecyclerView(binding.paymentListView)
        binding.addCardButton.setOnClickListener {
            safeNavigateTo(ProfilePaymentFragmentDirections.actionOpenAddCreditCard())
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // A result with no list shows as an empty list rather than keeping the old rows.
        viewLifecycleOwner.observeNonNull(viewModel.profileCreditCards) { adapter.submitList(it.data.orEmpty()) }
        // The observer ignores the value. Observing keeps the removal result active, because
        // LiveData transformations compute only while they are observed.
        viewLifecycleOwner.observeNonNull(viewModel.removePaymentMethod) {}
        // A default switch replaces the rows with the returned list. A result without data leaves
        // the current rows.
        viewLifecycleOwner.observeNonNull(viewModel.switchDefaultCreditCard) { result ->
            result.data?.let { adapter.submitList(it) }
        }
        // Only a non-null contentIfNotHandled value reaches handleError, together with the theme
        // color.
        viewLifecycleOwner.observeNonNull(viewModel.errorState) { event ->
            event.contentIfNotHandled?.let { handleError(it, viewModel.getThemeColor()) }
        }
        // Called last, after every observer is attached.
        viewModel.autoRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Recorded in onStart, so each return to the screen counts as a view, under the class's
        // simple name.
        firebaseTracker.recordScreenView(Screen.PaymentMethods, this::class.java.simpleName)
    }
}
