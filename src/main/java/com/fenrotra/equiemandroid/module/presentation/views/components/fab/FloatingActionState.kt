/*
 * The two states, OFF and ON; ON shows the floating button as selected.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components.fab

enum class FloatingActionState {
    OFF,
    ON
}
