/*
 * Refresh flags in which only an auto or manual refresh triggers reloading; load-more does not.
 */
package com.fenrotra.equiemandroid.common

data class RefreshState(
    val isAuto: Boolean = false,
    val isManual: Boolean = false,
    val isLoadMore: Boolean = false
) {

    val shouldRefresh: Boolean
        get() = isAuto || isManual
}
