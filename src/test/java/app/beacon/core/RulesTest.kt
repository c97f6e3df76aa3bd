/*
 * Checks the pure rules beneath ranging and triggers without starting the service. The tests set
 * options directly on the shared registry's settings and build bare beacons that carry only the
 * fields each rule reads. Filter chains are run through a private EventMonitor with its own
 * summary, so trigger counts are set by the test. tearDown clears the registry after each test.
 */
package app.beacon.core

import com.valtenor.sdk.BCBeacon.BCProximity
import com.valtenor.sdk.BCBeacon.BCSyncStatus
import com.valtenor.sdk.BCBeaconInternal
import com.valtenor.sdk.BCBeaconRegion
import com.valtenor.sdk.BCBeaconUpdates
import com.valtenor.sdk.BCCategory
import com.valtenor.sdk.BCCustomValue
import com.valtenor.sdk.BCEventFilter
import com.valtenor.sdk.BCEventSummary
import com.valtenor.sdk.BCNetworkAccess
import com.valtenor.sdk.BCNetworkAccessRole
import com.valtenor.sdk.BCTrigger
import com.valtenor.sdk.BCTriggeredEvent.BCTriggerState
import com.valtenor.sdk.IBCEventFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the beacon jobs rest on: RSSI smoothing, distance and proximity, region matching, list and event filters. */
class RulesTest {

    private val settings get() = ServiceRegistry.getInstance().settings

    @After
    fun tearDown() {
        // Clears the shared registry after each test, so options set here do not carry over into
        // the next one.
        ServiceRegistry.getInstance().clearInstances()
    }

    @Test
    fun rssiSmootherFollowsRisesFasterThanFallsAndDropsOutOfRangeReadings() {
        // The option is read at each update, so turning it off later in this test takes effect on
        // the next reading.
        settings.options["BC_OPTION_USE_RSSI_SMOOTHING"] = "true"
        val smoother = RssiSmoother()
        smoother.updateRssi("AA", -70)
        assertEquals(-70, smoother.rssi)
        smoother.updateRssi("AA", -60)          // rising: alpha 0.3
        // Worked step: -70 + 0.3 × (-60 - -70) = -67.
        assertEquals(-67, smoother.rssi)
        smoother.updateRssi("AA", -80)          // falling: alpha 0.2, -67 - 2.6
        // Worked step: -67 + 0.2 × (-80 - -67) = -69.6, which is reported rounded as -70.
        assertEquals(-70, smoother.rssi)
        smoother.updateRssi("AA", 0)            // 0 and below -100 are not readings
        smoother.updateRssi("AA", -101)
        // Both invalid readings are skipped, so the value stays at -70.
        assertEquals(-70, smoother.smoothedRssi)

        // A smoother seeded from a previous session reports the seed, then weighs it twice against the first reading.
        val seeded = RssiSmoother(RssiSmoother().apply { updateRssi("AA", -60) })
        assertEquals(-60, seeded.rssi)
        seeded.updateRssi("AA", -75)
        // Worked step: (2 × -60 + -75) / 3 = -65.
        assertEquals(-65, seeded.rssi)

        settings.options["BC_OPTION_USE_RSSI_SMOOTHING"] = "false"
        smoother.updateRssi("AA", -90)
        // With smoothing off, the raw reading is reported unchanged.
        assertEquals(-90, smoother.rssi)
    }

    @Test
    fun distanceFromRssiAndProximityBands() {
        assertEquals(1.0, BeaconMatchers.rssiToDistance(-59, -59), 1e-9)
        // Distance is 10^((measured power - RSSI) / 20). A reading 10 dB below the 1 m power gives
        // 10^0.5 = √10 m, and one 20 dB above it gives 0.1 m.
        assertEquals(Math.sqrt(10.0), BeaconMatchers.rssiToDistance(-69, -59), 1e-9)
        assertEquals(0.1, BeaconMatchers.rssiToDistance(-39, -59), 1e-9)

        // The bands: zero, negative and NaN distances are unknown, below 0.5 m is immediate, 0.5 m
        // up to under 3 m is near, and 3 m or more is far.
        val bands = mapOf(
            0.0 to BCProximity.BC_PROXIMITY_UNKNOWN, -1.0 to BCProximity.BC_PROXIMITY_UNKNOWN,
            Double.NaN to BCProximity.BC_PROXIMITY_UNKNOWN, 0.49 to BCProximity.BC_PROXIMITY_IMMEDIATE,
            0.5 to BCProximity.BC_PROXIMITY_NEAR, 2.99 to BCProximity.BC_PROXIMITY_NEAR,
            3.0 to BCProximity.BC_PROXIMITY_FAR, 40.0 to BCProximity.BC_PROXIMITY_FAR)
        bands.forEach { (distance, proximity) -> assertEquals("$distance m", proximity, BeaconMatchers.distanceToProximity(distance)) }

        // A beacon with no ranged proximity takes it from its accuracy by the same bands.
        assertEquals(BCProximity.BC_PROXIMITY_FAR, beacon("B1", accuracy = 3.0).getProximity())
    }

    @Test
    fun regionsMatchOnTheFieldsTheySetOnly() {
        val uuid = "61687109-905F-4436-91F8-E602F514C96D"
        val b = beacon("B1").apply { proximityUUIDString = uuid.lowercase(); setMajor(1); setMinor(2) }
        val region = BCBeaconRegion(uuid, "r")
        assertTrue(BeaconMatchers.matches(b, region))                   // UUID compares without case, no major/minor: any
        region.major = 1; region.minor = 2
        assertTrue(BeaconMatchers.matches(b, region))
        region.minor = 3
        assertFalse(BeaconMatchers.matches(b, region))
        region.minor = null; region.major = 9
        assertFalse(BeaconMatchers.matches(b, region))
        b.setMinor(null); region.major = 1; region.minor = 2
        assertFalse(BeaconMatchers.matches(b, region))                  // a field the region sets must be on the beacon

        // The Eddystone matcher needs a namespace on both sides; a blank one matches nothing.
        assertFalse(BeaconMatchers.eddystoneNamespaceMatcher.matches(b, BCBeaconRegion()))

        assertEquals("u:1:2", BeaconMatchers.cacheKey("u", 1, 2))
        // With no major, the minor is left out of the key as well. A blank UUID gives no key at
        // all.
        assertEquals("u", BeaconMatchers.cacheKey("u", null, 2))
        assertNull(BeaconMatchers.cacheKey(" ", 1, 2))
    }

    @Test
    fun listFiltersSortUnknownDistanceLastAndKeepPermittedSyncedBeacons() {
        val unknown = beacon("U", accuracy = -1.0)
        val far = beacon("F", accuracy = 4.0)
        val near = beacon("N", accuracy = 0.8)
        // Sorted ascending by accuracy, with the negative, unknown accuracy placed after every
        // real distance: 0.8, then 4.0, then -1.
        assertEquals(listOf("N", "F", "U"), BeaconListFilters.sortByAccuracy(mutableListOf(unknown, far, near), true).map { it.beaconID })
        assertEquals(listOf("U", "N", "F"), BeaconListFilters.sortByAccuracy(mutableListOf(far, unknown, near), false).map { it.beaconID })

        val visitor = beacon("V", role = 1)
        val ranger = beacon("R", role = 2)
        val unsynced = beacon("X", role = 1).apply { syncStatus = BCSyncStatus.BC_SYNC_STATUS_NOT_SYNCED }
        // Only the synced beacon that permits role 1 stays. The role-2 beacon and the unsynced
        // role-1 beacon are both dropped.
        assertEquals(listOf("V"), BeaconListFilters.filterByPermittedRole(listOf(visitor, ranger, unsynced), 1).map { it.beaconID })
    }

    @Test
    fun lassoChainNeedsTheKeyTwoSamplesAndTakesTheClosestAveraged() {
        // The filters BCLassoManager installs for "triggerInRangeLasso", run as EventMonitor runs a trigger.
        val filters = listOf<IBCEventFilter>(
            BCEventFilter.filterByCustomValuesWithKeys(listOf("lasso")),
            BCEventFilter.filterApplySmoothedAccuracyOverTimeInterval(5000L),
            BCEventFilter.filterByClosestBeacon())
        val monitor = monitorFor(BCTrigger("triggerInRangeLasso", filters))
        val near = beacon("N", accuracy = 1.0, beaconValue = "lasso")
        val far = beacon("F", accuracy = 2.0, beaconValue = "lasso")
        val other = beacon("O", accuracy = 0.2, beaconValue = "other")

        // O is removed by the lasso key even though it is closest at 0.2 m. With only one sample
        // per beacon, the chain yields no event.
        assertNull("one sample is not enough to smooth", monitor.evaluate(listOf(near, far, other), null))
        near.setAccuracy(3.0)                                            // near averages 2.0, far 1.8
        far.setAccuracy(1.6)
        val event = monitor.evaluate(listOf(near, far, other), null)!!
        assertEquals(BCTriggerState.BC_TRIGGER_STATE_TRIGGERED, event.triggerState)
        val closest = event.filteredMicroLocation.beacons.single()
        assertEquals("F", closest.beaconID)
        // The closest beacon is reported with its averaged accuracy, (2.0 + 1.6) / 2 = 1.8.
        assertEquals(1.8, closest.accuracy!!, 1e-9)
        assertEquals(1.6, far.accuracy!!, 1e-9)                            // the report is a copy
        assertEquals(1, event.triggeredCount)
    }

    @Test
    fun zoneChainMatchesCategoryKeysAndTriggersExpireAfterTheirRepeatCount() {
        // ZoneMonitorInternal's trigger: custom-value keys on the beacon's categories, not on the beacon itself.
        val monitor = monitorFor(BCTrigger("zones", listOf<IBCEventFilter>(BCEventFilter.filterByCategoriesWithCustomValueKeys(listOf("zone")))))
        val inZone = beacon("Z", categoryValue = "zone")
        val ownValueOnly = beacon("O", beaconValue = "zone")
        val event = monitor.evaluate(listOf(inZone, ownValueOnly), null)!!
        // Only Z passes, because O has the key only among its own custom values, which this filter
        // does not read.
        assertEquals(listOf("Z"), event.filteredMicroLocation.beacons.map { it.beaconID })

        monitor.summary.triggeredCount = 1                               // BCEventManager records each trigger
        // With one trigger already recorded, the next matching evaluation still returns an event,
        // but in the expired state instead of triggered.
        assertEquals(BCTriggerState.BC_TRIGGER_STATE_EXPIRED, monitor.evaluate(listOf(inZone), null)!!.triggerState)
    }

    @Test
    fun exitFiltersStillRunWhenNothingIsHeard() {
        // The first pass only records E as heard, so there is no event yet. The 10 ms sleep then
        // exceeds the 1 ms unmatched interval.
        val monitor = monitorFor(BCTrigger("exit", listOf<IBCEventFilter>(BCEventFilter.filterByExitedBeaconAfterTimeIntervalUnmatched(1L))))
        assertNull(monitor.evaluate(listOf(beacon("E", accuracy = 1.0)), null))
        Thread.sleep(10)
        // After E has gone unheard past the interval, the empty pass still runs the exit filter
        // and reports E.
        assertEquals(listOf("E"), monitor.evaluate(emptyList<BCBeaconInternal>(), null)!!.filteredMicroLocation.beacons.map { it.beaconID })
        // A plain filter does not run on an empty list.
        val plain = monitorFor(BCTrigger("plain", listOf<IBCEventFilter>(BCEventFilter.filterByEnteredAnyBeaconResetAfterTimeIntervalAllUnmatched(0L))))
        assertNull(plain.evaluate(emptyList<BCBeaconInternal>(), null))
    }

    /**
     * Each monitor starts with a fresh summary, which evaluate consults for the trigger count, as
     * the expiry check above shows.
     */
    private fun monitorFor(trigger: BCTrigger) = EventMonitor().apply {
        setTrigger(trigger)
        summary = BCEventSummary()
    }

    private fun beacon(
        id: String, accuracy: Double? = null, role: Int? = null,
        beaconValue: String? = null, categoryValue: String? = null,
    ) = BCBeaconInternal().apply {
        beaconID = id
        serialNumber = "SN-$id"
        syncStatus = BCSyncStatus.BC_SYNC_STATUS_SYNCED
        if (accuracy != null) setAccuracy(accuracy)
        if (role != null) networkAccess = BCNetworkAccess().apply { permittedRoles = arrayOf(BCNetworkAccessRole().apply { this.id = role }) }
        // beaconValue becomes a custom-value key on the beacon itself, and categoryValue becomes a
        // key on one of its categories, matching the two kinds of key filter tested above.
        if (beaconValue != null) customValues = arrayOf(BCCustomValue().apply { key = beaconValue; value = "v" })
        if (categoryValue != null) categories = arrayOf(BCCategory().apply { customValues = arrayOf(BCCustomValue().apply { key = categoryValue; value = "lobby" }) })
        setAdData(mapOf(BCBeaconUpdates.BC_AD_DATA_TYPE_KEY to BCBeaconUpdates.BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY), BCBeaconUpdates.BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY)
    }
}
