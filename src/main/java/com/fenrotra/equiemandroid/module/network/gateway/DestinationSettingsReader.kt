/*
 * Reads ProfileQuery.Settings for a destination by delegating to Settings' invoke factory; the
 * singleton keeps no state between calls.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object DestinationSettingsReader : Function1<ResponseReader, ProfileQuery.Settings> {
    override fun invoke(reader: ResponseReader): ProfileQuery.Settings = ProfileQuery.Settings.invoke(reader)
}
