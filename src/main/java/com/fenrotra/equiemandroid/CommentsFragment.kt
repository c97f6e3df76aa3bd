/*
 * Lists, refreshes and posts comments through the news or the events repository, chosen by the
 * post type argument, without a view model. Each load flattens the threads into one list in which
 * a comment is followed by its replies. The shared observe helper drives the progress overlay, the
 * refresh spinner and error display for both loading and posting. A send uses the current
 * destination's uuid as the site and replyTo as the parent. On success it clears the input, leaves
 * reply mode and reloads, and a row's reply button enters reply mode through startReply.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.databinding.FragmentCommentsBinding
import com.fenrotra.equiemandroid.databinding.ListItemCommentBinding
import com.fenrotra.equiemandroid.module.mapping.model.AddCommentInput
import com.fenrotra.equiemandroid.module.mapping.model.CommentResult
import com.fenrotra.equiemandroid.module.persistence.model.Comment
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.module.utils.wrappers.ContentId
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId
import com.fenrotra.equiemandroid.repository.EventsRepository
import com.fenrotra.equiemandroid.repository.NewsRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import org.koin.android.ext.android.inject

/**
 * The comments of a news article or an event, each thread's replies under it; write a comment,
 * or reply to one.
 */
class CommentsFragment : BaseFragment(R.layout.fragment_comments) {

    /**
     * This screen hides both the checkout tab and the bottom navigation.
     */
    override val checkoutTabVisible = false
    override val bottomNavigationVisible = false

    /**
     * Holds postId, postType and an optional commentId to scroll to.
     */
    private val args: CommentsFragmentArgs by navArgs()
    private val binding by viewBinding(FragmentCommentsBinding::bind)

    private val newsRepository: NewsRepository by inject()
    private val eventsRepository: EventsRepository by inject()
    private val profileRepository: ProfileRepository by inject()
    private val firebaseTracker: FirebaseTracker by inject()

    /**
     * Created with the fragment rather than the view, so the same adapter is reattached to each
     * new list.
     */
    private val listAdapter = CommentAdapter()

    // The thread a reply goes to; null for a new comment.
    private var replyTo: Comment? = null

    /**
     * Any post type other than the event one is treated as news.
     */
    private val isEvent: Boolean
        get() = args.postType == EventDetailFragment.POST_TYPE

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(screen = Screen.Comments, screenClassName = javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.commentList.layoutManager = LinearLayoutManager(requireContext())
        binding.commentList.adapter = listAdapter
        // The spinner takes the theme colour from the profile repository.
        binding.swipeRefreshLayout.setColorSchemeColors(profileRepository.getThemeColor())
        // A pull reloads the whole list through the same path as the first load.
        binding.swipeRefreshLayout.setOnRefreshListener { loadComments() }
        // Sending is enabled only for non-blank text; "  " keeps the button disabled.
        binding.commentEditText.doAfterTextChanged { binding.sendCommentButton.isEnabled = !it.isNullOrBlank() }
        binding.sendCommentButton.setOnClickListener { sendComment() }
    }

    override fun initViewModels() {
        super.initViewModels()
        loadComments()
    }

    private fun loadComments() {
        // The repository is picked per call, so loads and sends always target the same kind of
        // post.
        val comments = if (isEvent) eventsRepository.loadComments(args.postId) else newsRepository.loadComments_gffmaKY(args.postId)
        observe(comments) { result ->
            val rows = result.comments.flatMap { listOf(it) + it.replies.orEmpty() }
            // The scroll runs in the commit callback, so the index matches the rows actually
            // shown; an id that isn't found gives -1 and is skipped.
            listAdapter.submitList(rows) {
                // A link to one comment scrolls to it.
                args.commentId?.let { id -> rows.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let(binding.commentList::scrollToPosition) }
            }
        }
    }

    private fun sendComment() {
        // With no current destination there is no site id, so nothing is sent.
        val siteId = profileRepository.getCurrentDestination()?.uuid ?: return
        // The text is trimmed, and a null replyTo makes a top-level comment.
        val input = AddCommentInput(binding.commentEditText.text.toString().trim(), replyTo?.id, ContentId(args.postId), SiteId(siteId))
        val added = if (isEvent) eventsRepository.addComment(input) else newsRepository.addComment(input)
        observe(added) {
            // After a successful post the input is cleared and reply mode reset before the list
            // reloads.
            binding.commentEditText.text = null
            startReply(null)
            loadComments()
        }
    }

    private fun startReply(comment: Comment?) {
        replyTo = comment
        // The hint names the reply's author, or is blank when the author is missing; null brings
        // back the "write a comment" hint.
        binding.commentEditText.hint = comment?.let { getString(R.string.comment_reply_to, it.author?.authorName.orEmpty()) }
            ?: getString(R.string.comment_write)
        // Focus moves to the input only when starting a reply.
        if (comment != null) binding.commentEditText.requestFocus()
    }

    /**
     * Shared by loads and sends, so both show the overlay and stop the spinner in the same way.
     */
    private fun observe(source: LiveData<Resource<CommentResult>>, onSuccess: (CommentResult) -> Unit) {
        viewLifecycleOwner.observeNonNull(source) { resource ->
            val loading = resource.status == Status.LOADING
            // The overlay is visible only while loading.
            binding.progressOverlay.root.setGone(!loading)
            if (!loading) binding.swipeRefreshLayout.isRefreshing = false
            when (resource.status) {
                // A success without data is ignored.
                Status.SUCCESS -> resource.data?.let(onSuccess)
                Status.ERROR -> handleError(resource.exception, profileRepository.getThemeColor())
                else -> Unit
            }
        }
    }

    /**
     * Inner so that each row's reply button can call startReply on this fragment.
     */
    private inner class CommentAdapter : DataBoundListAdapter<Comment, ListItemCommentBinding>(
        diffCallback = object : DiffUtil.ItemCallback<Comment>() {
            override fun areItemsTheSame(oldItem: Comment, newItem: Comment) = oldItem.id == newItem.id
            /**
             * Data class style equality decides whether a matched row is rebound.
             */
            override fun areContentsTheSame(oldItem: Comment, newItem: Comment) = oldItem == newItem
        }
    ) {
        override fun createBinding(parent: ViewGroup): ListItemCommentBinding =
            ListItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun bind(binding: ListItemCommentBinding, item: Comment) {
            binding.comment = item
            binding.replyButton.setOnClickListener { startReply(item) }
        }
    }
}
