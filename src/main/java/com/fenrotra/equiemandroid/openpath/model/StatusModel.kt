/*
 * Holds access and provisioning flags, all false by default, plus authorization status types to
 * request.
 */
package com.fenrotra.equiemandroid.openpath.model

data class StatusModel(
        val hasAccess: Boolean = false,
        val isProvisioned:Boolean = false,
        val isSyncing:Boolean = false,
        val shouldAutoProvision:Boolean = false,
        val authorizationStatusTypesToAsk:List<String> = emptyList()
)
