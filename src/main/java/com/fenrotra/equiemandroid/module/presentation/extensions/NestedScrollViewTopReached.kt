/*
 * Scroll helpers: onTopReached reports whether the view is at its top (scrollY of 0) and passes on
 * the vertical offset, and removeOnScrollChangeListener clears the listener.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.view.View

import androidx.core.widget.NestedScrollView

fun NestedScrollView.onTopReached(
        notifyIfReachingTopOfList: () -> Unit,
        elseCase: () -> Unit,
        scrolledBy: (Int) -> Unit = {}
) {
    setOnScrollChangeListener(View.OnScrollChangeListener { _: View?, _: Int, scrollY: Int, _: Int, _: Int ->
        try {
            // Exceptions from the callbacks are caught and ignored; if the first callback throws,
            // scrolledBy is not called for that event.
            if (scrollY == 0) notifyIfReachingTopOfList() else elseCase()
            scrolledBy(scrollY)
        } catch (ex: Exception) {
        }
    })
}

fun View.removeOnScrollChangeListener() {
    setOnScrollChangeListener(null)
}
