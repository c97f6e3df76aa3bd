/*
 * Lists two switches, each tied to a Boolean LiveData and a toggle function of the profile view
 * model, and the save button sends them to save(). The preferences list is lazy, so it first
 * touches viewModel when the adapter asks for its size or a row. The adapter reads each LiveData's
 * current value when a row binds and does not observe it. For that reason the profile observer
 * calls notifyDataSetChanged to redraw the switches once the stored profile arrives. A successful
 * update closes the screen; load and save errors go to handleError.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.databinding.FragmentProfilePreferenceBinding
import com.fenrotra.equiemandroid.databinding.ListItemProfilePreferenceBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.ProfileDetailViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The communication preferences (emails and push notifications) as switches, saved with the rest of
 * the stored profile.
 */
class ProfilePreferenceFragment : BaseFragment(R.layout.fragment_profile_preference) {

    private val bindingDelegate = viewBinding(FragmentProfilePreferenceBinding::bind)
    private val binding by bindingDelegate

    private val viewModel: ProfileDetailViewModel by viewModels {
        viewModelFactory { initializer { ProfileDetailViewModel(get()) } }
    }

    private val firebaseTracker: FirebaseTracker by inject()

    override val checkoutTabVisible = false

    /**
     * Row order follows this list: emails at position 0, notifications at 1. getItemCount reads
     * its size, which is 2.
     */
    private val preferences by lazy {
        listOf(
            Preference(R.string.profile_preference_emails, R.string.profile_preference_emails_text,
                viewModel.subscribedToEmails, viewModel::toggleSubscribedToEmail),
            Preference(R.string.profile_preference_notifications, R.string.profile_preference_notifications_text,
                viewModel.subscribedToNotifications, viewModel::toggleSubscribedToNotification))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.preferenceList.layoutManager = LinearLayoutManager(context)
        binding.preferenceList.adapter = PreferenceAdapter()
        // The button is not disabled here, so whether a save goes ahead is left to save().
        binding.saveButton.setOnClickListener { viewModel.save() }
    }

    override fun initViewModels() {
        super.initViewModels()
        // save() reads formValid, which only recomputes while observed
        viewLifecycleOwner.observeNonNull(viewModel.formValid) {}
        viewLifecycleOwner.observeNonNull(viewModel.profile) { result ->
            // The stored number is kept as it is
            result.data?.let { viewModel.updateMobileNumber(it.mobile.orEmpty(), true) }
            // Redraws both rows from the current LiveData values, on loading, success and error
            // results alike.
            binding.preferenceList.adapter?.notifyDataSetChanged()
            // An error still redraws the rows first, using whatever values the LiveData hold.
            if (result.status == Status.ERROR) handleError(result.exception, viewModel.getThemeColor())
        }
        // The overlay is shown while isLoading is true and hidden otherwise.
        viewLifecycleOwner.observeNonNull(viewModel.isLoading) { binding.progressOverlay.root.isVisible = it }
        // The event is read once, so the screen closes once per successful update. LOADING and any
        // other status do nothing.
        viewLifecycleOwner.observeNonNull(viewModel.update) { event ->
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
        firebaseTracker.recordScreenView(Screen.ProfilePreferences, this::class.java.simpleName)
    }

    /**
     * title and subtitle are string resource ids. value is read when a row binds and is not
     * observed.
     */
    private class Preference(val title: Int, val subtitle: Int, val value: LiveData<Boolean>, val toggle: () -> Unit)

    private class ViewHolder(val binding: ListItemProfilePreferenceBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class PreferenceAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount() = preferences.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ListItemProfilePreferenceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val preference = preferences[position]
            holder.binding.titleTxt.setText(preference.title)
            holder.binding.subtitleTxt.setText(preference.subtitle)
            // The listener is cleared before isChecked is set, so a rebind does not call toggle.
            // Without this, a recycled row would flip the preference when its state is restored.
            holder.binding.statusIndicator.setOnCheckedChangeListener(null)
            // A null value shows as off.
            holder.binding.statusIndicator.isChecked = preference.value.value == true
            // toggle ignores the new checked state, so the switch and the view model stay in step
            // only if each change calls toggle exactly once.
            holder.binding.statusIndicator.setOnCheckedChangeListener { _, _ -> preference.toggle() }
        }
    }
}
