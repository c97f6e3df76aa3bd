/*
 * Starts StubServer, a local GraphQL server, and drives it over real HTTP with the JDK HttpClient,
 * using the documents in the companion object. The test logs in at the syndicate URL and sends the
 * returned token as a Bearer header to the gateway URL. It then checks that the first RSVP is
 * remembered by the later calls.
 */
package com.fenrotra.stub.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stand-in backend runs the app's own documents (copied from LogInMutation, AddEventRsvpMutation, EventQuery) and keeps what they change. */
class StubServerTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server, and
     * the After method stops it.
     */
    private val server = StubServer().apply { start() }

    @After
    fun stop() = server.stop()

    /**
     * Serialises the query and variables with the server's own GSON and adds the Authorization
     * header only when a token is given. Returns the HTTP status paired with the parsed JSON body.
     */
    private fun post(url: String, token: String?, query: String, variables: Map<String, Any?>): Pair<Int, JsonObject?> {
        val body = StubServer.GSON.toJson(mapOf("query" to query, "variables" to variables))
        val request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .POST(HttpRequest.BodyPublishers.ofString(body)).build()
        val response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString())
        return response.statusCode() to JsonParser.parseString(response.body()).asJsonObject
    }

    @Test
    fun logInRsvpAndSeeTheRsvp() {
        // A wrong password is answered with an errors array, and the test checks the first message
        // in it.
        val wrong = post(server.syndicateUrl(), null, LOG_IN, mapOf("email" to "alex.morgan@example.com", "password" to "nope")).second!!
        assertEquals("Invalid email or password", wrong["errors"].asJsonArray[0].asJsonObject["message"].asString)

        val login = post(server.syndicateUrl(), null, LOG_IN, mapOf("email" to "alex.morgan@example.com", "password" to "Harbour#2024")).second!!
            .getAsJsonObject("data").getAsJsonObject("login")
        // expiry is compared with System.currentTimeMillis, so it has to be an epoch-millisecond
        // time in the future.
        assertTrue(login["expiry"].asLong > System.currentTimeMillis())
        val token = login["token"].asString

        val event = mapOf("eventId" to "22000000-0000-4000-8000-000000000001")
        val rsvp = post(server.gatewayUrl(), token, ADD_RSVP, event).second!!.getAsJsonObject("data").getAsJsonObject("addRsvpV2")
        assertEquals("RsvpSuccess", rsvp["__typename"].asString)
        // Repeating the same RSVP is expected to return the RsvpFailure branch instead of a second
        // success.
        val again = post(server.gatewayUrl(), token, ADD_RSVP, event).second!!.getAsJsonObject("data").getAsJsonObject("addRsvpV2")
        assertEquals("RsvpFailure", again["__typename"].asString)

        // Reading rsvpedByMe after the mutations shows that the RSVP was kept in server state.
        val occurrence = post(server.gatewayUrl(), token, EVENT, event).second!!.getAsJsonObject("data").getAsJsonObject("eventOccurrence")
        assertTrue(occurrence["rsvpedByMe"].asBoolean)
        assertTrue(occurrence["startDate"].asLong > System.currentTimeMillis())

        // Appending a character makes the token unrecognised, and the gateway answers with HTTP
        // 401.
        assertEquals(401, post(server.gatewayUrl(), token + "x", EVENT, event).first)
    }

    /**
     * The dollar signs are escaped so Kotlin keeps the GraphQL variable names instead of reading
     * them as string templates.
     */
    private companion object {
        const val LOG_IN = "mutation LogInMutation(\$email: String!, \$password: String!, \$scopes: [String!]) { login(email: \$email, password: \$password, scopes: \$scopes) { __typename ...logInResponse } } fragment logInResponse on LoginResponse { __typename token expiry refreshToken idToken }"
        const val ADD_RSVP = "mutation AddEventRsvpMutation(\$eventId: String!, \$acceptTermsAndConditions: Boolean) { addRsvpV2(occurrenceUuid:\$eventId, acceptTermsAndConditions: \$acceptTermsAndConditions) { __typename ... on RsvpSuccess { success } ... on RsvpFailure { success reason } } }"
        const val EVENT = "query EventQuery(\$eventId: UUID!) { eventOccurrence(occurrence: \$eventId) { __typename ...occurenceData } } fragment occurenceData on Occurrence { __typename uuid title eventPost { __typename author { __typename ...personData } body cost featuredImage { __typename url(input: {height: 600}) } relatedInfo { __typename title url } publishDate images { __typename imageKey url(input: {height: 600}) } } startDate endDate hasCapacity hasRsvpTerms pastEvent location likedByMe isRsvpEnabled rsvpedByMe comments { __typename totalCount } } fragment personData on Profile { __typename uuid avatar displayName }"
    }
}
