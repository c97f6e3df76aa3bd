/*
 * Shows a bottom sheet that lists quick links and returns the one the user taps to the caller. The
 * caller builds the sheet through newInstance, which puts the links into the arguments.
 * onViewCreated builds the adapter and feeds it those links, and a tap publishes the chosen link
 * under TAG and then dismisses the sheet. The close image's click listener is attached in onStart
 * and removed in onStop. The caller must listen for a fragment result keyed by TAG and read the
 * link under KEY_LINK.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.fenrotra.equiemandroid.adapter.QuickLinkDialogAdapter
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink
import com.fenrotra.equiemandroid.module.presentation.decorators.UniformPaddingDecoration
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.module.utils.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenrotra.equiemandroid.databinding.QuickLinkDialogBottomSheetBinding

/**
 * The links come in its arguments and a selection goes back as a fragment result, so the sheet
 * is created anew (rotation, process restore) with both.
 */
class QuickLinkDialogBottomSheet : BottomSheetDialogFragment() {

    /**
     * The getter reads the arguments again on each access, and a missing key gives an empty list.
     * requireArguments throws if the sheet was made without arguments, as happens when newInstance
     * is bypassed.
     */
    private val links: List<Quicklink>
        get() = requireArguments().getParcelableArrayList<Quicklink>(KEY_LINKS).orEmpty()

    /**
     * The binding binds to the view that onCreateView inflates, so that layout must stay
     * quick_link_dialog_bottom_sheet.
     */
    private val binding by viewBinding(QuickLinkDialogBottomSheetBinding::bind)

    private var listAdapter by autoCleared<QuickLinkDialogAdapter>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.quick_link_dialog_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // Clicks on the close image are handled only between onStart and onStop.
        registerListeners()
    }

    override fun onStop() {
        unregisterListeners()

        super.onStop()
    }

    private fun initRecyclerView() {
        listAdapter = QuickLinkDialogAdapter { quicklink ->
            setFragmentResult(TAG, bundleOf(KEY_LINK to quicklink))
            dismiss()
        }

        binding.quickLinkList.run {
            addItemDecoration(
                    UniformPaddingDecoration(
                            requireContext().resources.getDimensionPixelSize(R.dimen.activity_vertical_margin_medium),
                            requireContext().resources.getDimensionPixelSize(R.dimen.activity_vertical_margin_medium),
                            UniformPaddingDecoration.Direction.VERTICAL
                    )
            )
            adapter = listAdapter
        }
        // An empty list shows an empty sheet.
        listAdapter.submitList(links)
    }

    private fun registerListeners() {

        binding.quicklinkImageView.setOnClickListener {
            dismiss()
        }
    }

    private fun unregisterListeners() {
        binding.quicklinkImageView.setOnClickListener(null)
    }

    companion object {
        const val TAG = "QuickLinkDialogBottomSheet"
        const val KEY_LINK = "link"
        private const val KEY_LINKS = "links"

        fun newInstance(links: List<Quicklink>) =
                QuickLinkDialogBottomSheet().apply { arguments = bundleOf(KEY_LINKS to ArrayList(links)) }
    }
}
