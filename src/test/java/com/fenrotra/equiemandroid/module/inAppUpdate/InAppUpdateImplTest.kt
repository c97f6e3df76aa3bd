/*
 * Drives InAppUpdateImpl with Play Core's FakeAppUpdateManager to check which update flow it
 * starts for a given update priority and client staleness. It also checks that a completed
 * flexible download reaches a registered InAppUpdateListener. The impl starts its update check
 * when it is constructed. Idling the main looper right after construction lets the fake's answer
 * arrive, so the flow has been chosen before any assertion reads the fake's flags.
 */
package com.fenrotra.equiemandroid.module.inAppUpdate

import android.app.Activity
import android.os.Looper
import com.fenrotra.equiemandroid.module.inAppUpdate.internal.InAppUpdateImpl
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InAppUpdateImplTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * setUpdateAvailable(2) makes the fake offer a newer version code. The priority and staleness
     * set what the impl decides on, and null staleness means the fake reports none.
     */
    private fun updateWith(priority: Int, staleDays: Int?): Pair<FakeAppUpdateManager, InAppUpdateImpl> {
        val manager = FakeAppUpdateManager(activity).apply {
            setUpdateAvailable(2)
            setUpdatePriority(priority)
            setClientVersionStalenessDays(staleDays)
        }
        val update = InAppUpdateImpl(activity, manager)
        shadowOf(Looper.getMainLooper()).idle()
        return manager to update
    }

    @Test
    fun `priority 1 asks for a flexible update at once, priority 5 for an immediate one`() {
        val (flexible, _) = updateWith(priority = 1, staleDays = null)
        assertTrue(flexible.isConfirmationDialogVisible)
        assertFalse(flexible.isImmediateFlowVisible)
        assertTrue(updateWith(priority = 5, staleDays = null).first.isImmediateFlowVisible)
    }

    @Test
    fun `priority 3 goes by staleness`() {
        // At priority 3, 4 stale days show no prompt, 6 show the flexible confirmation and 7 the
        // immediate flow. So the flexible prompt starts above 4 days and the immediate flow by 7.
        assertFalse(updateWith(priority = 3, staleDays = 4).first.isConfirmationDialogVisible)
        assertTrue(updateWith(priority = 3, staleDays = 6).first.isConfirmationDialogVisible)
        assertTrue(updateWith(priority = 3, staleDays = 7).first.isImmediateFlowVisible)
    }

    @Test
    fun `a finished flexible download is reported to the listener`() {
        val (manager, update) = updateWith(priority = 1, staleDays = null)
        var reported = 0
        update.registerListener(object : InAppUpdateListener {
            override fun onIncompleteAppUpdate() { reported++ }
        })
        // The fake must be walked through accept, start and complete in this order before it
        // reports a downloaded install state. The impl turns that state into exactly one
        // onIncompleteAppUpdate call.
        manager.userAcceptsUpdate()
        manager.downloadStarts()
        manager.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, reported)
    }
}
