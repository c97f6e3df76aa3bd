package com.fenrotra.equiemandroid.module.presentation.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onTopReached when the list is scrolled back to its top, onTopUnreached otherwise.
 */
fun RecyclerView.onTopReached(onTopReached: () -> Unit, onTopUnreached: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.canScrollVertically(-1)) onTopUnreached() else onTopReached()
        }
    })
}
