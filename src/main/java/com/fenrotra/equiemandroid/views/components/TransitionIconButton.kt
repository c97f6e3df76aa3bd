/*
 * A compound button that inflates a layout with two stacked icons and a label, taking its icons,
 * text and transition flag from XML attributes. updateState crossfades between the "off" and "on"
 * icons. setTheme tints both icons and the label with one colour. Click listeners attach to the
 * inner layout rather than to this view.
 */
package com.fenrotra.equiemandroid.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.databinding.CustomTransitionIconButtonBinding
import com.fenrotra.equiemandroid.module.presentation.extensions.fadeIn
import com.fenrotra.equiemandroid.module.presentation.extensions.fadeOut
import com.fenrotra.equiemandroid.module.presentation.views.components.State

class TransitionIconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: CustomTransitionIconButtonBinding

    private var drawableOn = -1
    private var drawableOff = -1
    private var transitionable = true
    private var text: String = ""

    var state = State.OFF
        private set

    /**
     * Forwards to the inflated layout, because that layout, not this container, receives the
     * touches.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.transitionButtonLayout.setOnClickListener(l)
    }

    /**
     * Attributes must be read first, because init() uses the text and drawable ids they set.
     */
    init { initTypedArray(attrs); init() }

    private fun initTypedArray(attrs: AttributeSet?) {
        with(context.theme
            .obtainStyledAttributes(attrs, R.styleable.TransitionIconButton, 0, 0)) {

            // Attributes are read by fixed styleable index. The drawable and the boolean entries
            // have defaults.
            drawableOn = getResourceId(2, R.drawable.ic_like_on)
            drawableOff = getResourceId(1, R.drawable.ic_like)
            // The text attribute is required: the !! throws when it is missing from the XML.
            text = getString(0)!!
            transitionable = getBoolean(5, true)
            recycle()
        }
    }

    private fun init() {
        binding = CustomTransitionIconButtonBinding.inflate(LayoutInflater.from(context), this, false)

        addView(binding.root)

        binding.iconTextView.text = text
        binding.inactiveImageView.setImageDrawable(ContextCompat.getDrawable(context, drawableOff))
        binding.activeImageView.setImageDrawable(ContextCompat.getDrawable(context, drawableOn))

        // A non-transitionable button starts showing only the inactive icon.
        if (!transitionable) {
            binding.activeImageView.visibility = View.INVISIBLE
            binding.inactiveImageView.visibility = View.VISIBLE
        }
    }

    fun setTheme(@ColorInt color: Int) {
        // mutate() keeps the tint from spreading to other users of the same drawable.
        binding.activeImageView.drawable.mutate().setTint(color)
        binding.inactiveImageView.drawable.mutate().setTint(color)
        binding.iconTextView.setTextColor(color)
    }

    /**
     * ON and OFF fade out the visible icon and pass the other icon's fadeIn to fadeOut as its
     * callback. Any other State value only updates the state field.
     */
    fun updateState(state: State) {
        this.state = state

        when (state) {
            State.OFF -> binding.activeImageView.fadeOut(View.INVISIBLE) { binding.inactiveImageView.fadeIn() }
            State.ON -> binding.inactiveImageView.fadeOut(View.INVISIBLE) { binding.activeImageView.fadeIn() }
            else -> {}
        }
    }
}
