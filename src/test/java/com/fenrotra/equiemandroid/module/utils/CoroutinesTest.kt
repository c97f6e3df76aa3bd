/*
 * Robolectric tests for Coroutines.ioThenMain. Each callback writes its result or exception into a
 * local variable, and awaitMain polls that variable while draining the main looper until the
 * callback has run there.
 */
package com.fenrotra.equiemandroid.module.utils

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoroutinesTest {

    /**
     * Polls for up to 5 s. Each pass idles the main looper so posted callbacks run, then sleeps 5
     * ms so the background work can progress. If the result is still null after the deadline, the
     * !! below throws.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5_000
        while (result() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result()!!
    }

    @Test
    fun `work runs off the main thread and the result is delivered on it`() {
        var workThread: Thread? = null
        var delivered: Pair<Int, Thread>? = null
        // The work lambda records its own thread, so the test can check that it differs from the
        // main looper thread that receives 42.
        Coroutines.ioThenMain({ workThread = Thread.currentThread(); 6 * 7 }, { throw it }, { delivered = it to Thread.currentThread() })
        val (value, thread) = awaitMain { delivered }
        assertEquals(42, value)
        assertSame(Looper.getMainLooper().thread, thread)
        assertNotSame(thread, workThread)
    }

    @Test
    fun `an exception from work goes to onError only`() {
        var success = false
        var error: Exception? = null
        Coroutines.ioThenMain(work = { throw IllegalStateException("offline") }, onError = { error = it }, onSuccess = { success = true })
        assertEquals("offline", awaitMain { error }.message)
        // success must stay false, because a failing work call is expected to reach only onError.
        assertEquals(false, success)
    }

    @Test
    fun `callback form hands over the result`() {
        var delivered: String? = null
        Coroutines.ioThenMain(work = { "done" }, callback = { delivered = it })
        assertEquals("done", awaitMain { delivered })
    }
}
