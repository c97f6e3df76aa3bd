/*
 * Loads one event by its navigation id into EventDetailViewModel and draws it from the event
 * LiveData, while the rsvp LiveData updates only the RSVP button. RSVP goes through rsvp(). An
 * event with terms that isn't yet RSVPed first navigates to the terms screen, and acceptance comes
 * back through this back stack entry's SavedStateHandle and calls toggleRsvp with accepted terms.
 * Body links and related-info links both open through openLink in the in-app web view. Loading and
 * view tracking run only while the view model has no event, so a recreated view reuses the loaded
 * one.
 */
package com.fenrotra.equiemandroid

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.PostRelatedInfoAdapter
import com.fenrotra.equiemandroid.databinding.FragmentEventDetailBinding
import com.fenrotra.equiemandroid.module.persistence.model.AdditionalInfo
import com.fenrotra.equiemandroid.module.persistence.model.AdditionalInfoHeader
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor
import com.fenrotra.equiemandroid.module.presentation.binding.html
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.presentation.binding.shouldShowEventFull
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionState
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.EventDetailViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import java.text.DateFormat

/**
 * One event: images, title, date, time and place, the body and related links; RSVP to it (kept
 * by the server; an event with RSVP terms shows them first and sends the user's answer), add it
 * to the calendar, or open its comments.
 */
class EventDetailFragment : BaseFragment(R.layout.fragment_event_detail), WebViewLinkInterceptor {

    override val checkoutTabVisible = false

    private val args: EventDetailFragmentArgs by navArgs()
    private val binding by viewBinding(FragmentEventDetailBinding::bind)
    private val firebaseTracker: FirebaseTracker by inject()

    private val viewModel: EventDetailViewModel by viewModels {
        viewModelFactory { initializer { EventDetailViewModel(get(), get()) } }
    }

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(screen = Screen.EventDetail, screenClassName = javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.relatedInfoList.layoutManager = LinearLayoutManager(requireContext())
        binding.relatedInfoList.adapter = PostRelatedInfoAdapter(::openLink)
        binding.commentButton.setOnClickListener { openComments(null) }
        binding.headerCommentButton.setOnClickListener { openComments(null) }
        binding.rsvpButton.setOnClickListener { rsvp() }
        // Does nothing until an event has loaded.
        binding.addToCalendarButton.setOnClickListener { viewModel.event.value?.data?.let(::addToCalendar) }
        binding.commentButton.setTheme(viewModel.themeColor)
        binding.likeButton.setTheme(viewModel.themeColor)
        binding.addToCalendarButton.setTheme(viewModel.themeColor)
    }

    override fun initViewModels() {
        super.initViewModels()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The argument is true unless the status is LOADING with no event yet; for example,
        // LOADING over an already loaded event passes true.
        viewLifecycleOwner.observeNonNull(viewModel.event) { resource ->
            binding.progressBar.setGone(resource.status != Status.LOADING || resource.data != null)
            resource.data?.let(::showEvent)
            if (resource.status == Status.ERROR) handleError(resource.exception, viewModel.themeColor)
        }
        // peekContent is read on every emission so the button follows each state change. The error
        // alone goes through contentIfNotHandled and is handled once.
        viewLifecycleOwner.observeNonNull(viewModel.rsvp) { event ->
            val resource = event.peekContent()
            binding.rsvpButton.updateInProgress(resource.status == Status.LOADING)
            // The RSVP result carries an Event, and only its RSVP state and fullness are redrawn,
            // not the rest of the screen.
            resource.data?.let(::showRsvp)
            if (resource.status == Status.ERROR) event.contentIfNotHandled?.let { handleError(it.exception, viewModel.themeColor) }
        }
        // Done on the terms screen accepts them: the RSVP goes with that answer.
        val entry = findNavController().currentBackStackEntry!!
        // The !! requires the fragment to be on the navigation back stack. The key is
        // TermsConditionFragment.ACCEPTED, and a false or missing value is ignored.
        entry.savedStateHandle.getLiveData<Boolean>(TermsConditionFragment.ACCEPTED).observe(viewLifecycleOwner) { accepted ->
            if (accepted != true) return@observe
            // Removed before toggling, so a later observer of this key doesn't find the acceptance
            // still stored and RSVP again.
            entry.savedStateHandle.remove<Boolean>(TermsConditionFragment.ACCEPTED)
            viewModel.toggleRsvp(hasAcceptedTerms = true)
        }
        // Only a first view with no event loaded starts the load, records the view and follows a
        // comment link; a recreated view skips all three.
        if (viewModel.event.value == null) {
            viewModel.loadEvent(args.eventId)
            // A negative feed position means none was passed and is sent as null. For example, -1
            // becomes null and 0 stays 0.
            viewModel.trackView(args.eventId, args.homeFeedMetricName, args.homeFeedPosition.takeIf { it >= 0 })
            // A link to one comment opens the comments at once.
            args.commentId?.let { openComments(it) }
        }
    }

    private fun showEvent(event: Event) {
        // These formats use the device's default locale.
        val date = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val time = DateFormat.getTimeInstance(DateFormat.SHORT)
        binding.titleTextView.text = event.title
        binding.authorTextView.text = event.author.authorName
        // A null publishedAt leaves the date text empty.
        binding.dateTextView.text = event.publishedAt?.let { date.format(it) }
        binding.headerCommentCountTextView.text = event.commentsTotalCount.toString()
        binding.dateLayout.setText(date.format(event.startAt))
        // The time range joins start and end in the short time format, for example "9:00 AM –
        // 10:30 AM".
        binding.timeLayout.setText(time.format(event.startAt) + " – " + time.format(event.endAt))
        binding.locationLayout.setText(event.locationName)
        // The argument is true when the location name is null or empty.
        binding.locationLayout.root.setGone(event.locationName.isNullOrEmpty())
        binding.bodyWebView.html(event.body, this)
        // When images is null or empty, the carousel falls back to a one-item list holding the
        // featured image URL.
        binding.carouselView.updateCarouselItems(event.images?.takeIf { it.isNotEmpty() } ?: listOf(event.featuredImageUrl))
        // The argument is true when RSVP is disabled or the event has passed.
        binding.rsvpButton.setGone(!event.isRsvpEnabled || event.hasPast)
        showRsvp(event)
        val related = ArrayList<AdditionalInfo>()
        // The header is added only when there are related items. For example, 2 links give 3 rows,
        // while a null or empty list submits an empty list and clears the old rows.
        event.relatedInfoList?.takeIf { it.isNotEmpty() }?.let { related.add(AdditionalInfoHeader()); related.addAll(it) }
        (binding.relatedInfoList.adapter as PostRelatedInfoAdapter).submitList(related)
        // Flushes pending data binding right away, rather than on the next frame.
        binding.executePendingBindings()
    }

    private fun showRsvp(event: Event) {
        binding.rsvpButton.updateState(if (event.hasRsvped) FloatingActionState.ON else FloatingActionState.OFF)
        // Only a user who hasn't RSVPed sees the event as full. No capacity with hasRsvped true
        // gives false, so that user still sees the ON state.
        val full = !event.hasCapacity && !event.hasRsvped
        binding.rsvpButton.shouldShowEventFull(full)
        binding.rsvpButtonContent.shouldShowEventFull(full)
    }

    /** An RSVP to an event with terms waits for the user's answer on the terms screen. */
    private fun rsvp() {
        val event = viewModel.event.value?.data ?: return
        // Terms are shown only when joining. Leaving an RSVP, or joining an event without terms,
        // toggles directly.
        if (event.showTermsAndConditions && !event.hasRsvped) {
            safeNavigateTo(EventDetailFragmentDirections.openEventTermsAction(null, null, event.id, null, null))
        } else viewModel.toggleRsvp()
    }

    private fun addToCalendar(event: Event) {
        // The begin and end times are passed as epoch milliseconds from the event's dates.
        startActivity(Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startAt.time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endAt.time)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.locationName))
    }

    private fun openComments(commentId: String?) {
        // A null commentId opens the comments list without jumping to one comment.
        safeNavigateTo(EventDetailFragmentDirections.openCommentsAction(args.eventId, POST_TYPE, commentId))
    }

    private fun openLink(url: String) {
        safeNavigateTo(EventDetailFragmentDirections.openWebViewAction(url, viewModel.themeColor, null))
    }

    /**
     * Every link in the body opens through openLink, and true is returned for each one.
     */
    override fun interceptLinkClick(link: Uri): Boolean {
        openLink(link.toString())
        return true
    }

    /**
     * No access token is given to the body's scripts.
     */
    override fun getAccessTokenToInjectInJS(): String? = null

    companion object {
        /**
         * Sent with the event id so the comments screen knows the kind of post.
         */
        const val POST_TYPE = "event"
    }
}
