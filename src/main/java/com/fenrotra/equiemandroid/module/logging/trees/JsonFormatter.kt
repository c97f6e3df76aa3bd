/*
 * Turns one log entry into a single JSON object string. format writes severity, a timestamp and
 * editionId, then the calling frame's file, method and line. After those come the escaped message
 * and stack trace when present, and a nested device object, in that order. Each append helper
 * writes a leading comma, which is always added because the buffer already holds the opening
 * brace.
 */
package com.fenrotra.equiemandroid.module.logging.trees

import android.os.Build
import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class JsonFormatter : Formatter {

    /**
     * Holds labels for five priorities only; toLevel sends every other priority to the DEBUG
     * label.
     */
    private val levels = HashMap<Int, String>()

    init {
        levels[Log.VERBOSE] =
            "VERBOSE"
        levels[Log.DEBUG] =
            "DEBUG"
        levels[Log.INFO] =
            "INFO"
        levels[Log.WARN] =
            "WARNING"
        levels[Log.ERROR] =
            "ERROR"
    }

    override fun format(
        priority: Int,
        editionId: String,
        message: String,
        throwable: Throwable?
    ): String {
        val buffer = StringBuilder()
        buffer.append("{")
        buffer.append("\"severity\": \"").append(toLevel(priority)).append("\"")
        buffer.append(", ")
        // Building a new SimpleDateFormat on each call means no instance is shared across threads.
        // The Z pattern writes the zone offset, as in +0000.
        buffer.append("\"timestamp\": \"").append(
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.US
            ).format(Date())
        ).append("\"")
        buffer.append(", ").append("\"editionId\": \"").append(editionId).append("\"")
        appendFileInfo(buffer)
        appendMessage(buffer, message)
        appendThrowable(buffer, throwable)
        appendAnalytics(buffer)
        buffer.append("}")

        return buffer.toString()
    }

    private fun appendThrowable(buffer: StringBuilder, throwable: Throwable?) {
        if (throwable != null) {
            val sw = StringWriter()
            throwable.printStackTrace(PrintWriter(sw))
            if (buffer.isNotEmpty()) {
                buffer.append(", ")
            }

            buffer.append("\"exception\": \"").append(escape(sw.toString())).append("\"")
        }
    }

    private fun appendMessage(buffer: StringBuilder, message: String) {
        // An empty message leaves out the message key entirely instead of writing an empty string.
        if (!message.isEmpty()) {
            if (buffer.isNotEmpty()) {
                buffer.append(", ")
            }

            buffer.append("\"message\": \"").append(escape(message)).append("\"")
        }
    }

    private fun appendFileInfo(buffer: StringBuilder) {
        // Reads a fixed frame depth counted from getStackTrace itself. Adding or removing a call
        // between the logging call and here makes it report a different frame, and a shorter stack
        // throws ArrayIndexOutOfBoundsException.
        val stackTrace = Thread.currentThread().stackTrace[STACK_TRACE_INDEX]
        if (buffer.isNotEmpty()) {
            buffer.append(", ")
        }

        // lineNumber is written as a quoted string, and it is negative when the frame has no line
        // information.
        buffer.append("\"fileName\": \"").append(stackTrace.fileName).append("\"")
            .append(", ")
            .append("\"function\": \"").append(stackTrace.methodName).append("\"")
            .append(", ").append("\"line\": \"").append(stackTrace.lineNumber).append("\"")
    }

    /**
     * appVersion and appBuild are fixed literals, while the other values come from
     * android.os.Build. osVersion is the SDK integer, not the release name.
     */
    private fun appendAnalytics(buffer: StringBuilder) {
        if (buffer.isNotEmpty()) {
            buffer.append(", ")
        }

        buffer.append("\"device\": {")
            .append("\"appVersion\": \"").append(7523).append("\"")
            .append(", ").append("\"appBuild\": \"").append("3.15.0")
            .append("\"")
            .append(", ").append("\"deviceModel\": \"").append(Build.MODEL).append("\"")
            .append(", ").append("\"hostName\": \"").append(Build.HOST).append("\"")
            .append(", ").append("\"osVersion\": \"").append(Build.VERSION.SDK_INT).append("\"")
            .append(", ").append("\"brand\": \"").append(Build.BRAND).append("\"")
            .append(", ").append("\"deviceName\": \"").append(Build.DEVICE)
            .append("\"")
            .append("}")
    }

    /**
     * Only backslash, CR, LF, tab and double quote are replaced. Other characters pass through unchanged.
     */
    private fun escape(input: String): String {
        // Backslashes are doubled first so that the backslashes added by later replacements are
        // not doubled again; a lone quote becomes \" rather than \\".
        return input
            .replace("\\", "\\\\")
            .replace("\r", "\\r")
            .replace("\n", "\\n")
            .replace("\t", "\\t")
            .replace("\"", "\\\"")
    }

    private fun toLevel(priority: Int): String {
        // An unmapped priority such as ASSERT (7) is reported as DEBUG.
        return levels[priority] ?: levels.getValue(Log.DEBUG)
    }

    companion object {
        private const val STACK_TRACE_INDEX = 8
    }
}
