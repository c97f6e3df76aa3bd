/*
 * Gives any object a log tag built from its class name, cut to 23 characters below API N. It wraps
 * Timber so that message lambdas run only when some tree is planted. It also registers or clears
 * the ShipBook user and can swap the planted ShipBook tree for one at a new level.
 */
package com.fenrotra.equiemandroid.module.logging.extensions

import android.os.Build
import android.util.Log
import com.fenrotra.equiemandroid.module.logging.Config
import com.fenrotra.equiemandroid.module.logging.trees.ShipBookTree
import io.shipbook.shipbooksdk.ShipBook
import timber.log.Timber

private const val FIRST_CHARS_OF_CLASS_NAME = 23

val Any.TAG: String
    get() {
        val tag = if (javaClass.isAnonymousClass) {
            // Anonymous classes have an empty simple name, so the full binary name is used and its
            // last 23 characters are kept. Below API N, a 30-character name keeps characters 7
            // through 29.
            javaClass.name.run {
                if (length > FIRST_CHARS_OF_CLASS_NAME && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    substring(length - FIRST_CHARS_OF_CLASS_NAME, length)
                } else {
                    this
                }
            }
        } else {
            javaClass.simpleName.run {
                if (length > FIRST_CHARS_OF_CLASS_NAME && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    substring(0, FIRST_CHARS_OF_CLASS_NAME)
                } else {
                    this
                }
            }
        }

        return tag
    }

/**
 * The getter of [TAG] in call form, as callers write it: getTAG() inside a class, getTAG(this)
 * elsewhere.
 */
@JvmName("tagOf")
fun Any.getTAG(): String = TAG

@JvmName("tagFor")
fun getTAG(any: Any): String = any.TAG

fun ifPlanted(action: () -> Unit) {
    // Checking the tree count first skips building the message when no tree would receive it.
    if (Timber.treeCount != 0) {
        action()
    }
}

fun log(tag: String, priority: Int, t: Throwable, message: () -> String) {
    ifPlanted {
        Timber.tag(tag).log(priority, t, message())
    }
}

fun log(tag: String, priority: Int, message: () -> String) {
    ifPlanted {
        Timber.tag(tag).log(priority, message())
    }
}

fun log(tag: String, priority: Int, throwable: Throwable) {
    // Calls Timber directly, without the planted check used by the lambda overloads.
    Timber.tag(tag).log(priority, throwable)
}

/**
 * Logs throwable at ERROR under this string as the tag.
 */
fun String.e(throwable: Throwable) = log(this, Log.ERROR, throwable)

fun loggingUserInfo(userId: String, siteId: String) {
    ShipBook.registerUser(userId, null, null, null, null, mapOf("siteId" to siteId))
}

fun unLoggingUserInfo() {
    ShipBook.logout()
}

fun levelTo(level: Int) {
    ifPlanted {
        // Only the first planted ShipBookTree is replaced, and its replacement is planted after
        // any other trees. A level of 0 restores Config.logLevel. With no ShipBookTree planted,
        // nothing changes.
        Timber.forest().filterIsInstance<ShipBookTree>().firstOrNull()?.run {
            Timber.uproot(this)
            Timber.plant(ShipBookTree(if (level == 0) Config.logLevel else level))
        }
    }
}
