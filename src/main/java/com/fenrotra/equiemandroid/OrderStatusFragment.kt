/*
 * Shows an order's progress as a vertical list of step rows built by hand. initViewModels binds
 * the view model and observes its order, then sets orderId from the navigation arguments and calls
 * load(). Each order emission rebuilds the stepper through showSteps. The view model comes from a
 * local factory fed by two Koin lookups, and the view binding is inflated in onCreateView and kept
 * in an autoCleared property.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.databinding.FragmentOrderStatusBinding
import com.fenrotra.equiemandroid.module.network.gateway.type.StepStatus
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.presentation.binding.setVisibleOrGone
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomVerticalStepItemBinding
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.OrderStatusViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * An order's (or booking's) status: its number, fulfilment and the steps it has gone through. Also
 * opened by the order-status deep link.
 */
class OrderStatusFragment : BaseFragment(R.layout.fragment_order_status) {

    private val params by navArgs<OrderStatusFragmentArgs>()

    /**
     * The factory ignores modelClass and always builds OrderStatusViewModel, hence the unchecked
     * cast; the two get() calls resolve its constructor arguments from Koin.
     */
    private val viewModel: OrderStatusViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                OrderStatusViewModel(get(), get()) as T
        }
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    /**
     * Set in onCreateView; autoCleared ties it to the view, so it can only be read while the view
     * exists.
     */
    private var binding: FragmentOrderStatusBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrderStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.OrderStatus, javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        // The navigation arguments decide whether the toolbar is shown, so the same screen can
        // appear with or without one.
        binding.showToolbar = params.showToolbar
        binding.viewModel = viewModel
        viewLifecycleOwner.observeNonNull(viewModel.order) { order ->
            binding.progressOverlay.root.setVisibleOrGone(order.status == Status.LOADING && order.data == null)
            order.data?.let(::showSteps)
            if (order.status == Status.ERROR) handleError(order.exception, viewModel.getThemeColor())
        }
        // The observer is registered first, and orderId is assigned before load() is called.
        viewModel.orderId = params.orderId
        viewModel.load()
    }

    private fun showSteps(order: Order) {
        // Rows are rebuilt from scratch on each emission; without this, every update would append
        // a second set.
        binding.orderStepper.removeAllViews()
        order.steps.forEachIndexed { index, step ->
            CustomVerticalStepItemBinding.inflate(layoutInflater, binding.orderStepper, true).apply {
                title.text = step.name
                details.text = step.description
                // For three steps, row 0 shows only its bottom line, row 1 shows both and row 2
                // only its top line. A lone step shows neither.
                lineTop.setGone(index == 0)
                lineBottom.setGone(index == order.steps.lastIndex)
                cancelBtn.setGone(true)
                // The node's flipper holds the pending, completed and cancelled markers in that order.
                stepperNode.binding.currentStep.displayedChild = when {
                    // A cancelled or rejected order marks every row cancelled, whatever the step's
                    // own status.
                    order.isCancelled || order.isRejected -> 2
                    step.status == StepStatus.COMPLETED -> 1
                    else -> 0
                }
                // The spinner shows only for a step that is IN_PROGRESS, checked apart from the
                // marker chosen above.
                stepperNode.binding.progressSpinner.setGone(step.status != StepStatus.IN_PROGRESS)
            }
        }
    }
}
