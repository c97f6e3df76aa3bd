package com.fenrotra.equiemandroid.module.presentation.views.components.helpers

import android.view.animation.Animation

/**
 * Runs onStart when the animation starts; the other callbacks do nothing.
 */
fun Animation.onAnimationStart(onStart: () -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) = onStart()
        override fun onAnimationEnd(animation: Animation?) = Unit
        override fun onAnimationRepeat(animation: Animation?) = Unit
    })
}

/**
 * Runs onEnd when the animation ends. It replaces any listener set before.
 */
fun Animation.onAnimationEnd(onEnd: () -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) = Unit
        override fun onAnimationEnd(animation: Animation?) = onEnd()
        override fun onAnimationRepeat(animation: Animation?) = Unit
    })
}
