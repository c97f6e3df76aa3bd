/*
 * Base class for Robolectric tests of the mobile access SDK. Before each test it starts an
 * embedded Moquette MQTT broker on a free local port and a HeliumServer connected to it. It then
 * makes HTTPS trust that server, seeds the ACU, its entries, the plan and two users, builds and
 * binds the foreground service, and waits for the core to report init. Subclasses call provision
 * to set up a user and await to step the main looper until a condition holds. stopAll tears
 * everything down and restores the socket factory.
 */
package com.norvevik.mobileaccesscore

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norvevik.stub.HeliumServer
import io.moquette.broker.Server
import java.net.ServerSocket
import java.time.Duration
import java.util.Collections
import java.util.Properties
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The SDK as the app meets it: the service built by Robolectric and bound through the facade,
 * against the stand-in API (HeliumServer) and a real MQTT broker (Moquette) on 127.0.0.1. The org
 * has ACU 12 with entries 301 (reader 401) and 302 (reader 402) and lockdown plan 501; alice may
 * open 301 and run the plan, bob may open 302.
 */
@RunWith(RobolectricTestRunner::class)
abstract class DoorTestBase {
    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected val server = HeliumServer()
    protected val events = Events()
    protected val core: OpenpathMobileAccessCore = OpenpathMobileAccessCore.getInstance()
    protected lateinit var service: OpenpathForegroundService
    protected lateinit var alice: HeliumServer.User
    protected lateinit var bob: HeliumServer.User
    protected lateinit var acu: HeliumServer.Acu
    private lateinit var controller: ServiceController<OpenpathForegroundService>
    private val broker = Server()
    /**
     * Kept so that stopAll can put back the default socket factory replaced in setup. The default
     * is process-wide, so leaving it replaced would affect later tests.
     */
    private val platformSockets = HttpsURLConnection.getDefaultSSLSocketFactory()

    /** Everything the SDK told the app, in order. */
    class Events : OpenpathMobileAccessCore.OpenpathEventHandler {
        // Both SDK callbacks and the test thread touch this list, so it is synchronized. It holds
        // the init marker, response objects and kind-tagged request responses in arrival order.
        val all: MutableList<Any> = Collections.synchronizedList(ArrayList())
        // Items and plans are replaced whole with a copy on each set or update, so a reader of the
        // volatile field gets a complete list.
        @Volatile var items: List<OpenpathItem> = emptyList()
        @Volatile var plans: List<OpenpathLockdownPlan> = emptyList()
        // Holds the list's lock while filtering, because iterating a synchronizedList requires the
        // caller to hold it.
        inline fun <reified T> of(): List<T> = synchronized(all) { all.filterIsInstance<T>() }
        override fun onInit() { all.add("init") }
        override fun onProvisionResponse(response: OpenpathProvisionResponse) { all.add(response) }
        override fun onSwitchUserResponse(response: OpenpathSwitchUserResponse) { all.add(response) }
        override fun onSyncUserResponse(response: OpenpathSyncUserResponse) { all.add(response) }
        override fun onUnprovisionResponse(response: OpenpathUnprovisionResponse) { all.add(response) }
        override fun onFeedbackResponse(response: OpenpathResponse) { all.add(response) }
        override fun onItemsSet(items: ArrayList<OpenpathItem>, orderingItems: ArrayList<OpenpathOrderingItem>) { this.items = ArrayList(items) }
        override fun onItemsUpdated(items: ArrayList<OpenpathItem>) { this.items = ArrayList(items) }
        override fun onLockdownPlansSet(lockdownPlans: ArrayList<OpenpathLockdownPlan>) { plans = ArrayList(lockdownPlans) }
        override fun onUserSettingsSet(userSettings: OpenpathUserSettings?) {}
        // Unlock, trigger and revert responses are stored as pairs tagged with their kind, which
        // response searches by.
        override fun onUnlockResponse(response: OpenpathRequestResponse) { all.add("unlock" to response) }
        override fun onOverrideResponse(response: OpenpathRequestResponse) {}
        override fun onRevertResponse(response: OpenpathRequestResponse) {}
        override fun onTriggerLockdownPlanResponse(response: OpenpathRequestResponse) { all.add("trigger" to response) }
        override fun onRevertLockdownPlanResponse(response: OpenpathRequestResponse) { all.add("revert" to response) }
        override fun onBatteryOptimizationStatusChanged(batteryOptimizationDisabled: Boolean) {}
        override fun onBluetoothStatusChanged(bluetoothOn: Boolean, bluetoothRestarting: Boolean) {}
        override fun onBluetoothError(errorCode: Int, errorMessage: String?) {}
        override fun onInternetStatusChanged(internetConnected: Boolean) {}
        override fun onLocationStatusChanged(locationStatus: OpenpathLocationStatus?) {}
        override fun onNotificationClicked(itemType: String?, itemId: Int) {}
        override fun onEvent(message: JSONObject?) {}

        // Returns the first recorded response of that kind with that request id, or null until it
        // arrives.
        fun response(kind: String, requestId: Int): OpenpathRequestResponse? =
            of<Pair<String, OpenpathRequestResponse>>().firstOrNull { it.first == kind && it.second.requestId == requestId }?.second
        // Ids of entry items in the order the SDK reported them; provision compares this list for
        // exact equality.
        fun entryIds() = items.filter { it.type == "entry" }.map { it.id }
    }

    @Before
    fun startCloudAndService() {
        TestAndroidKeyStore.install()
        // Binding a socket to port 0 and closing it at once yields a free port number for the
        // broker.
        val port = ServerSocket(0).use { it.localPort }
        // With anonymous access allowed and persistence disabled, the broker needs no credentials
        // and keeps nothing on disk.
        broker.startServer(Properties().apply {
            setProperty("host", "127.0.0.1"); setProperty("port", "$port")
            setProperty("allow_anonymous", "true"); setProperty("persistence_enabled", "false")
        })
        server.start()
        server.connectBroker("tcp://127.0.0.1:$port")
        // The SDK trusts the platform's CAs; the stand-in's CA is installed as a device would have it.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.trustContext().socketFactory)
        acu = server.addAcu(12)
        server.addEntry(12, 301, "Front door", 401, "Front reader")
        server.addEntry(12, 302, "Plant room", 402, "Plant reader")
        server.addPlan(12, 501, "Full lockdown")
        alice = server.addUser("alice@example.com").also { server.grantEntry(it, 301); server.grantPlan(it, 501) }
        bob = server.addUser("bob@example.com").also { server.grantEntry(it, 302) }

        // Runs onCreate, then onStartCommand with flags 0 and start id 1.
        controller = Robolectric.buildService(OpenpathForegroundService::class.java).create().startCommand(0, 1)
        service = controller.get()
        // Registers the service's binder with the shadow application, so binding to this component
        // connects to this very service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, OpenpathForegroundService::class.java), service.onBind(Intent()))
        core.init(app, events)
        await("init") { "init" in events.all }
    }

    @After
    fun stopAll() {
        // Teardown runs in roughly the reverse order of setup. The isInitialized check covers a
        // setup that failed before the controller was assigned.
        core.destroy()
        if (::controller.isInitialized) controller.destroy()
        server.stop()
        broker.stopServer()
        HttpsURLConnection.setDefaultSSLSocketFactory(platformSockets)
    }

    /** Runs the main looper, its clock stepping `step` ms a turn, until the condition holds. */
    protected fun await(what: String, step: Long = 50, condition: () -> Boolean) {
        // The 20 s limit is wall-clock time, while idleFor advances the looper clock by step on
        // each pass. The 10 ms sleep gives background threads time to deliver.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** Provisions the user with a fresh setup token, switches to them and waits for their doors. */
    protected fun provision(user: HeliumServer.User, doors: List<Int>): String {
        // Counting the responses first lets the wait recognise the new one even when earlier
        // provisions are already recorded.
        val before = events.of<OpenpathProvisionResponse>().size
        core.provision("Norvevik", server.issueSetupToken(user, 600))
        await("provisioning") { events.of<OpenpathProvisionResponse>().size > before }
        val response = events.of<OpenpathProvisionResponse>().last()
        // A provisioning error ends the test with the SDK's error code, keeping its exception as
        // the cause.
        if (response.hasError()) throw IllegalStateException("provisioning failed: ${response.error.code}", response.error.exception)
        // The response's opal is passed to switchUser and also returned, so callers can refer to
        // this user later.
        core.switchUser(response.user.opal)
        // The whole list must match, order included, so an extra or missing door keeps the wait
        // going until it times out.
        await("the doors of ${user.email}") { events.entryIds() == doors }
        return response.user.opal
    }
}
