package com.fenrotra.equiemandroid.module.presentation.views.components.stepper

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A vertical list of steps, each a custom_vertical_step_item row.
 */
class VerticalStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }
}
