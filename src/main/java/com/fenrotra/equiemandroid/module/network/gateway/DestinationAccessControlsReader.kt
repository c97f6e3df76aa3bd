/*
 * Reads one access-control list item as a raw string and converts it with
 * AccessControlSystem.safeValueOf, which decides how unrecognised values are handled.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.AccessControlSystem

import kotlin.jvm.functions.Function1

internal object DestinationAccessControlsReader : Function1<ResponseReader.ListItemReader, AccessControlSystem> {
    override fun invoke(reader: ResponseReader.ListItemReader): AccessControlSystem =
            AccessControlSystem.safeValueOf(reader.readString())
}
