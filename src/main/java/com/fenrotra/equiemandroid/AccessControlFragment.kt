/*
 * Lists the access control system types supplied by the view model and opens the screen matching a
 * tapped row. The adapter is created in initViews and filled in initViewModels. When the view
 * model reports exactly one enabled system, that system is opened automatically, at most once per
 * fragment instance. onStart and onStop attach and clear the toolbar's up handler, and onStart
 * also tints the toolbar with the theme color.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrotra.equiemandroid.databinding.FragmentAccessControlBinding
import com.fenrotra.equiemandroid.databinding.ListItemAccessControlCategoryBinding
import com.fenrotra.equiemandroid.module.presentation.BaseFragment
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlSystemType
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.tracking.Screen
import com.fenrotra.equiemandroid.module.utils.autoCleared
import com.fenrotra.equiemandroid.viewmodel.AccessControlViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The access control hub: lists the access control systems of the current building and opens the
 * one tapped. A building with only one system opens it straight away.
 */
class AccessControlFragment : BaseFragment(R.layout.fragment_access_control) {

    private val firebaseTracker by inject<FirebaseTracker>()

    /**
     * The hand-written factory ignores modelClass. The unchecked cast holds only because this
     * fragment asks for AccessControlViewModel alone.
     */
    private val viewModel: AccessControlViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = AccessControlViewModel(get()) as T
        }
    }

    private var binding: FragmentAccessControlBinding by autoCleared()

    /**
     * View-scoped like the binding, so a new adapter is built with each view in initViews.
     */
    private var listAdapter by autoCleared<AccessControlCategoryAdapter>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccessControlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Rows report taps straight to openAccessControl.
        listAdapter = AccessControlCategoryAdapter(::openAccessControl)
        val layoutManager = LinearLayoutManager(context)
        with(binding.accessControlListView) {
            adapter = listAdapter
            setLayoutManager(layoutManager)
            // The divider follows the layout manager's orientation, which is vertical by default.
            addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        val types = viewModel.accessControlSystemTypes
        // submitList diffs the new types against the previous list using the adapter's companion
        // callback.
        listAdapter.submitList(types)
        // The only system is opened once; its back button pops this screen as well.
        if (viewModel.hasOneAccessControlEnabled && !singleAccessControlShown) {
            singleAccessControlShown = true
            // first() throws NoSuchElementException on an empty list, so
            // hasOneAccessControlEnabled must only be true when types holds an entry.
            openAccessControl(types.first())
        }
    }

    /**
     * A plain field, not saved state. It outlives view recreation while the fragment instance
     * lives, so coming back from the single system doesn't reopen it; a new fragment instance
     * opens it again.
     */
    private var singleAccessControlShown = false

    override fun onStart() {
        super.onStart()
        // Set here and cleared in onStop, so the toolbar holds the click listener only while the
        // screen is started.
        binding.mainToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        updateTheme(viewModel.themeColor)
        firebaseTracker.recordScreenView(Screen.AccessControl, javaClass.simpleName)
    }

    override fun onStop() {
        binding.mainToolbar.setNavigationOnClickListener(null)
        super.onStop()
    }

    private fun openAccessControl(type: AccessControlSystemType) {
        // The when is an expression with no else branch. Any new AccessControlSystemType must be
        // given a destination here, or the code won't compile.
        safeNavigateTo(
            when (type) {
                AccessControlSystemType.HID -> AccessControlFragmentDirections.openAccessControlHID()
                AccessControlSystemType.OPENPATH -> AccessControlFragmentDirections.openAccessControlOpenpath()
                AccessControlSystemType.VICINITEE -> AccessControlFragmentDirections.openAccessControlVicinitee()
            }
        )
    }

    private fun updateTheme(@ColorInt color: Int) {
        // The tint applies only when the toolbar has a navigation icon; with none, only the title
        // is recolored.
        binding.mainToolbar.navigationIcon?.setTint(color)
        binding.toolbarTitle.setTextColor(color)
    }

    /**
     * One row per access control system, bound to its type.
     */
    class AccessControlCategoryAdapter(onItemSelected: (AccessControlSystemType) -> Unit) :
        DataBoundListAdapter<AccessControlSystemType, ListItemAccessControlCategoryBinding>(Companion, onItemSelected) {

        /**
         * Inflated without attaching, because the RecyclerView adds the row itself.
         */
        override fun createBinding(parent: ViewGroup): ListItemAccessControlCategoryBinding =
            ListItemAccessControlCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun bind(binding: ListItemAccessControlCategoryBinding, item: AccessControlSystemType) {
            binding.type = item
        }

        /**
         * Identity and contents both use plain equality, so rows are only inserted, removed or
         * moved, never rebound for changed contents.
         */
        companion object : DiffUtil.ItemCallback<AccessControlSystemType>() {
            override fun areItemsTheSame(oldItem: AccessControlSystemType, newItem: AccessControlSystemType) = oldItem == newItem

            override fun areContentsTheSame(oldItem: AccessControlSystemType, newItem: AccessControlSystemType) = oldItem == newItem
        }
    }
}
