/*
 * Shows one news article loaded from NewsRepository by the id in the navigation arguments, and
 * lets the user like it or open its comments. initViews wires the buttons and the related-info
 * list. initViewModels then starts the load, hands the LiveData to the layout binding and observes
 * it, and each emission redraws the body, images, like state and related list through showArticle.
 * Link taps from the body web view and from the related list both go through openLink to the
 * in-app web view.
 */
package com.fenrotra.equiemandroid

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.PostRelatedInfoAdapter
import com.fenrotra.equiemandroid.databinding.FragmentNewsArticleDetailBinding
import com.fenrotra.equiemandroid.module.persistence.model.AdditionalInfo
import com.fenrotra.equiemandroid.module.persistence.model.AdditionalInfoHeader
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor
import com.fenrotra.equiemandroid.module.presentation.binding.html
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.repository.NewsRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.presentation.views.components.State
import org.koin.android.ext.android.inject

/**
 * One news article: images, title, author and date, the body, related links and attachments;
 * like it, or open its comments.
 */
class NewsArticleDetailFragment : BaseFragment(R.layout.fragment_news_article_detail), WebViewLinkInterceptor {

    override val checkoutTabVisible = false

    private val args: NewsArticleDetailFragmentArgs by navArgs()
    private val binding by viewBinding(FragmentNewsArticleDetailBinding::bind)

    private val newsRepository: NewsRepository by inject()
    private val profileRepository: ProfileRepository by inject()
    private val firebaseTracker: FirebaseTracker by inject()

    /**
     * Assigned in initViewModels and read later by toggleLike for the article's id and its current
     * like state.
     */
    private lateinit var article: LiveData<Resource<NewsArticle>>

    // The view is tracked, and a linked comment opened, once per visit rather than per view.
    private var opened = false

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(screen = Screen.NewsArticleDetail, screenClassName = javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.relatedInfoList.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is given openLink, so any link it reports opens in the in-app web view.
        binding.relatedInfoList.adapter = PostRelatedInfoAdapter(::openLink)
        // Both comment buttons open the comment list with no comment targeted.
        binding.commentButton.setOnClickListener { openComments(null) }
        binding.headerCommentButton.setOnClickListener { openComments(null) }
        binding.likeButton.setOnClickListener { toggleLike() }
        binding.likeButton.setTheme(profileRepository.getThemeColor())
        binding.commentButton.setTheme(profileRepository.getThemeColor())
    }

    override fun initViewModels() {
        super.initViewModels()
        // Each run starts a new load, and the binding and the observer below share this one
        // LiveData.
        article = newsRepository.loadNewsArticle_cqtIn_k(args.articleId)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.userPermissions = profileRepository.getUserPermissions()
        binding.article = article
        viewLifecycleOwner.observeNonNull(article) { resource ->
            binding.progressBar.setGone(resource.status != Status.LOADING || resource.data != null)
            // Data and an error can come in the same emission: the article from data is drawn and
            // the error is reported as well.
            resource.data?.let(::showArticle)
            if (resource.status == Status.ERROR) handleError(resource.exception, profileRepository.getThemeColor())
        }
        if (!opened) {
            opened = true
            profileRepository.getCurrentDestination()?.uuid?.let {
                // The view is recorded only when a current site exists. A homeFeedPosition below
                // zero is passed as null: -1 becomes null, while 0 is kept.
                newsRepository.trackView_CjaUUdM(args.articleId, it, args.homeFeedMetricName, args.homeFeedPosition.takeIf { p -> p >= 0 })
            }
            // A link to one comment opens the comments at once.
            args.commentId?.let { openComments(it) }
        }
    }

    private fun showArticle(article: NewsArticle) {
        binding.bodyWebView.html(article.body, this)
        // When images is null or empty, the carousel gets a one-item list holding the featured
        // image.
        binding.carouselView.updateCarouselItems(article.images?.takeIf { it.isNotEmpty() } ?: listOf(article.featuredImageUrl))
        binding.likeButton.updateState(if (article.hasLiked) State.ON else State.OFF)
        val related = ArrayList<AdditionalInfo>()
        // Each non-empty group gets its own header in front: AdditionalInfoHeader() before related
        // links and AdditionalInfoHeader(false) before attachments. With two links and no
        // attachments the list is header, link, link; with neither, it is empty.
        article.relatedInfoList?.takeIf { it.isNotEmpty() }?.let { related.add(AdditionalInfoHeader()); related.addAll(it) }
        article.attachmentList?.takeIf { it.isNotEmpty() }?.let { related.add(AdditionalInfoHeader(false)); related.addAll(it) }
        (binding.relatedInfoList.adapter as PostRelatedInfoAdapter).submitList(related)
    }

    private fun toggleLike() {
        // The tap does nothing until an article has loaded, and nothing without a current site.
        val current = article.value?.data ?: return
        val buildingId = profileRepository.getCurrentDestination()?.uuid ?: return
        // hasLiked is passed as it is now. Each tap adds an observer tied to the view lifecycle,
        // and a Boolean in the result sets the button: true gives ON, false gives OFF.
        viewLifecycleOwner.observeNonNull(newsRepository.toggleLike_MtFcicQ(current.id, buildingId, current.hasLiked)) { resource ->
            resource.data?.let { binding.likeButton.updateState(if (it) State.ON else State.OFF) }
            if (resource.status == Status.ERROR) handleError(resource.exception, profileRepository.getThemeColor())
        }
    }

    private fun openComments(commentId: String?) {
        // Every comment screen opened from here uses POST_TYPE; a null commentId opens the list
        // without a target comment.
        safeNavigateTo(NewsArticleDetailFragmentDirections.openCommentsAction(args.articleId, POST_TYPE, commentId))
    }

    private fun openLink(url: String) {
        safeNavigateTo(NewsArticleDetailFragmentDirections.openWebViewAction(url, profileRepository.getThemeColor(), null))
    }

    override fun interceptLinkClick(link: Uri): Boolean {
        // Every link in the body goes to openLink, and true is returned for all of them.
        openLink(link.toString())
        return true
    }

    override fun getAccessTokenToInjectInJS(): String? = null

    companion object {
        /**
         * The post type sent with the article id to the comment screen.
         */
        const val POST_TYPE = "news"
    }
}
