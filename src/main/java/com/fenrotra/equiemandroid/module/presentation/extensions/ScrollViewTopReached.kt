/*
 * Same top detection as the NestedScrollView variant, for a plain ScrollView: a scrollY of 0 calls
 * notifyIfReachingTopOfList, any other offset calls elseCase, then scrolledBy receives the offset.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.view.View
import android.widget.ScrollView

fun ScrollView.onTopReached(
        notifyIfReachingTopOfList: () -> Unit,
        elseCase: () -> Unit,
        scrolledBy: (Int) -> Unit = {}
) {
    setOnScrollChangeListener { _: View?, _: Int, scrollY: Int, _: Int, _: Int ->
        try {
            if (scrollY == 0) notifyIfReachingTopOfList() else elseCase()
            scrolledBy(scrollY)
        } catch (ex: Exception) {
        }
    }
}
