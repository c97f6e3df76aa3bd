/*
 * Displays one building info article, chosen by the articleId argument, and sends every link to
 * the in-app web view, whether it sits in the body or in the related list. initViewModels passes
 * the id to the view model, binds the article with this fragment as link interceptor, and observes
 * the load status to drive the progress bar, the related list and error reporting. The article is
 * loaded and its view tracked only while the view model holds no article, so a recreated view
 * doesn't reload it or count it again.
 */
package com.fenrotra.equiemandroid

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.adapter.PostRelatedInfoAdapter
import com.fenrotra.equiemandroid.databinding.FragmentBuildingInfoDetailBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.observeNonNull
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.fenrotra.equiemandroid.viewmodel.BuildingInfoDetailViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * One building info article: its image, title, date and body, then its related links and
 * attachments, which open in the web view like the links in the body.
 */
class BuildingInfoDetailFragment : BaseFragment(R.layout.fragment_building_info_detail), WebViewLinkInterceptor {

    override val checkoutTabVisible = false

    private val args: BuildingInfoDetailFragmentArgs by navArgs()
    private val firebaseTracker: FirebaseTracker by inject()
    private val viewModel: BuildingInfoDetailViewModel by viewModels {
        viewModelFactory { initializer { BuildingInfoDetailViewModel(get(), get()) } }
    }
    /**
     * Binds to the layout already inflated from the id given to BaseFragment, instead of inflating
     * its own.
     */
    private val binding by viewBinding(FragmentBuildingInfoDetailBinding::bind)

    override fun onStart() {
        super.onStart()
        firebaseTracker.recordScreenView(screen = Screen.BuildingInfoArticle, screenClassName = javaClass.simpleName)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.relatedInfoList.layoutManager = LinearLayoutManager(requireContext())
        // Related items open through the same openLink used for links in the body.
        binding.relatedInfoList.adapter = PostRelatedInfoAdapter(::openLink)
    }

    override fun initViewModels() {
        super.initViewModels()
        viewModel.articleId = args.articleId
        binding.lifecycleOwner = viewLifecycleOwner
        binding.buildingInfoTitle = viewModel.getBuildingInfoTitle()
        binding.interceptor = this
        binding.article = viewModel.article
        viewLifecycleOwner.observeNonNull(viewModel.articleStatus) { event ->
            val resource = event.peekContent()
            // peekContent reads without consuming, so the bar and the list update on every
            // emission. The bar is visible only for LOADING without data: LOADING with cached data
            // hides it, and SUCCESS or ERROR hides it as well.
            binding.progressBar.setGone(resource.status != Status.LOADING || resource.data != null)
            (binding.relatedInfoList.adapter as PostRelatedInfoAdapter).submitList(viewModel.getRelatedInfoList())
            // Only the error path consumes the event, so the same error isn't reported twice when
            // the observer fires again.
            if (resource.status == Status.ERROR) {
                event.contentIfNotHandled?.let { handleError(it.exception, viewModel.getThemeColor()) }
            }
        }
        if (viewModel.article.value == null) {
            viewModel.loadArticle()
            viewModel.trackView(args.homeFeedMetricName, args.homeFeedPosition)
        }
    }

    private fun openLink(url: String) {
        // The web view screen receives the URL, the theme color and the view model's access token.
        safeNavigateTo(BuildingInfoDetailFragmentDirections.openWebViewAction(url, viewModel.getThemeColor(), viewModel.getAccessToken()))
    }

    override fun interceptLinkClick(link: Uri): Boolean {
        openLink(link.toString())
        // Every intercepted link is handed to openLink and reported as handled.
        return true
    }

    override fun getAccessTokenToInjectInJS(): String? = null
}
