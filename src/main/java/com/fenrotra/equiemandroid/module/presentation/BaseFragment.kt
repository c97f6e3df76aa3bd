/*
 * Supplies a common base for screens hosted in a BaseActivity. It runs subclass setup hooks when
 * the view is created, drives the activity's bottom navigation and checkout tab, and turns thrown
 * errors into dialogs or a log-out. onViewCreated sets the light status bar, then calls initViews
 * before initViewModels, so view-model observers can rely on views already being bound.
 * Navigation, log-out and keyboard listening are handed to the host through activity(), which
 * casts it and so requires the host to be a BaseActivity.
 */
package com.fenrotra.equiemandroid.module.presentation

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.presentation.extensions.showLightStatusBarAppearance
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpCallFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpGraphQLFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoBuildingException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoNetworkException
import com.fenrotra.equiemandroid.module.utils.exceptions.RsvpException
import com.fenrotra.equiemandroid.module.utils.exceptions.StripeException
import com.google.android.material.appbar.AppBarLayout

/**
 * The layout is inflated through the Fragment constructor, so subclasses need not override
 * onCreateView.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /**
     * Subclasses override these flags to change what onActivityCreated asks the host activity to
     * show; both default to visible.
     */
    protected open val checkoutTabVisible = true
    protected open val bottomNavigationVisible = true

    abstract fun initViews(savedInstanceState: Bundle?)

    @CallSuper
    open fun initViewModels() = Unit

    /**
     * Cleared to null in onStop and not set again here, so a subclass that needs it after a
     * restart must assign it again.
     */
    protected var appBarOnOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().showLightStatusBarAppearance()
        initViews(savedInstanceState)
        initViewModels()
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The when covers both values of the flag, so exactly one of show or hide runs each time
        // the activity is created.
        activity().apply {
            when {
                bottomNavigationVisible -> showBottomNavigation()
                !bottomNavigationVisible -> hideBottomNavigation()
            }

            toggleCheckoutTab(checkoutTabVisible)
        }
    }

    @CallSuper
    override fun onStop() {
        super.onStop()

        appBarOnOffsetChangedListener = null
    }

    /**
     * Throws IllegalStateException when the fragment is detached, and ClassCastException if the
     * host is not a BaseActivity.
     */
    fun activity() = (requireActivity() as BaseActivity)

    /**
     * Empty default hooks that subclasses override only when they react to that event.
     */
    open fun onProfileChanged() = Unit
    open fun onShowKeyboard(keyboardHeight: Int) = Unit
    open fun onHideKeyboard() = Unit
    open fun onEnterForeground() = Unit
    open fun onEnterBackground() = Unit

    /* Scroll the ScrollView to the bottom and give focus back to the view
    * that was focused before scrolling.
    * */
    fun scrollToBottomOfScrollbar(scrollbars: ScrollView) {
        // Remember the currently focused view
        val focusView: View? = this.activity?.currentFocus
        // Now scroll
        scrollbars.fullScroll(View.FOCUS_DOWN)
        // Set focus back
        focusView?.requestFocus()
    }

    /* Scroll the NestedScrollView to the bottom and give focus back to the view
    * that was focused before scrolling.
    * */
    fun scrollToBottomOfScrollbar(scrollbars: NestedScrollView) {
        // Remember the currently focused view
        val focusView: View? = this.activity?.currentFocus
        // Now scroll
        scrollbars.fullScroll(View.FOCUS_DOWN)
        // Set focus back
        focusView?.requestFocus()
    }

    protected fun attachKeyboardListeners() = activity().attachKeyboardListeners()

    /**
     * Example: with camera granted and location denied, only location is considered. If a
     * rationale should be shown for it, the deny callback gets [location] and no request is made.
     * Otherwise requestPermissions asks for [location], and the result comes back tagged with
     * requestCode.
     */
    protected fun checkPermissionsAndRequsetIfAbsent(
        permissionsToRequired: Array<String>,
        requestCode: Int,
        onPermissionAlreadyGrantedCallback: () -> Unit,
        onPermissionRequestDenyCallback: (permissionsToRequired: Array<String>) -> Unit
    ) {
        val deniedPermissions = permissionsToRequired.filter {
            ContextCompat.checkSelfPermission(
                requireContext(),
                it
            ) != PackageManager.PERMISSION_GRANTED
        }

        if (deniedPermissions.isEmpty()) {
            onPermissionAlreadyGrantedCallback.invoke()
        } else {
            // A rationale for any one denied permission is enough to send all denied permissions
            // to the deny callback.
            val shouldShowRationale = deniedPermissions.any {
                shouldShowRequestPermissionRationale(it)
            }

            if (shouldShowRationale) {
                onPermissionRequestDenyCallback.invoke(deniedPermissions.toTypedArray())
            } else {
                requestPermissions(deniedPermissions.toTypedArray(), requestCode)
            }
        }
    }

    companion object {
        const val APPBAR_ELEVATION_DELAY = 150L
    }

    open fun handleLogIn() {
        // The activity class is looked up by name at runtime, so renaming or moving MainActivity
        // fails only when this runs, with ClassNotFoundException.
        Intent(activity(), Class.forName("com.fenrotra.equiemandroid.MainActivity")).run {
            startActivity(this)
        }

        // Finishing after starting MainActivity removes this activity, so back does not return to
        // it.
        activity().finish()
    }

    open fun handleLogOut() {
        activity().handleLogOut()
    }

    /**
     * Branches are tested in order, so if one listed exception type extends another, only the
     * first matching branch runs. A null cause does nothing. For example, an
     * HttpCallFailureException with isUnauthorized true logs out with no dialog; with false it
     * shows the titled dialog, using the exception message or the fallback text.
     */
    open fun handleError(cause: Throwable?, themeColor: Int?) {
        when (cause) {
            null -> Unit
            is StripeException -> {
                requireActivity().showConfirmationDialog(
                    title = "",
                    description = cause.message ?: getString(R.string.error_credit_card_rejected_text),
                    positiveActionText = getString(android.R.string.ok),
                    themeColor = themeColor
                )
            }

            is NoNetworkException -> {
                requireActivity().showConfirmationDialog(
                    title = getString(R.string.error_operation_title),
                    description = getString(R.string.error_no_connection),
                    positiveActionText = getString(android.R.string.ok),
                    themeColor = themeColor
                )
            }

            is NoBuildingException -> {
                // A missing building is handled like a lost session and logs the user out without
                // a dialog.
                handleLogOut()
            }

            is HttpGraphQLFailureException -> {
                requireActivity().showConfirmationDialog(
                    title = getString(R.string.error_operation_title),
                    description = cause.message ?: getString(R.string.error_operation_text),
                    positiveActionText = getString(android.R.string.ok),
                    themeColor = themeColor
                )
            }

            is HttpCallFailureException -> {
                when (cause.isUnauthorized) {
                    true -> handleLogOut()
                    false -> requireActivity().showConfirmationDialog(
                        title = getString(R.string.error_operation_title),
                        description = cause.message ?: getString(R.string.error_operation_text),
                        positiveActionText = getString(android.R.string.ok),
                        themeColor = themeColor
                    )
                }
            }

            is RsvpException -> {
                requireActivity().showConfirmationDialog(
                    title = "",
                    description = cause.message ?: getString(R.string.error_operation_text),
                    positiveActionText = getString(android.R.string.ok),
                    themeColor = themeColor
                )
            }

            else -> {
                // Any other throwable lands here; if its message is null, the generic operation
                // text is shown.
                requireActivity().showConfirmationDialog(
                    title = getString(R.string.error_operation_title),
                    description = cause.message ?: getString(R.string.error_operation_text),
                    positiveActionText = getString(android.R.string.ok),
                    themeColor = themeColor
                )
            }
        }
    }
}
