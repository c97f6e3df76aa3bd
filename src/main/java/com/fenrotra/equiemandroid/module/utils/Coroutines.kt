package com.fenrotra.equiemandroid.module.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Coroutines {

    /**
     * Runs work on the IO dispatcher, then hands its result to callback on the main thread. An
     * exception thrown by work is not caught here.
     */
    fun <T> ioThenMain(work: suspend () -> T, callback: (T) -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch {
            val data = withContext(Dispatchers.IO) { work() }
            callback(data)
        }

    /**
     * Runs work on the IO dispatcher. On the main thread, onSuccess gets its result, or onError
     * gets the exception work threw; exactly one of them is called.
     */
    fun <T> ioThenMain(work: suspend () -> T, onError: (Exception) -> Unit, onSuccess: (T) -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch {
            val data = try {
                withContext(Dispatchers.IO) { work() }
            } catch (e: Exception) {
                onError(e)
                return@launch
            }
            onSuccess(data)
        }
}
