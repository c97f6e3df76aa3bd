/*
 * Shows a title-less confirm/cancel dialog whose texts, colors and callbacks all come from a
 * Builder. Builder.create refuses to build until a positive callback is set, then hands itself to
 * the new dialog. onCreate reads that builder to fill the views, so the dialog must be made
 * through create and not the constructor. Either button runs its callback and then dismisses the
 * dialog.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.fenrotra.equiemandroid.module.presentation.R
import com.fenrotra.equiemandroid.module.presentation.binding.setGone
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomConfirmationDialogBinding
import com.fenrotra.equiemandroid.module.presentation.extensions.getScreenWidth

class ConfirmationDialog(context: Context) : Dialog(context), View.OnClickListener {
    companion object {
        /**
         * Dialog width as a fraction of the screen width; on a 1080 px wide screen the window is
         * 1080 × 0.8 = 864 px.
         */
        private const val WIDTH_MULTIPLIER = 0.8
    }

    private lateinit var binding: CustomConfirmationDialogBinding
    /**
     * Assigned only by Builder.create; onCreate and onClick read it, so a dialog built any other
     * way fails on first access.
     */
    private lateinit var builder: Builder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = CustomConfirmationDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.positiveButton.setOnClickListener(this)
        binding.negativeButton.setOnClickListener(this)


        binding.negativeButton.text = builder.negativeButtonText
        binding.positiveButton.text = builder.positiveButtonText

        // With no theme color set, both buttons keep the text colors from the layout.
        builder.themeColor?.let { color ->
            binding.negativeButton.setTextColor(color)
            binding.positiveButton.setTextColor(color)
        }

        binding.titleText.text = builder.title
        binding.titleText.setGone(builder.title.isEmpty())
        binding.descriptionText.text = builder.description
        if (builder.hideNegativeAction == true) {
            binding.negativeButton.visibility = View.GONE
        }
        val width: Int = (getScreenWidth() * WIDTH_MULTIPLIER).toInt()
        // Only the width is fixed; the height wraps the content.
        window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onClick(v: View) {
        // Dispatches on view id, so each callback follows the layout ids and not the order in
        // which listeners were set.
        when (v.id) {
            R.id.positiveButton -> {
                builder.onAction.invoke()
                dismiss()
            }
            R.id.negativeButton -> {
                builder.onNegtiveButtonClicked.invoke()
            }
        }

        // Reached for any clicked view, so the dialog closes after either callback.
        dismiss()
    }

    class Builder(var context: Context) {
        internal var title: String = "Confirm"
        internal var description: String = "Are you sure you want to perform that action"

        /**
         * Has no default: create() checks it and throws if setOnDialogListener was never called.
         */
        internal lateinit var onAction: () -> Unit
        /**
         * Defaults to a no-op, so a negative click with no handler just closes the dialog.
         */
        internal var onNegtiveButtonClicked: () -> Unit = {}

        internal var positiveButtonText: String = "Ok"
        internal var negativeButtonText: String = "Cancel"
        internal var hideNegativeAction: Boolean = false
        @ColorInt
        internal var themeColor: Int? = null

        /**
         * Each setter returns the same Builder, so calls can be chained before create().
         */
        fun setOnDialogListener(onAction: () -> Unit): Builder {
            this.onAction = onAction
            return this
        }

        fun setOnNegtiveButtonClicked(onNegButtonClicked: () -> Unit): Builder {
            this.onNegtiveButtonClicked = onNegButtonClicked
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setDescription(description: String): Builder {
            this.description = description
            return this
        }

        fun setPositiveAction(action: String): Builder {
            this.positiveButtonText = action
            return this
        }

        fun setNegativeAction(action: String): Builder {
            this.negativeButtonText = action
            return this
        }

        fun hideNegativeAction(hide: Boolean): Builder {
            this.hideNegativeAction = hide
            return this
        }

        fun setThemeColor(@ColorInt color: Int?): Builder {
            this.themeColor = color
            return this
        }

        fun create(): ConfirmationDialog {
            // Checked here and not in onCreate, so a missing positive callback fails at build time
            // instead of when the user taps.
            if (!this::onAction.isInitialized) {
                throw RuntimeException("You have to use setOnDialogListener() for receive events")
            }

            val dialog = ConfirmationDialog(context)
            // The dialog keeps this same builder, so changes made to it before onCreate runs still
            // show up in the dialog.
            dialog.builder = this
            return dialog
        }
    }
}
