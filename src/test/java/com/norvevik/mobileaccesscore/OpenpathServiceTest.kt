package com.norvevik.mobileaccesscore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class OpenpathServiceTest : DoorTestBase() {

    @Test
    fun `a setup token provisions the phone and the user's doors arrive over MQTT`() {
        val opal = provision(alice, listOf(301))
        assertEquals(alice.opal(), opal)
        assertEquals(opal, core.userOpal)
        // the door comes with its reader; bob's door does not come
        assertEquals(listOf(401), events.items.single { it.type == "entry" }.readerIds)
    }

    @Test
    fun `sync reports the phone to the API and stores the CA chain`() {
        val opal = provision(alice, listOf(301))
        val before = events.of<OpenpathSyncUserResponse>().size
        core.syncUser()
        await("sync") { events.of<OpenpathSyncUserResponse>().size > before }
        assertFalse(events.of<OpenpathSyncUserResponse>().last().hasError())
        val sent = server.syncs.values.last()
        assertEquals("Android", sent.getString("os"))
        assertEquals(service.mobileId, sent.getInt("mobileId"))
        assertEquals(1, service.credentialStore.getCaCertificates(opal).size)
    }

    @Test
    fun `switching user loads that user's doors`() {
        val aliceOpal = provision(alice, listOf(301))
        val bobOpal = provision(bob, listOf(302))
        assertEquals(bobOpal, core.userOpal)
        core.switchUser(aliceOpal)
        await("alice's doors again") { events.entryIds() == listOf(301) }
        assertEquals(aliceOpal, core.userOpal)
    }

    @Test
    fun `a door opens through the cloud`() {
        provision(alice, listOf(301))
        service.batchUnlockEntry(301, 7, null, 8000)
        await("the unlock answer") { events.response("unlock", 7) != null }
        assertEquals(200, events.response("unlock", 7)!!.status)
        assertTrue(server.doorLog.contains("cloud unlock 301 by ${alice.opal()}"))
    }

    @Test
    fun `a door opens through the LAN controller`() {
        // the ACU reports its address in its shadow; the cloud path is off line. The SDK calls
        // https://<address>/ with no port, so the controller needs port 443 (root, or
        // net.ipv4.ip_unprivileged_port_start at most 443).
        server.startController(12, 443)
        acu.online = false
        provision(alice, listOf(301))
        service.batchUnlockEntry(301, 8, null, 8000)
        await("the unlock answer") { events.response("unlock", 8) != null }
        assertEquals(200, events.response("unlock", 8)!!.status)
        assertEquals(listOf("lan unlock 301 by ${alice.opal()}"), server.doorLog)
    }

    @Test
    fun `a lockdown plan is triggered and reverted`() {
        provision(alice, listOf(301))
        await("the plan") { events.plans.map { it.id } == listOf(501) }
        service.batchTriggerLockdownPlan(501, 21, 8000)
        await("the trigger answer") { events.response("trigger", 21) != null }
        assertTrue(server.isPlanActive(501))
        await("the plan shown active") { events.plans.single().isActive }
        service.batchRevertLockdownPlan(501, 22, 8000)
        await("the revert answer") { events.response("revert", 22) != null }
        assertFalse(server.isPlanActive(501))
        await("the plan shown inactive") { !events.plans.single().isActive }
    }

    @Test
    fun `unprovisioning clears the stored user`() {
        val opal = provision(alice, listOf(301))
        core.unprovision(opal)
        await("unprovisioned") { events.of<OpenpathUnprovisionResponse>().isNotEmpty() }
        assertNull(core.userOpal)
        assertNull(service.credentialStore.getApiTokens()[opal])
        assertEquals("", app.getSharedPreferences(OpenpathForegroundService.prefsName, 0).getString("activeUserOpal", ""))
    }

    @Test
    fun `feedback reaches the API`() {
        provision(alice, listOf(301))
        service.enqueueTask("Door sticks", "The front door sticks")
        await("the feedback answer") { events.all.any { it.javaClass == OpenpathResponse::class.java } }
        assertFalse((events.all.first { it.javaClass == OpenpathResponse::class.java } as OpenpathResponse).hasError())
        assertEquals("Door sticks", server.feedback.single().getString("subject"))
    }

    @Test
    fun `an expired setup token is refused`() {
        core.provision("Norvevik", server.issueSetupToken(alice, -60))
        await("the provision answer") { events.of<OpenpathProvisionResponse>().isNotEmpty() }
        assertEquals(ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.code(), events.of<OpenpathProvisionResponse>().single().error.code)
        assertNull(core.userOpal)
    }

    @Test
    fun `a credential the API no longer accepts (401) loses its doors`() {
        provision(alice, listOf(301))
        // the cloud's answers to the phone's start land before the credential goes
        Thread.sleep(1000)
        await("settled") { true }
        server.revokeCredential(alice)
        // back from the background the SDK fetches its cloud credentials again
        service.onActivityPaused()
        await("background", step = 300) { !service.inForeground }
        service.onActivityResumed()
        await("the doors dropped", step = 300) { events.entryIds().isEmpty() }
    }

    @Test
    fun `an unanswered request times out`() {
        provision(alice, listOf(301))
        acu.online = false
        service.batchUnlockEntry(301, 9, null, 8000)
        await("the timeout", step = 500) { events.response("unlock", 9) != null }
        assertEquals(-1, events.response("unlock", 9)!!.status)
        assertTrue(server.doorLog.isEmpty())
    }
}
