/*
 * Checks ReaderUtils' statistics over a Reader's history of scan times and its extraction of text
 * from raw scan-response bytes, with each Reader built from a timestamp list and optional response
 * bytes. In those bytes a header's high nibble is the field type and its low nibble the count of
 * data bytes that follow, and the parser jumps over whole fields, so data bytes are never read as
 * headers.
 */
package com.selbevia.origo.statistics.internal.reader

import com.assaabloy.mobilekeys.api.ble.Reader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ReaderUtilsTest {

    private fun reader(history: List<Long>, scanResponse: ByteArray? = null) = Reader(history, scanResponse)

    @Test
    fun scanIntervalStatsFollowTheDocumentedExample() {
        // Intervals 50 and -20: mean 30 / 2, max |50|, sqrt(((50-15)² + (-20-15)²) / 2)
        val reader = reader(listOf(100L, 150L, 130L))
        assertEquals(15L, ReaderUtils.meanScanInterval(reader))
        assertEquals(50L, ReaderUtils.maxScanInterval(reader))
        // Both deviations are 35, so the variance is (1225 + 1225) / 2 = 1225 and its square root
        // 35.
        assertEquals(35L, ReaderUtils.scanIntervalStdDev(reader))
    }

    @Test
    fun fewerThanTwoScansGiveZeroStats() {
        // A single timestamp yields no interval at all.
        val reader = reader(listOf(100L))
        assertEquals(0L, ReaderUtils.meanScanInterval(reader))
        assertEquals(0L, ReaderUtils.maxScanInterval(reader))
        assertEquals(0L, ReaderUtils.scanIntervalStdDev(reader))
    }

    @Test
    fun scanResponseTextIsTheFirstType2Field() {
        // 0x13: type 1, length 3 is skipped; 0x25: type 2, length 5
        val data = byteArrayOf(0x13, 'a'.code.toByte(), 'b'.code.toByte(), 'c'.code.toByte(),
            0x25, 'H'.code.toByte(), 'e'.code.toByte(), 'l'.code.toByte(), 'l'.code.toByte(), 'o'.code.toByte())
        assertEquals("Hello", ReaderUtils.scanResponseText(reader(emptyList(), data)))
    }

    @Test
    fun anotherFieldsDataIsNotReadAsAHeader() {
        // 0x11: type 1, length 1, whose data byte 0x2A would read as a type 2 header
        val data = byteArrayOf(0x11, 0x2A, 0x22, 'O'.code.toByte(), 'K'.code.toByte())
        // Skipping the type 1 field's one data byte lands on 0x22, type 2 with two bytes, giving
        // "OK".
        assertEquals("OK", ReaderUtils.scanResponseText(reader(emptyList(), data)))
    }

    @Test
    fun truncatedType2FieldReturnsWhatRemains() {
        // The header announces 5 data bytes but only 2 follow; those two are returned.
        val data = byteArrayOf(0x25, 'H'.code.toByte(), 'i'.code.toByte())
        assertEquals("Hi", ReaderUtils.scanResponseText(reader(emptyList(), data)))
    }

    @Test
    fun noScanResponseOrNoType2FieldGivesEmptyText() {
        assertEquals("", ReaderUtils.scanResponseText(reader(emptyList())))
        // The only field, 0x11, is type 1, so there is no type 2 text.
        assertEquals("", ReaderUtils.scanResponseText(reader(emptyList(), byteArrayOf(0x11, 0x00))))
    }

    @Test
    fun nullReaderIsNotWrapped() {
        assertNull(ReaderUtils.wrapReader(null))
        assertNull(ReaderUtils.wrapAction(null))
    }
}
