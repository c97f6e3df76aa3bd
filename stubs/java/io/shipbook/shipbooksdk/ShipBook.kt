// Stand-in for the ShipBook SDK (io.shipbook:shipbooksdk), which is not served: only the members
// the app calls. There is no ShipBook service here, so nothing is shipped; log lines go to logcat
// (see Log) and the registered user is kept in memory.
package io.shipbook.shipbooksdk

import android.app.Application

object ShipBook {
    internal var userId: String? = null
        private set
    internal var userInfo: Map<String, String>? = null
        private set

    /**
     * The real SDK reports each session URL through the callback; with no service there is no
     * session, so it is never called.
     */
    @JvmStatic
    fun start(
        application: Application,
        appId: String,
        appKey: String,
        completion: ((sessionUrl: String) -> Unit)? = null
    ) {
    }

    @JvmStatic
    fun registerUser(
        userId: String,
        userName: String? = null,
        fullName: String? = null,
        email: String? = null,
        phoneNumber: String? = null,
        additionalInfo: Map<String, String>? = null
    ) {
        this.userId = userId
        this.userInfo = additionalInfo
    }

    @JvmStatic
    fun logout() {
        userId = null
        userInfo = null
    }
}
