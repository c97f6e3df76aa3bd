// Stand-in for the ShipBook SDK's Log (io.shipbook:shipbooksdk), which is not served: only the
// member the app calls. Lines go to logcat instead of the ShipBook service.
package io.shipbook.shipbooksdk

class Log {
    companion object {
        @JvmStatic
        fun message(tag: String?, msg: String, severity: Int, throwable: Throwable? = null) {
            val text = if (throwable == null) msg else msg + "\n" + android.util.Log.getStackTraceString(throwable)
            android.util.Log.println(severity, tag ?: "ShipBook", text)
        }
    }
}
