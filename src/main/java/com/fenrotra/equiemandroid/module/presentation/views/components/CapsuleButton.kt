/*
 * Inflates a capsule-shaped button layout into this ConstraintLayout and passes label, click,
 * enabled and color settings on to it. The constructor first reads android:text from the
 * CapsuleButton styleable, then inflates the binding and shows that text. Every later method
 * assumes binding is set, so the two steps in init must keep that order. Clicks, enabling and the
 * ripple background all belong to the inner capsuleButtonLayout, not to this view.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrotra.equiemandroid.module.presentation.R
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomCapsuleButtonBinding
import kotlin.properties.Delegates

class CapsuleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in init; the themeColor observer and every public method read it, so none of them
     * may run before init.
     */
    internal lateinit var binding: CustomCapsuleButtonBinding
    private var text: String = ""

    // Applies the color to the label and to the stroke of the capsule background.
    @get:ColorInt
    var themeColor: Int by Delegates.observable(0) { _, _, _ ->
        binding.labelText.setTextColor(themeColor)
        (binding.capsuleButtonLayout.background as RippleDrawable)
            .findDrawableByLayerId(android.R.id.background).run {
                (this as? GradientDrawable)?.setStroke(
                    resources.getDimensionPixelSize(R.dimen.capsule_button_border), themeColor)
            }
    }

    init {
        initTypedArray(attrs)
        init()
    }



    private fun initTypedArray(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CapsuleButton, 0, 0)

        // A missing attribute gives an empty label instead of null.
        text = typedArray.getString(R.styleable.CapsuleButton_android_text) ?: ""

        typedArray.recycle()
    }


    private fun init() {
        binding = CustomCapsuleButtonBinding.inflate(
            LayoutInflater.from(context), this, false)
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // a single child of this layout.
        addView(binding.root)

        binding.labelText.text = text
    }

    fun setTitle(title: String) {
        this.binding.labelText.text = title
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Routed to the inner layout, which holds the RippleDrawable background, so the ripple
        // shows on the view that takes the tap.
        binding.capsuleButtonLayout.setOnClickListener(listener)
    }

    /** The inner layout takes the clicks, so it is enabled and disabled with the button. */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.capsuleButtonLayout.isEnabled = enabled
    }

    fun isLoading(yes: Boolean) {
        // INVISIBLE rather than GONE keeps the label's space, so the button keeps its size while
        // loading.
        binding.labelText.visibility = if (yes) View.INVISIBLE else View.VISIBLE
    }
}
