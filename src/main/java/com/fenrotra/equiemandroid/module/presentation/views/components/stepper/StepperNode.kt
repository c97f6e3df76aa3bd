/*
 * A step marker that inflates its custom_vertical_step_node layout into itself and exposes the
 * binding, so callers set its views directly.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components.stepper

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomVerticalStepNodeBinding

/**
 * The round marker of one step in a [VerticalStepper].
 */
class StepperNode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true during construction, so the layout's views are children of
     * this node as soon as it exists.
     */
    val binding: CustomVerticalStepNodeBinding =
        CustomVerticalStepNodeBinding.inflate(LayoutInflater.from(context), this, true)
}
