/*
 * A counter control that shows an integer kept between min and max, with increment and decrement
 * buttons, taking its starting min, max and quantity from XML attributes. Construction reads the
 * attributes first, then inflates the layout and wires the buttons, so the text shows the
 * attribute value from the start. Button taps change the value by one, refresh the text and notify
 * the registered listener, while setQuantity changes the value and text without notifying.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrotra.equiemandroid.module.presentation.R
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomQuantitySelectorBinding

class QuantitySelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: CustomQuantitySelectorBinding
    private var listener: OnQuantityChangeListener? = null
    /**
     * The setter is private, so outside code must go through setQuantity, which checks the
     * min..max range.
     */
    var quantity: Int = 1
        private set
    var min: Int = 1
    var max: Int = Int.MAX_VALUE

    fun interface OnQuantityChangeListener {
        fun onQuantityChanged(quantity: Int)
    }

    fun setOnQuantityChangeListener(l: OnQuantityChangeListener) {
        listener = l
    }

    /**
     * Out-of-range values are dropped silently: with min 1 and max 5, setQuantity(6) leaves the
     * count unchanged.
     */
    fun setQuantity(quantity: Int) {
        if (quantity > max || quantity < min) return
        this.quantity = quantity
        binding.countTextView.text = quantity.toString()
    }

    /**
     * Runs after the property initializers above, so the attribute defaults fall back to min 1 and
     * Int.MAX_VALUE.
     */
    init {
        initTypedArray(attrs)
        init()
    }

    private fun initTypedArray(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.QuantitySelector, 0, 0
        )
        min = a.getInt(R.styleable.QuantitySelector_min, min)
        max = a.getInt(R.styleable.QuantitySelector_max, Int.MAX_VALUE)
        // Defaults to the min value just read, not the initial 1.
        quantity = a.getInt(R.styleable.QuantitySelector_quantity, min)
        a.recycle()
    }

    private fun init() {
        binding = CustomQuantitySelectorBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)

        binding.countTextView.text = quantity.toString()
        listener?.onQuantityChanged(quantity)

        binding.incrementButton.setOnClickListener {
            // The guard keeps the count from passing max, and the listener fires only when the
            // value actually changes.
            if (quantity < max) {
                quantity++
                binding.countTextView.text = quantity.toString()
                listener?.onQuantityChanged(quantity)
            }
        }

        binding.decrementButton.setOnClickListener {
            if (quantity > min) {
                quantity--
                binding.countTextView.text = quantity.toString()
                listener?.onQuantityChanged(quantity)
            }
        }
    }
}
