package com.fenrotra.equiemandroid.module.presentation.views.components.fab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomFabWithProgressBinding

/**
 * The icon, label and spinner shown inside a [FloatingActionLayout].
 */
class FloatingActionContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: CustomFabWithProgressBinding =
        CustomFabWithProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * While in progress the spinner replaces the icon; the label keeps its space.
     */
    fun showProgress(inProgress: Boolean) {
        binding.fabProgressBar.visibility = if (inProgress) View.VISIBLE else View.GONE
        binding.fabImageView.visibility = if (inProgress) View.INVISIBLE else View.VISIBLE
    }

    fun updateState(state: FloatingActionState) {
        binding.fabLayout.isSelected = state == FloatingActionState.ON
    }
}
