package com.fenrotra.equiemandroid.module.presentation.views.components.fab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children

/**
 * A floating action button container. Its [FloatingActionContent] child shows the state and the
 * progress spinner.
 */
class FloatingActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var state: FloatingActionState = FloatingActionState.OFF
        private set

    private val content: FloatingActionContent?
        get() = children.filterIsInstance<FloatingActionContent>().firstOrNull()

    fun updateState(state: FloatingActionState) {
        this.state = state
        isSelected = state == FloatingActionState.ON
        content?.updateState(state)
    }

    /**
     * Shows the spinner and blocks taps while an update is in progress.
     */
    fun updateInProgress(inProgress: Boolean) {
        content?.showProgress(inProgress)
        isClickable = !inProgress
    }

    /**
     * disable = true greys the button out and ignores taps.
     */
    fun toggleInteraction(disable: Boolean) {
        isEnabled = !disable
        isClickable = !disable
        alpha = if (disable) DISABLED_ALPHA else 1f
    }

    private companion object {
        const val DISABLED_ALPHA = 0.5f
    }
}
