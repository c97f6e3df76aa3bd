/*
 * Builds a ConfirmationDialog from strings and callbacks, attaches cancel and dismiss listeners,
 * then shows it; callers set what they need through default arguments.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity

import com.fenrotra.equiemandroid.module.presentation.views.components.ConfirmationDialog

/**
 * By default the negative button reads the platform Cancel string, all callbacks do nothing and
 * themeColor stays null.
 */
fun FragmentActivity.showConfirmationDialog(title: String,
                                            description: String,
                                            positiveActionText : String,
                                            negativeActionText : String = getString(android.R.string.cancel),
                                            hideNegativeAction : Boolean = false,
                                            @ColorInt themeColor : Int? = null,
                                            onComplete: () -> Unit = {},
                                            onCancel: () -> Unit = {},
                                            onDismiss: () -> Unit = {},
                                            onNegativeButtonClicked : (() -> Unit)? = null) {
    val dialog = ConfirmationDialog.Builder(this)
        .setTitle(title)
        .setDescription(description)
        .setPositiveAction(positiveActionText)
        .setNegativeAction(negativeActionText)
        .hideNegativeAction(hideNegativeAction)
        .setOnDialogListener { onComplete() }
        .setOnNegtiveButtonClicked { (onNegativeButtonClicked ?: onCancel).invoke() }
        .setThemeColor(themeColor)
        .create()

    // These listeners go on the created dialog itself, apart from the callbacks given to the
    // builder.
    dialog.setOnCancelListener { onCancel.invoke() }
    dialog.setOnDismissListener{ onDismiss.invoke() }
    dialog.show()
}
