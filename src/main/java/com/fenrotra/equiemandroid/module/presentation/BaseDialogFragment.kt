/*
 * Base dialog fragment that inflates a subclass layout and runs two setup hooks in lifecycle
 * order: initViews once the view exists, then initViewModels once the activity is created. Errors
 * are turned into confirmation dialogs, or into a logout through the host BaseActivity. Navigation
 * goes only through actions declared on the current destination. Two helpers size the dialog
 * window as fractions of the display.
 */
package com.fenrotra.equiemandroid.module.presentation

import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.module.presentation.extensions.getDisplayDimensions
import com.fenrotra.equiemandroid.module.presentation.extensions.showConfirmationDialog
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpCallFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpGraphQLFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoBuildingException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoNetworkException
import com.fenrotra.equiemandroid.module.utils.exceptions.RsvpException
import com.fenrotra.equiemandroid.module.utils.exceptions.StripeException

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Layout resource inflated in onCreateView.
     */
    abstract val layout: Int

    companion object {
        /**
         * Fraction of the display; given to setMargins on a 1080x1920 display it yields 918x1632.
         */
        const val DIALOG_WINDOW_MARGIN_PERCENTAGE = 0.85
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog adds the view to its own window.
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(savedInstanceState)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated comes after onViewCreated, so view models are set up after initViews
        // has run.
        initViewModels()
    }


    abstract fun initViews(savedInstanceState: Bundle?)

    open fun initViewModels() {
    }

    fun activity(): BaseActivity {
        // Throws if the fragment is detached or the host is not a BaseActivity.
        return activity as BaseActivity
    }

    /**
     * A null cause does nothing. Branches are tested in order, so an exception matching several
     * types takes the first one. NoBuildingException and unauthorized HTTP failures log out
     * instead of showing a dialog. Stripe and RSVP errors show the exception message with an empty
     * title, and every other case uses the generic operation-error strings.
     */
    open fun handleError(cause: Throwable?, themeColor: Int?) {
        cause?.let {
            if (it is StripeException) {
                requireActivity().showConfirmationDialog(
                    title = "",
                    description = it.message ?: getString(R.string.error_credit_card_rejected_text),
                    positiveActionText = getString(android.R.string.ok),
                    themeColor = themeColor
                )
            } else if (it is NoNetworkException) {
                requireActivity().showConfirmationDialog(
                    title = getString(R.string.error_operation_title),
                    description = getString(R.string.error_no_connection),
                    positiveActionText = getString(android.R.string.ok),
                    themeColor = themeColor
                )
            } else if (it is NoBuildingException) {
                handleLogOut()
            } else if (it is HttpGraphQLFailureException) {
                requireActivity().showConfirmationDialog(
                    title = getString(R.string.error_operation_title),
                    description = it.message ?: getString(R.string.error_operation_text),
                    positiveActionText = getString(android.R.string.ok),
                    themeColor = themeColor
                )
            } else if (it is HttpCallFailureException) {
                if (it.isUnauthorized) {
                    handleLogOut()
                } else {
                    requireActivity().showConfirmationDialog(
                        title = getString(R.string.error_operation_title),
                        description = getString(R.string.error_operation_text),
                        positiveActionText = getString(android.R.string.ok),
                        themeColor = themeColor
                    )
                }
            } else if (it is RsvpException) {
                requireActivity().showConfirmationDialog(
                    title = "",
                    description = it.message ?: getString(R.string.error_operation_text),
                    positiveActionText = getString(android.R.string.ok),
                    themeColor = themeColor
                )
            } else {
                requireActivity().showConfirmationDialog(
                    title = getString(R.string.error_operation_title),
                    description = getString(R.string.error_operation_text),
                    positiveActionText = getString(android.R.string.ok),
                    themeColor = themeColor
                )
            }

        }
    }

    /**
     * Returns Unit when it navigates and null when there is no current destination or that
     * destination lacks the action. For example, a second tap after the first navigation finds no
     * matching action and does nothing.
     */
    fun navigate(destination: NavDirections): Unit? {
        val navController = findNavController()
        return try {
            navController.currentDestination?.getAction(destination.actionId)?.let {
                navController.navigate(destination)
            }
        } catch (e: IllegalArgumentException) {
            // Navigation the controller cannot resolve is ignored
            Unit
        }
    }

    open fun handleLogOut() {
        // Delegates to the host activity, so a subclass of BaseActivity decides what logging out
        // means.
        activity().handleLogOut()
    }

    /**
     * width is a fraction of the screen width and height wraps the content; for example, 0.85 on a
     * 1080 px wide screen gives 918 px. Nothing happens until the dialog and its window exist.
     */
    fun setDialogWindowWidth(width: Double) {
        dialog?.let {
            val window = it.window
            val size = Point()
            window?.let {
                val display = it.windowManager.defaultDisplay
                display.getSize(size)
                it.setLayout((size.x * width).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
                it.setGravity(Gravity.CENTER)
            }
        }
    }

    /**
     * Replaces the dialog content with an empty full-size RelativeLayout, drops the title and
     * clears the background. It then sizes the window to the given fraction of both display
     * dimensions. It returns the same dialog for chaining, or returns it unchanged when there is
     * no window.
     */
    fun setMargins(dialog: Dialog, marginPercentage: Double): Dialog {

        val window = dialog.window ?: return dialog

        val context = dialog.context

        val root = RelativeLayout(context)
        root.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Window features must be requested before content is set, so this must stay ahead of
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val point = getDisplayDimensions(context)

        window.setLayout((point.x * marginPercentage).toInt(), (point.y * marginPercentage).toInt())
        return dialog
    }
}
