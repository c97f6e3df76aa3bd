/*
 * Tests entry, exit, site, zone and visit events against the running service. Each scenario first
 * puts beacons into the handler's cache with cache(), which returns the cached object. range()
 * then stamps that object as discovered and hands copies with a fixed reading to the ranger
 * callback, and rangeNothingUntil feeds empty passes until a condition holds. Listeners, a tracker
 * callback and zone monitors record what they hear as strings or IDs, which the assertions
 * compare.
 */
package app.beacon.core

import com.valtenor.sdk.BCBeacon
import com.valtenor.sdk.BCBeaconInternal
import com.valtenor.sdk.BCBeaconUpdates
import com.valtenor.sdk.BCCategory
import com.valtenor.sdk.BCCustomValue
import com.valtenor.sdk.BCNetworkAccess
import com.valtenor.sdk.BCNetworkAccessRole
import com.valtenor.sdk.BCSiteInternal
import com.valtenor.sdk.BCZone
import com.valtenor.sdk.BCZoneMonitorCallback
import com.valtenor.sdk.BeaconTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Date

/**
 * Enter/exit, zones and visits with the SDK started as an app starts it (BeaconTestBase), the ranged passes handed to
 * BeaconManager's ranging dispatch the way BeaconRanger hands them over (the ranger's own thread is stopped, so the
 * test decides what each pass hears).
 */
class EventsTest : BeaconTestBase() {

    /**
     * Looked up on every access, so it always refers to the registry instance current at that
     * moment.
     */
    private val registry get() = ServiceRegistry.getInstance()

    /**
     * Visit tracking is on, and the minimum holding interval is 1 ms, so a visit can end after the
     * 5 ms sleep in the visit test.
     */
    override fun options() = mapOf(
        "BC_OPTION_BEACON_VISIT_TRACKING_ENABLED" to "true",
        "BC_OPTION_MINIMUM_VISIT_HOLDING_INTERVAL_IN_MILLISECONDS" to "1")

    @Before
    fun handOverRanging() {
        // With the ranger's loop stopped, every pass comes from the test's own onBeaconsRanged
        // calls. The assertion confirms that onCreate had already started discovery.
        registry.handler.ranger.stopRanging()
        assertTrue(registry.handler.isDiscovering)
    }

    @Test
    fun heardBeaconEntersThenExitsOnceNoLongerHeard() {
        val beacon = cache(beacon("SN-E"))
        val entered = mutableListOf<String>()
        val exited = mutableListOf<String>()
        registry.backgroundMonitor.addListener("events-test", object : BeaconListListener {
            override fun onBeaconsEntered(beacons: List<BCBeacon>) { beacons.mapTo(entered) { it.serialNumber } }
            override fun onBeaconsExited(beacons: List<BCBeacon>) { beacons.mapTo(exited) { it.serialNumber } }
            override fun wantsAllBeacons() = false
        })

        range(beacon)
        range(beacon)
        // Two heard passes still give a single entered notice, because the beacon is not entered
        // again until it has exited.
        assertEquals(listOf("SN-E"), entered)
        // Exit is not immediate: it takes more than one silent pass, which the pass count checked
        // below confirms.
        val misses = rangeNothingUntil { exited.isNotEmpty() }
        assertEquals(listOf("SN-E"), exited)
        assertTrue("exit after several silent passes, took $misses", misses > 1)
        range(beacon)                                                    // heard again: entered again
        assertEquals(listOf("SN-E", "SN-E"), entered)
    }

    @Test
    fun zoneAndSiteAreEnteredAndExitedThroughTheEventTrigger() {
        api.addSite("""{"siteID":"S1","name":"Tower"}""")         // the stand-in knows it too, should the SDK refresh it
        // The site is put into the tracker's cache, marked synced, before any beacon naming it is
        // ranged.
        registry.tracker.cacheSite(BCSiteInternal().apply { setSiteID("S1"); setName("Tower"); setSyncStatus(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED) })
        val beacon = cache(beacon("SN-Z", siteID = "S1", zone = "Lobby"))
        val calls = mutableListOf<String>()
        val callback = object : BCZoneMonitorCallback {
            override fun didEnterSite(site: BCSiteInternal) { calls += "enterSite ${site.siteID}" }
            override fun didExitSite(site: BCSiteInternal) { calls += "exitSite ${site.siteID}" }
            override fun willSuspendMonitoringInSite(site: BCSiteInternal, resumeAt: Date) {}
            override fun willResumeMonitoringInSite(site: BCSiteInternal) {}
            override fun didEnterZone(zone: BCZone) { calls += "enterZone ${zone.identifier}" }
            override fun didReenterZone(zone: BCZone) { calls += "reenterZone ${zone.identifier}" }
            override fun didExitZone(zone: BCZone) { calls += "exitZone ${zone.identifier}" }
            override fun didDwellInZone(zone: BCZone, minutes: Int) {}
            override fun inZone(zone: BCZone, enteredAt: Long, lastRangedAt: Long, duration: Long) {}
            override fun didRangeBeacons(beacons: List<*>, zone: BCZone) { calls += "range ${zone.identifier} ${beacons.size}" }
        }
        // Watches the category custom-value key "zone". The beacon's value "Lobby" comes back as
        // zone "lobby", so the assertions use the lower-case identifier.
        val zones = ZoneMonitorInternal(callback, listOf("zone"))
        zones.startMonitoringZones()

        range(beacon)
        // Compared as sets so the test does not depend on the order of the site, zone and ranging
        // notices. The ranging notice reports one beacon in the zone.
        assertEquals(setOf("enterSite S1", "enterZone lobby", "range lobby 1"), calls.toSet())
        calls.clear()
        // Waits for both the zone exit and the site exit, which follow only after some silent
        // passes.
        rangeNothingUntil { calls.size >= 2 }
        assertEquals(setOf("exitZone lobby", "exitSite S1"), calls.toSet())
        zones.stopMonitoringZones()
    }

    @Test
    fun aSuspendedSiteNoLongerCachedResumesOnceCachedAgain() {
        fun site() = BCSiteInternal().apply {
            setSiteID("S1"); setName("Tower"); setSyncStatus(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED)
            // The site carries the custom value suspensiontime set to 600, and the test expects a
            // suspend notice for it.
            customValues = arrayOf(BCCustomValue().apply { key = "suspensiontime"; value = "600" })
        }
        registry.tracker.cacheSite(site())
        val calls = mutableListOf<String>()
        val callback = object : BCZoneMonitorCallback {
            override fun didEnterSite(site: BCSiteInternal) {}
            override fun didExitSite(site: BCSiteInternal) {}
            override fun willSuspendMonitoringInSite(site: BCSiteInternal, resumeAt: Date) { calls += "suspend ${site.siteID}" }
            override fun willResumeMonitoringInSite(site: BCSiteInternal) { calls += "resume ${site.siteID}" }
            override fun didEnterZone(zone: BCZone) {}
            override fun didReenterZone(zone: BCZone) {}
            override fun didExitZone(zone: BCZone) {}
            override fun didDwellInZone(zone: BCZone, minutes: Int) {}
            override fun inZone(zone: BCZone, enteredAt: Long, lastRangedAt: Long, duration: Long) {}
            override fun didRangeBeacons(beacons: List<*>, zone: BCZone) {}
        }
        val zones = ZoneMonitorInternal(callback, listOf("zone"))
        zones.startMonitoringZones()
        zones.suspendMonitoringZonesInAllSites()
        assertEquals(listOf("suspend S1"), calls)

        // While the suspended site is missing from the tracker's cache, resuming produces no
        // notice. After the site is cached again, the same call produces the resume.
        registry.tracker.removeSite(registry.tracker.getSite("S1"))
        zones.resumeMonitoringZonesInAllSites()
        assertEquals(listOf("suspend S1"), calls)
        registry.tracker.cacheSite(site())
        zones.resumeMonitoringZonesInAllSites()
        assertEquals(listOf("suspend S1", "resume S1"), calls)
        zones.stopMonitoringZones()
    }

    @Test
    fun rangedBeaconStartsAVisitThatIsPostedAndEndedWhenItLeaves() {
        val beacon = cache(beacon("SN-V", role = 1))
        range(beacon)
        val visit = registry.scanner.getVisit("SN-V")
        assertTrue(visit.isCurrentlyVisiting)
        // Polls the recorded API requests for a posted visit with this serial number.
        waitFor("the visit's post") { api.visits().any { it.get("serialNumber")?.asString == "SN-V" } }
        // The upload's bookkeeping runs after the answer; an ended visit queued before it is done would be dropped there.
        waitFor("the posted visit saved") { storage().getBeaconVisits(null, null).any { it.serialNumber == "SN-V" && it.lastPostedAt != null } }

        Thread.sleep(5)                                                  // past the 1 ms holding interval
        // Silent passes end the visit, and getVisit then returns null. The ended visit is posted
        // again, this time with endedAt set.
        rangeNothingUntil { registry.scanner.getVisit("SN-V") == null }
        waitFor("the ended visit's post") { api.visits().any { it.get("serialNumber")?.asString == "SN-V" && it.get("endedAt")?.isJsonNull == false } }
    }

    @Test
    fun aSiteIsEnteredOnlyByItsOwnBeaconsProximity() {
        val entered = mutableListOf<String>()
        registry.tracker.addListener(this, object : LocationDataCallback { override fun onSiteEntered(site: BCSiteInternal) { entered += site.siteID } })
        for (id in listOf("S1", "S2")) registry.tracker.cacheSite(BCSiteInternal().apply { setSiteID(id); setSyncStatus(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED) })
        // These copies get their proximity set directly instead of through range(), so one pass
        // carries an unknown beacon in S1 and a near beacon in S2. Only S2 is entered.
        val unknown = cache(beacon("SN-U", siteID = "S1")).copyInternal().apply { setProximity(BCBeacon.BCProximity.BC_PROXIMITY_UNKNOWN) }
        val near = cache(beacon("SN-N", siteID = "S2")).copyInternal().apply { setProximity(BCBeacon.BCProximity.BC_PROXIMITY_NEAR) }
        registry.handler.ranger.callback.onBeaconsRanged(listOf(unknown, near))
        assertEquals(listOf("S2"), entered)
    }

    /** A synced beacon with the ValteNor iBeacon frame, as BeaconManager caches it after a sync. */
    private fun beacon(serial: String, siteID: String? = null, zone: String? = null, role: Int = 2) = BCBeaconInternal().apply {
        beaconID = "id-$serial"
        serialNumber = serial
        this.siteID = siteID
        setProximityUUIDString(DEFAULT_UUID)
        // Masking the serial's hash with 0xFFFF keeps the derived minor within the 16-bit range 0
        // to 65535.
        setMajor(1); setMinor(serial.hashCode() and 0xFFFF)
        setMeasuredPowerAt1Meter(-59)
        syncBeaconFromApi()
        networkAccess = BCNetworkAccess().apply { permittedRoles = arrayOf(BCNetworkAccessRole().apply { id = role }) }
        // The zone is a custom value on one of the beacon's categories, not on the beacon itself.
        if (zone != null) categories = arrayOf(BCCategory().apply { customValues = arrayOf(BCCustomValue().apply { key = "zone"; value = zone }) })
        setAdData(mapOf(BCBeaconUpdates.BC_AD_DATA_TYPE_KEY to BCBeaconUpdates.BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY), BCBeaconUpdates.BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY)
    }

    private fun storage() = com.valtenor.sdk.ValteNorSDKService.instance.storage

    private fun cache(beacon: BCBeaconInternal): BCBeaconInternal {
        registry.handler.cacheBeaconInternal(beacon)
        // Returns the object held in the handler's cache, looked up by serial number, so later
        // range() calls stamp that object. The !! fails the test if caching stored nothing.
        return registry.handler.getBeaconBySerialNumber(beacon.serialNumber)!!
    }

    /** One ranging pass hearing [beacons] at 1.4 m, handed over as BeaconRanger does. */
    private fun range(vararg beacons: BCBeaconInternal) {
        registry.handler.ranger.callback.onBeaconsRanged(beacons.map { beacon ->
            beacon.setLastDiscoveredAt(Date())
            beacon.copyInternal().apply {
                setRSSI(-62)
                // Worked reading: RSSI -62 against measured power -59 gives 10^(3/20), about 1.41
                // m, which falls in the near band.
                setAccuracy(BeaconMatchers.rssiToDistance(-62, -59))
                setProximity(BeaconMatchers.distanceToProximity(getAccuracy()))
            }
        })
    }

    /** Silent ranging passes until [done]; returns how many it took. */
    private fun rangeNothingUntil(done: () -> Boolean): Int {
        var passes = 0
        while (!done()) {
            // Gives up after 60 silent passes, so a missing exit fails the test instead of looping
            // forever.
            check(++passes <= 60) { "no exit after $passes silent passes" }
            registry.handler.ranger.callback.onBeaconsRanged(emptyList<BCBeacon>())
        }
        return passes
    }
}
