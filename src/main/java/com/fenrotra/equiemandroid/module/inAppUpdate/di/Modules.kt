/*
 * Registers Koin factories that turn a caller-supplied Activity into an InAppUpdate by building a
 * Play AppUpdateManager for that activity and wrapping it.
 */
package com.fenrotra.equiemandroid.module.inAppUpdate.di

import android.app.Activity
import com.fenrotra.equiemandroid.module.inAppUpdate.InAppUpdate
import com.fenrotra.equiemandroid.module.inAppUpdate.internal.InAppUpdateImpl
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val inAppUpdateModule = module {
    factory { (activity: Activity) ->
        AppUpdateManagerFactory.create(activity)
    }

    factory<InAppUpdate> { (activity: Activity) ->
        val appUpdateManager = get<AppUpdateManager> { parametersOf(activity) }
        InAppUpdateImpl(activity, appUpdateManager)
    }
}
