package com.fenrotra.equiemandroid.module.presentation.views.components

/**
 * The two states of a toggling button, such as TransitionIconButton.
 */
enum class State {
    OFF,
    ON
}
