/*
 * Shows the subscription passed in the navigation arguments and cancels it through its own view
 * model, whose cancel LiveData reports the outcome as a Resource. Success is written to an
 * activity-scoped view model before the dialog closes, so a screen sharing that model can react
 * afterwards. Errors go to handleError with the theme color, and the loading state changes
 * nothing. A screen view is recorded on every start.
 */
package com.fenrotra.equiemandroid

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.fenrotra.equiemandroid.databinding.FragmentManageSubscriptionBinding
import com.fenrotra.equiemandroid.module.presentation.BaseDialogFragment
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.viewmodel.ManageSubscriptionViewModel
import com.fenrotra.equiemandroid.viewmodel.SubscriptionCancelationStateViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * A subscription's name, cost and description, with the action that cancels it. A done
 * cancellation is told to the activity feed and closes the dialog.
 */
class ManageSubscriptionDialogFragment : BaseDialogFragment() {
  private var binding by autoCleared<FragmentManageSubscriptionBinding>()

  private val firebaseTracker by inject<FirebaseTracker>()

  private val params by navArgs<ManageSubscriptionDialogFragmentArgs>()

  /**
   * The factory ignores modelClass and always builds a ManageSubscriptionViewModel from two Koin
   * dependencies, hence the unchecked cast.
   */
  private val viewModel: ManageSubscriptionViewModel by viewModels {
    object : ViewModelProvider.Factory {
      @Suppress("unchecked_cast")
      override fun <T : ViewModel> create(modelClass: Class<T>): T =
          ManageSubscriptionViewModel(get(), get()) as T
    }
  }

  /**
   * Taken from the activity's store, so the screen that opened this dialog sees the same instance.
   */
  private val cancelationStateViewModel: SubscriptionCancelationStateViewModel by activityViewModels()

  override val layout: Int = R.layout.fragment_manage_subscription

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentManageSubscriptionBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      setMargins(this, .85)
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {
    binding.closeButton.setOnClickListener { dismiss() }
    binding.cancelSubscriptionTextView.setOnClickListener {
      // The id comes from the navigation arguments, the same subscription the layout shows.
      viewModel.cancelSubscription(params.subscription.id)
    }
  }

  override fun initViewModels() {
    binding.lifecycleOwner = viewLifecycleOwner
    binding.subscription = params.subscription
    binding.viewModel = viewModel
    viewLifecycleOwner.observeNonNull(viewModel.cancel) { result ->
      when (result.status) {
        Status.SUCCESS -> {
          // Written through value, so this must run on the main thread. Observers of the shared
          // model get true before the dialog goes away.
          cancelationStateViewModel.isCanceled.value = true
          dismiss()
        }
        Status.ERROR -> handleError(result.exception, viewModel.getThemeColor())
        Status.LOADING -> Unit
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Runs on each start, so returning to the dialog records the screen view again.
    firebaseTracker.recordScreenView(Screen.SubscriptionManageSubscription, javaClass.simpleName)
  }
}
