package com.fenrotra.equiemandroid.module.network

/**
 * Every getter returns a fixed constant on each read.
 */
object Config {

    /**
     * Syndicate GraphQL API gateway URL
     */
    val syndicateProdBaseUrl: String
        get() = "https://global.gateway.example/graphql"

    /**
     * The path is the same as production; only the host differs.
     */
    val syndicateStagingBaseUrl: String
        get() = "https://staging.global.gateway.example/graphql"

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
