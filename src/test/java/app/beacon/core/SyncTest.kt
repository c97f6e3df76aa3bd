/*
 * Drives the beacon SDK against the scripted HTTP server `api`. Each test seeds sites, beacons or
 * regions, starts the SDK, then polls the handler, tracker, event bus or storage until the
 * expected state holds. The sync tests check the paged full fetch, the incremental fetch keyed by
 * modifiedAfter and a single-site refresh, using the requests the server recorded. The upload
 * tests check that queued visits and events are held back while the app token is not verified,
 * batched, and carried over a failed post. The last test stops and restarts the SDK and reads the
 * same rows back through a new storage object.
 */
package app.beacon.core

import com.valtenor.sdk.BCBeacon
import com.valtenor.sdk.BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED
import com.valtenor.sdk.BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED
import com.valtenor.sdk.BCBeaconVisit
import com.valtenor.sdk.BCEvent
import com.valtenor.sdk.BeaconTestBase
import com.valtenor.sdk.ValteNorSDK
import com.valtenor.sdk.ValteNorSDKService
import java.util.Collections
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** Sync of sites and beacons from the stand-in, upload of visits and events, and what SQLite keeps across a restart. */
class SyncTest : BeaconTestBase() {
    /**
     * Handed to the SDK through options(). It stays empty unless syncAllBeacons sets it, which
     * happens just before startPurring.
     */
    private var extra = emptyMap<String, String>()
    override fun options() = extra

    /**
     * This is a getter, so every use calls getInstance() again. After clearInstances and a new
     * start, the test therefore reaches whatever registry exists then rather than the old one.
     */
    private val registry get() = ServiceRegistry.getInstance()
    private val handler get() = registry.handler

    /**
     * Adds beacon n with serial SN<n> and minor n. The last two octets of its Bluetooth address
     * are n's high and low byte, so every n up to 65535 gets its own address; for example, n = 300
     * gives 300 / 256 = 1 and 300 % 256 = 44, so AA:BB:CC:00:01:2C. The outer format has only the
     * one %s, so modifiedAt must contain no % sign.
     */
    private fun seedBeacon(n: Int, siteID: String, modifiedAt: String) = api.addBeacon(
        """{"beaconID":"b$n","serialNumber":"SN$n","name":"Beacon $n","siteID":"$siteID","bluetoothAddress":"%s",
           "proximityUUIDString":"$DEFAULT_UUID","major":1,"minor":$n,"modifiedAt":"$modifiedAt",
           "networkAccess":{"ownership":{"id":1},"permittedRoles":[{"id":1}]}}""".format("AA:BB:CC:00:%02X:%02X".format(n / 256, n % 256)))

    /**
     * Parses with the pattern the seeded modifiedAt strings follow, so a seeded value can be
     * compared with a Date the SDK holds.
     */
    private fun date(text: String) = DateJsonAdapter.parseDate("yyyy-MM-dd'T'HH:mm:ss'Z'", text)

    /** The app switches on caching all of its beacons (the SDK's option) and asks for a sync as a ranged beacon does. */
    private fun syncAllBeacons() {
        extra = mapOf("BC_OPTION_CACHE_ALL_BEACONS_FOR_APP" to "true")
        startPurring()
        assertTrue(handler.syncStaleCache())
    }

    /**
     * Only the beacon-list requests, in the order the server recorded them. The tests use them to
     * check paging and modifiedAfter.
     */
    private fun beaconRequests() = api.requests().filter { it.path == "beacons" }

    /**
     * A full sync of 30 beacons over two sites comes first. Then comes an incremental sync after
     * three changes on the server, and then a refresh of one site. Each stage is checked both in
     * memory and in SQLite.
     */
    @Test
    fun fullSyncThenAnIncrementalOneBringingOnlyWhatChanged() {
        api.addSite("""{"siteID":"s1","name":"Lobby","modifiedAt":"2026-12-01T09:00:00Z"}""")
        api.addSite("""{"siteID":"s2","name":"Annex","modifiedAt":"2026-12-01T09:00:01Z"}""")
        // Beacons 1 to 15 belong to s1 and 16 to 30 to s2. Each modifiedAt is one second later
        // than the one before, so beacon 30 carries the newest time, and that is the value the
        // incremental sync must send as modifiedAfter.
        for (n in 1..30) seedBeacon(n, if (n <= 15) "s1" else "s2", "2026-12-01T10:00:%02dZ".format(n))
        // Sent as DEFAULT_UUID.lowercase(), while the region check below compares with
        // DEFAULT_UUID itself. The two must therefore match once the SDK has read the region.
        api.addRegion("""{"identifier":"lobby","proximityUUIDString":"${DEFAULT_UUID.lowercase()}","major":1}""")
        // The listener fills it while waitFor reads it, hence the synchronized set.
        val synced = Collections.synchronizedSet(HashSet<String>())
        handler.addListener("SyncTest", object : BeaconListener() {
            // The test counts every serial reported here as synced. After the incremental sync the
            // set must hold exactly the two beacons that changed.
            override fun onBeaconsLost(beacons: List<BCBeacon>) { beacons.forEach { synced += it.serialNumber } }
        })
        syncAllBeacons()
        // Regions are fetched apart from the beacon sync; the wait below includes the lobby region
        // showing up in monitoredRegions.
        registry.beaconRegionManager.refresh()
        val tracker = registry.tracker
        // All five conditions are awaited together, since the beacon count, the region, the two
        // site statuses and both event-bus operations settle on their own schedules.
        waitFor("the full sync") {
            handler.beacons.size == 30 && registry.eventBus.currentGeneralOperation.isFinished && "lobby" in handler.monitoredRegions &&
                listOf("s1", "s2").all { tracker.getSite(it)?.syncStatus == BC_SYNC_STATUS_SYNCED } &&
                registry.eventBus.currentSiteOperation.isFinished
        }
        // Two pages of the stand-in's 25 joined; the second asked with the perPage the first answer gave.
        assertEquals(listOf("1" to null, "2" to "25"), beaconRequests().map { it.query["page"] to it.query["perPage"] })
        // No modifiedAfter on the first page: nothing was cached yet, so this is a full fetch.
        assertNull(beaconRequests()[0].query["modifiedAfter"])
        assertEquals("Annex", tracker.getSite("s2").name)
        assertEquals(DEFAULT_UUID, handler.monitoredRegions["lobby"]!!.proximityUUIDString)
        // The caches are in SQLite too.
        val storage = handler.cacheStore
        // The stored site is waited for, and the beacon row is then read straight away.
        waitFor("the sites stored") { storage.getSiteById("s2") != null }
        assertEquals("Beacon 7", storage.getBeaconBySerialNumber("SN7").name)

        // On the server a beacon is renamed, one is added and a site renamed; a day later the cache is due a refresh.
        api.updateBeacon("b3", """{"name":"Beacon 3 moved","modifiedAt":"2026-12-02T08:00:00Z"}""")
        seedBeacon(31, "s2", "2026-12-02T08:00:01Z")
        api.updateSite("s1", """{"name":"Main lobby","modifiedAt":"2026-12-02T08:00:00Z"}""")
        // The full sync's start moves two days back (2 × 86,400,000 ms) and the last success two
        // hours back (2 × 3,600,000 ms). This makes the cache due for a refresh without the test
        // having to wait.
        val fullSyncStarted = Date(System.currentTimeMillis() - 2 * 86_400_000L)
        handler.globalSyncState.startedAt = fullSyncStarted
        handler.globalSyncState.lastSuccessAt = Date(System.currentTimeMillis() - 2 * 3_600_000L)
        // SN1 is not among the changes. Its syncedAt is set to the old full-sync start, and the
        // UNAUTHORIZED check below then shows that the incremental result did not sweep it.
        handler.getBeaconBySerialNumber("SN1").syncedAt = fullSyncStarted
        synced.clear()
        // The request count is taken first, so drop(before) leaves only the requests of the
        // incremental sync.
        val before = api.requests().size
        assertTrue(handler.syncStaleCache())
        // Sites are queued through the event bus with the tracker's lastModifiedAt. The sites
        // request must then carry s2's time, the newer of the two seeded sites, as modifiedAfter.
        registry.eventBus.queueAllSitesForApp(tracker.lastModifiedAt)
        waitFor("the incremental sync") {
            synced == setOf("SN3", "SN31") && tracker.getSite("s1")?.name == "Main lobby" && registry.eventBus.currentGeneralOperation.isFinished
        }
        val asked = api.requests().drop(before)
        // single() also asserts that this sync made exactly one beacons request and one sites
        // request. The two changed beacons fit on one page.
        assertEquals("2026-12-01T10:00:30Z", asked.single { it.path == "beacons" }.query["modifiedAfter"])
        assertEquals("2026-12-01T09:00:01Z", asked.single { it.path == "sites" }.query["modifiedAfter"])
        assertEquals(31, handler.beacons.size)
        assertEquals("Beacon 3 moved", handler.getBeaconBySerialNumber("SN3").name)
        // assertSame: SN2's site is the very object the tracker holds, so a beacon that did not
        // change still sees the renamed site.
        assertSame(tracker.getSite("s1"), handler.getBeaconBySerialNumber("SN2").site)
        // An incremental result is not a full one: no sweep of the beacons it did not bring, no new full-sync time.
        assertNotEquals(BC_SYNC_STATUS_UNAUTHORIZED, handler.getBeaconBySerialNumber("SN1").syncStatus)
        assertEquals(fullSyncStarted, handler.globalSyncState.startedAt)
        assertEquals(date("2026-12-02T08:00:01Z"), handler.globalSyncState.lastFailureAt)
        waitFor("the renamed site stored") { storage.getSiteById("s1")?.name == "Main lobby" }

        // One stale site is fetched alone (sites/{id}) and cached as synced.
        api.updateSite("s2", """{"name":"North annex"}""")
        // Asks for one site by id. The tracker's copy and the stored row must both take the new
        // name.
        registry.eventBus.queueSiteCacheBySiteId("s2")
        waitFor("the site refreshed") { tracker.getSite("s2")?.name == "North annex" }
        assertEquals(BC_SYNC_STATUS_SYNCED, tracker.getSite("s2").syncStatus)
        waitFor("the refreshed site stored") { storage.getSiteById("s2")?.name == "North annex" }
    }

    /**
     * With the server's 25 a page (as the first test shows), 120 beacons would take 5 pages. The
     * SDK is expected to start again at page 1 with perPage 100, so the expected requests are page
     * 1 with no perPage, then pages 1 and 2 at 100 (100 + 20).
     */
    @Test
    fun fivePagesOrMoreAreFetchedAgainAHundredAPage() {
        for (n in 1..120) seedBeacon(n, "s1", "2026-12-01T10:00:00Z")
        syncAllBeacons()
        waitFor("120 beacons") { handler.beacons.size == 120 }
        assertEquals(listOf("1" to null, "1" to "100", "2" to "100"), beaconRequests().map { it.query["page"] to it.query["perPage"] })
    }

    /**
     * A finished foreground visit to SN1 in s1. Only beaconVisitID varies with n, so the posted
     * order can be read from the ids.
     */
    private fun visit(n: Int) = BCBeaconVisit().apply {
        beaconVisitID = "visit-$n"; serialNumber = "SN1"; siteID = "s1"; beganAt = Date(); endedAt = Date()
        beganInBackground = false; endedInBackground = false
    }

    @Test
    fun visitsAndEventsArePostedAndLeaveTheQueue() {
        val uploads = registry.logger
        // Queued while the app token is not verified: nothing is posted.
        setTokenStatus(ValteNorSDK.BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_INVALID)
        // Six visits are queued while the token is invalid. The wait expects the queue emptied and
        // the current operation cancelled, with nothing posted.
        for (n in 1..6) uploads.addBeaconVisit(visit(n))
        waitFor("the refused posts dropped") { uploads.pendingOperations.isEmpty() && uploads.currentOperation.isCancelled }
        assertTrue(api.visits().isEmpty())

        // Once the token is verified, one more visit makes seven. The check below expects visit-1
        // to visit-7 in order, so the six refused earlier must still reach the server.
        setTokenStatus(ValteNorSDK.BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_VERIFIED)
        uploads.addBeaconVisit(visit(7))
        uploads.addEvent(BCEvent().apply { eventID = "event-1"; eventName = "entered lobby"; beganAt = Date() })
        waitFor("the posts") { api.visits().size == 7 && api.events().size == 1 }
        // Seven visits at five a post give two visit POSTs, one of 5 and one of 2, as counted
        // next.
        assertEquals((1..7).map { "visit-$it" }, api.visits().map { it["beaconVisitID"].asString })
        assertEquals("entered lobby", api.events().single()["eventName"].asString)
        // At most five visits a post.
        assertEquals(2, api.requests().count { it.method == "POST" && it.path == "beaconvisits" })
        // Both in-memory queues must be empty once the posts succeed.
        assertTrue(uploads.beaconVisitQueue.isEmpty())
        assertTrue(uploads.eventQueue.isEmpty())
        // getBeaconVisits(null, null) reads every stored visit. The seven with lastPostedAt set
        // are waited for rather than read at once.
        waitFor("the posted visits stored") { handler.cacheStore.getBeaconVisits(null, null).count { it.lastPostedAt != null } == 7 }
    }

    @Test
    fun eventsOfAFailedPostGoWithTheNextOne() {
        // Only the next events request fails with 500; the one after it succeeds.
        api.failNext("events", 500)
        registry.logger.addEvent(BCEvent().apply { eventID = "event-1"; eventName = "entered lobby"; beganAt = Date() })
        // Both parts are needed: the 500 must be recorded and the logger's operation finished.
        // Only then is event-2 queued, so the single post that follows must carry both events, the
        // failed one first.
        waitFor("the failed post") { api.requests().any { it.path == "events" && it.status == 500 } && registry.logger.currentOperation.isFinished }
        registry.logger.addEvent(BCEvent().apply { eventID = "event-2"; eventName = "left lobby"; beganAt = Date() })
        waitFor("the next post") { api.events().isNotEmpty() }
        assertEquals(listOf("event-1", "event-2"), api.events().map { it["eventID"].asString })
    }

    @Test
    fun anEventNamedBeyondAsciiIsPostedWhole() {
        // The accented letters check that the body's text encoding keeps non-ASCII characters
        // through to the server.
        registry.logger.addEvent(BCEvent().apply { eventID = "event-1"; eventName = "entrée Zürich"; beganAt = Date() })
        waitFor("the post") { api.events().isNotEmpty() }
        assertEquals("entrée Zürich", api.events().single()["eventName"].asString)
    }

    @Test
    fun postedEventsOverTheCapAreTrimmedOldestFirst() {
        val storage = service!!.storage
        val now = System.currentTimeMillis()
        // Event e<n> begins n minutes before now, so e1 is the newest and e4 the oldest. All four
        // are already marked as posted.
        for (n in 1..4) storage.saveEvent(BCEvent().apply {
            eventID = "e$n"; beganAt = Date(now - n * 60_000L); endedAt = beganAt; lastPostedAt = Date(now)
        })
        // None of the events is older than the one-day cutoff, so any removal comes from the cap
        // of 2. The two newest, e1 and e2, must remain.
        storage.deleteOldEvents(Date(now - 86_400_000L), 2)
        assertEquals(setOf("e1", "e2"), storage.getEvents(null, null).map { it.eventID }.toSet())
    }

    /**
     * Syncs one site and beacon, posts an event and stores an unfinished visit. It then stops the
     * SDK, clears the registry and starts again, checking the rows and the sync state through a
     * new storage object.
     */
    @Test
    fun syncedAndQueuedDataAreInSqliteAfterARestart() {
        api.addSite("""{"siteID":"s1","name":"Lobby"}""")
        seedBeacon(1, "s1", "2026-12-01T10:00:00Z")
        syncAllBeacons()
        waitFor("the sync") {
            handler.cacheStore.getSiteById("s1") != null && handler.beacons.size == 1 && registry.eventBus.currentGeneralOperation.isFinished
        }
        val storage = service!!.storage
        registry.logger.addEvent(BCEvent().apply { eventID = "event-1"; eventName = "entered lobby"; beganAt = Date() })
        // The stored event must carry lastPostedAt before the restart, since the restarted storage
        // is checked for it.
        waitFor("the event posted and stored") { storage.getEvents(null, null).any { it.lastPostedAt != null } }
        // A visit begun and not ended, as the visit tracker keeps it until it ends.
        storage.saveBeaconVisit(BCBeaconVisit().apply {
            beaconVisitID = "open"; serialNumber = "SN1"; beganAt = Date(); beganInBackground = false; endedInBackground = false
        })
        // Read before the restart. It must be set, because the check after the restart compares
        // against it.
        val fullSyncStarted = handler.globalSyncState.startedAt
        assertNotNull(fullSyncStarted)

        // The test waits until ValteNorSDKService.instance is null and clears the registry before
        // startPurring. The restarted SDK is then built from new instances.
        ValteNorSDK.stopPurring()
        waitFor("the SDK stopped") { ValteNorSDKService.instance == null }
        registry.clearInstances()
        startPurring()

        val restarted = service!!.storage
        // A different storage object, so the reads below come from the database rather than from
        // the object used before the stop.
        assertNotSame(storage, restarted)
        assertEquals("Beacon 1", restarted.getBeaconBySerialNumber("SN1").name)
        assertEquals("Lobby", restarted.getSiteById("s1").name)
        assertNotNull(restarted.getEvents(null, null).single { it.eventID == "event-1" }.lastPostedAt)
        // A where clause with one bound argument selects the visit by id. Its endedAt must still
        // be null after the restart.
        val open = restarted.getBeaconVisits("beaconVisitID = ?", arrayOf("open")).single()
        assertNull(open.endedAt)
        // The restarted SDK takes its sync state from SQLite: the full sync is not done again.
        assertEquals(fullSyncStarted, handler.globalSyncState.startedAt)
        // Together with the equal startedAt, this shows that the restart does not schedule a new
        // full sync.
        assertFalse(handler.isFullSyncDue)
    }
}
