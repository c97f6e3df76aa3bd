package com.fenrotra.equiemandroid.module.inAppUpdate

interface InAppUpdateListener {
    /**
     * A flexible update has downloaded and waits for completeUpdate.
     */
    fun onIncompleteAppUpdate()
}
