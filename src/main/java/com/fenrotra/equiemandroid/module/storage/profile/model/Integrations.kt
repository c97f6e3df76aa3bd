/*
 * Wraps the integration list, giving save(Integrations) a distinct overload signature.
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

@JvmInline
value class Integrations(val values: List<Integration>)
