/*
 * Lets the user pick one of the vendor's fulfilment methods and type delivery instructions,
 * reading the vendor id and the cart validation response from the navigation arguments. The view
 * model is set up from those arguments only once. After that, the list is redrawn from three view
 * model values whenever the selection or the instruction error changes. Taps on a method go to
 * selectDeliveryMethod, and each text change reaches the view model through this fragment acting
 * as the adapter's CustomEditTextListener. Save leaves the screen only when the view model accepts
 * the choice.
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
import com.fenrotra.equiemandroid.adapter.CartCheckoutDeliveryLocationAdapter
import com.fenrotra.equiemandroid.databinding.FragmentCartCheckoutDeliveryLocationBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.CartCheckoutDeliveryViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Picks the vendor's fulfilment method for the cart and, for a delivery, the location; saving goes
 * back to the checkout, which validates the cart with the choice.
 */
class CartCheckoutDeliveryLocationFragment : BaseFragment(R.layout.fragment_cart_checkout_delivery_location),
    CustomEditTextListener {

    /**
     * Carries vendorId and validateCartResponse, which are read only in initViewModels.
     */
    private val params by navArgs<CartCheckoutDeliveryLocationFragmentArgs>()

    /**
     * Fragment-scoped, so the choice survives a view being rebuilt; the one Koin dependency goes
     * into the constructor.
     */
    private val viewModel: CartCheckoutDeliveryViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                CartCheckoutDeliveryViewModel(get()) as T
        }
    }

    private val firebaseTracker by inject<FirebaseTracker>()

    /**
     * Filled in onCreateView, so it must not be read before the view exists.
     */
    private var binding: FragmentCartCheckoutDeliveryLocationBinding by autoCleared()
    private var listAdapter by autoCleared<CartCheckoutDeliveryLocationAdapter>()

    /**
     * This screen hides both the checkout tab and the bottom navigation.
     */
    override val checkoutTabVisible = false
    override val bottomNavigationVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCartCheckoutDeliveryLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(Screen.CartCheckoutDeliveryLocation, javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // The adapter reports method taps to the view model and instruction edits to this
        // fragment.
        listAdapter = CartCheckoutDeliveryLocationAdapter(viewModel::selectDeliveryMethod, this)
        binding.deliveryTypeList.adapter = listAdapter
        binding.saveButton.setOnClickListener {
            // Only a true result from save goes back; otherwise the user stays on the screen.
            if (viewModel.save()) findNavController().navigateUp()
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // setUp runs only while no methods are loaded, so a view recreated while the view model
        // lives keeps the current selection and text.
        if (viewModel.deliveryMethods.value == null) {
            viewModel.setUp(params.vendorId, params.validateCartResponse)
        }
        // Both observers redraw the whole list from the current values, whichever one changed.
        viewLifecycleOwner.observeNonNull(viewModel.selectedDeliveryMethod) { updateList() }
        viewLifecycleOwner.observeNonNull(viewModel.deliveryInstructionsErrorResId) { updateList() }
    }

    /**
     * A null method list becomes empty, and a null error becomes 0, the value passed when there is
     * no error resource.
     */
    private fun updateList() {
        listAdapter.submitList(
            viewModel.deliveryMethods.value.orEmpty(),
            viewModel.selectedDeliveryMethod.value,
            viewModel.deliveryInstructionsErrorResId.value ?: 0
        )
    }

    /**
     * Forwards every edit, so the view model always holds the latest instructions for save.
     */
    override fun onTextChanged(text: String) = viewModel.updateDeliveryInstructions(text)

    /**
     * Reports the keyboard action as not handled here.
     */
    override fun onActionNextOrDone(view: CustomFontTextInputEditText): Boolean = false

    /**
     * Focus changes play no part on this screen.
     */
    override fun onHasFocus(view: CustomFontTextInputEditText, hasFocus: Boolean) = Unit
}
