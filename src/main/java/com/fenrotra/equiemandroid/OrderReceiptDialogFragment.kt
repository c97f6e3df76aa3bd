/*
 * Shows an order receipt in a dialog, using the order passed in through navigation arguments. The
 * order is bound to the layout as a whole, and its data is also split into a label/value field
 * list and an item list, each with its own adapter. The close button listener is attached in
 * onStart and removed in onStop. Each start also records a screen view with FirebaseTracker.
 */
package com.fenrotra.equiemandroid

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.adapter.OrderReceiptItemListAdapter
import com.fenrotra.equiemandroid.adapter.OrderReceiptProfileFieldListAdapter
import com.fenrotra.equiemandroid.databinding.FragmentOrderReceiptBinding
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.presentation.BaseDialogFragment
import com.fenrotra.equiemandroid.module.presentation.binding.setVisibleOrGone
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.autoCleared
import org.koin.android.ext.android.inject

class OrderReceiptDialogFragment : BaseDialogFragment() {
  /**
   * Set in onCreateView, then read by the init methods and the listener methods.
   */
  private var binding by autoCleared<FragmentOrderReceiptBinding>()

  private val firebaseTracker by inject<FirebaseTracker>()

  private var profileFieldAdapter by autoCleared<OrderReceiptProfileFieldListAdapter>()

  private var itemAdapter by autoCleared<OrderReceiptItemListAdapter>()

  /**
   * Decoded from the fragment arguments by OrderReceiptDialogFragmentArgs.fromBundle, which throws
   * if the order is missing or null.
   */
  private val params by navArgs<OrderReceiptDialogFragmentArgs>()

  override val layout: Int = R.layout.fragment_order_receipt

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentOrderReceiptBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      setMargins(this, .85)
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {
    initRecyclerView()
  }

  override fun initViewModels() {
    // Hands the whole order to the layout's data-binding variable, so fields bound in XML update
    // from it.
    binding.order = params.order
  }

  override fun onStart() {
    super.onStart()
    registerListeners()
    firebaseTracker.recordScreenView(Screen.OrderReceipt, javaClass.simpleName)
  }

  override fun onStop() {
    unregisterListeners()
    super.onStop()
  }

  private fun initRecyclerView() {
    profileFieldAdapter = OrderReceiptProfileFieldListAdapter()
    // The field list view is hidden when no field survives transformFields, for example when there
    // are no output fields and every profile field is empty.
    transformFields(params.order).also { fieldList ->
      binding.fieldListView.apply {
        adapter = profileFieldAdapter
        profileFieldAdapter.submitList(fieldList)
        setVisibleOrGone(fieldList.isNotEmpty())
      }
    }

    itemAdapter = OrderReceiptItemListAdapter()
    binding.itemListView.apply {
      adapter = itemAdapter
      // The currency code and parking flag go in with the items, so the adapter can format every
      // row the same way.
      itemAdapter.submitList(params.order.items, params.order.currencyCode, params.order.isParkingProduct)
    }
  }

  private fun registerListeners() {
    // Attached here and cleared in unregisterListeners, so the listener exists only between
    // onStart and onStop.
    binding.closeButton.setOnClickListener { dismiss() }
  }

  // Output fields without a value show as pending; profile fields without a value are left out.
  private fun transformFields(order: Order): List<Pair<String, String>> {
    // Output fields come first and profile fields after them. Output fields use their name and
    // profile fields use their title. For example, outputs [("Ref","")] with profiles
    // [("Phone",""), ("Desk","4")] give [("Ref", pending), ("Desk","4")].
    val pendingLabel = getString(R.string.pending)
    val fieldList = order.outputFields.map {
      if (it.value.isEmpty()) it.name to pendingLabel
      else it.name to it.value
    }.plus(
        order.profileFields.mapNotNull {
          if (it.value.isEmpty()) null
          else it.title to it.value
        }
    )
    return fieldList
  }

  private fun unregisterListeners() {
    binding.closeButton.setOnClickListener(null)
  }
}
