package com.fenrotra.equiemandroid.module.inAppUpdate

/**
 * Play in-app updates for one Activity; the Activity forwards its lifecycle and results here.
 */
interface InAppUpdate {
    /**
     * Installs a flexible update that has finished downloading; the app restarts.
     */
    fun completeUpdate()
    fun onActivityResult(requestCode: Int, resultCode: Int)
    fun onDestroy()
    fun onResume()
    fun registerListener(listener: InAppUpdateListener)
}
