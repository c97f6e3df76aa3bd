package com.fenrotra.equiemandroid

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Tests and the start only: the push token FCM issued this device, kept where FCM's own cache keeps
 * it (FCM's servers, which issue tokens, can't be reached from here). FirebaseMessaging.getToken()
 * then answers with it, as on a device that has its token.
 */
object DeviceFcmToken {
    const val TOKEN = "fcm-device-token-local-1"

    fun install(context: Context) {
        @Suppress("DEPRECATION")
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        // FCM's key: subtype ("" for the default app) |T| sender id (the project number of google_app_id) |*
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|1|*", """{"token":"$TOKEN","appVersion":"$versionCode","timestamp":${System.currentTimeMillis()}}""")
            .commit()
        // the mark FCM leaves beside its cache; without it the cache reads as restored from a backup, and is dropped
        java.io.File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        // FCM holds its cache in a static, which outlives Robolectric's app of an earlier test: opened again on this one's
        val store = ReflectionHelpers.callConstructor(Class.forName("com.google.firebase.messaging.Store"), ClassParameter.from(Context::class.java, context))
        ReflectionHelpers.setStaticField(FirebaseMessaging::class.java, "store", store)
    }
}
