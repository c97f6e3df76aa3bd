/*
 * A ConstraintLayout that wraps an inflated image for a collapsing parallax header. Construction
 * reads the declared layout_height and the android scaleType from XML, then makes the inner image
 * taller than the container. Outside code calls percent with a progress fraction to shrink the
 * container, fade it and move the image up by half the shrink.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomParallaxImageBinding
import com.fenrotra.equiemandroid.module.presentation.extensions.changeLayoutParams
import com.fenrotra.equiemandroid.module.utils.extensions.limit

class ParallaxScrollImageView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val originalHeight: Int
    private val scaleType: ImageView.ScaleType
    private val translatableHeight: Int
    internal lateinit var binding: CustomParallaxImageBinding
    /**
     * Lazy so binding is read only on first access, after init() has assigned it.
     */
    val imageView by lazy { binding.parallaxImageView }

    init {
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.layout_height))
        // Holds a pixel height, or the negative MATCH_PARENT or WRAP_CONTENT constant when the XML
        // uses those.
        originalHeight = array.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Reads the raw integer value of android:scaleType; a missing attribute or null attrs
        // falls back to 6.
        scaleType = getScaleType(attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "scaleType", DEFAULT_SCALE_TYPE)
                ?: DEFAULT_SCALE_TYPE)
        // makes sure the height of image is bigger than background view to allow for translation, and to add the effect
        // that the image can enlarge as well as collapse.
        translatableHeight = (originalHeight * HEIGHT_MULTIPLIER).toInt()
        array.recycle()
        // Must run after the three fields above are assigned, because init() reads all of them.
        init()
    }

    private fun init() {
        binding = CustomParallaxImageBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)

        changeLayoutParams(binding.parallaxImageView) {
            // For an originalHeight of 500, translatableHeight is 300 and the image becomes 500 +
            // 120 = 620 pixels tall.
            it.height = originalHeight + (translatableHeight * SCALE).toInt()
        }
        binding.parallaxImageView.scaleType = scaleType
    }

    private fun getScaleType(typeValue: Int): ImageView.ScaleType {
        for (type in ImageView.ScaleType.values())
            // Values are matched to the enum by ordinal, and any value without a match gives
            // CENTER_CROP.
            if (typeValue == type.ordinal)
                return type

        return ImageView.ScaleType.CENTER_CROP
    }

    @Synchronized
    fun percent(p: Float) {
        val percent = p.limit(0f, 1f)

        changeLayoutParams(this) {
            // With originalHeight 500, translatableHeight 300 and percent 0.5, height becomes 350
            // and alpha 0.5.
            it.height = originalHeight - (translatableHeight * percent).toInt()
            alpha = 1 - percent

            // The image moves up half as far as the container shrinks, 75 pixels in that example,
            // which gives the parallax effect.
            binding.parallaxImageView.translationY = -(this@ParallaxScrollImageView.translatableHeight * percent) / 2
        }
    }

    companion object {
        private const val HEIGHT_MULTIPLIER = 0.6
        private const val SCALE = 0.4f
        private const val DEFAULT_SCALE_TYPE = 6 // equivalent to ImageView.ScaleType.CENTER_CROP
    }
}
