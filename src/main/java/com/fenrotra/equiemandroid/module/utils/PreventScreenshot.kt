package com.fenrotra.equiemandroid.module.utils

import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * Keeps the hosting window out of screenshots and the recents preview while on.
 */
object PreventScreenshot {
    fun on(fragment: Fragment) {
        fragment.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun off(fragment: Fragment) {
        fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
