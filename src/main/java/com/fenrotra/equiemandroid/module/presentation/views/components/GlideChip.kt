/*
 * A Material chip whose icon is loaded from a URL by Glide into a custom target that writes the
 * result to chipIcon. Each call first clears the target of the previous call, so an older request
 * cannot replace the icon of a newer one, then returns the chip for chaining.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.chip.Chip

/**
 * [Chip] with a function [setIconUrl]
 * to load image as ChipIcon
 */
class GlideChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Chip(context, attrs, defStyleAttr) {

    /**
     * Target of the most recent load, null until setIconUrl is first called.
     */
    private var iconTarget: CustomTarget<Drawable>? = null

    fun setIconUrl(url: String?, errDrawable: Drawable? = null): GlideChip {

        // Clearing makes Glide call the old target's onLoadCleared, which resets chipIcon before
        // the new load starts.
        iconTarget?.let { Glide.with(this).clear(it) }

        iconTarget = Glide.with(this)
                .load(url)
                .into(object : CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // A failed load, including one for a null URL, shows errDrawable, which
                        // may itself be null and so leave the chip with no icon.
                        chipIcon = errDrawable
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        chipIcon = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        chipIcon = placeholder
                    }
                })

        return this
    }
}
