package com.fenrotra.equiemandroid.module.network

/**
 * Every getter returns a fixed constant on each read, except that the system property
 * [SYNDICATE_URL_PROPERTY], when set, replaces both syndicate URLs.
 */
object Config {

    const val SYNDICATE_URL_PROPERTY = "fenrotra.syndicateUrl"

    /**
     * Syndicate GraphQL API gateway URL
     */
    val syndicateProdBaseUrl: String
        get() = System.getProperty(SYNDICATE_URL_PROPERTY) ?: "https://global.gateway.example/graphql"

    /**
     * The path is the same as production; only the host differs.
     */
    val syndicateStagingBaseUrl: String
        get() = System.getProperty(SYNDICATE_URL_PROPERTY) ?: "https://staging.global.gateway.example/graphql"

    /**
     * Generic Syndicate GraphQL edition identifier
     */
    val editionId: String
        get() = "00000000-0000-0000-0000-000000000000"

    /**
     * Telemetry app name
     */
    val apiAppId: String
        get() = "mobile-app-android"
}
