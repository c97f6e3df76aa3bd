/*
 * Reads one entry of the destinations edges list by opening it with readObject and passing the
 * nested reader to DestinationsV2EdgeObjectReader, which builds the ProfileQuery.Edge.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object DestinationsV2EdgesItemReader : Function1<ResponseReader.ListItemReader, ProfileQuery.Edge> {
    override fun invoke(reader: ResponseReader.ListItemReader): ProfileQuery.Edge =
            reader.readObject<ProfileQuery.Edge> {
                DestinationsV2EdgeObjectReader.invoke(it)
            }
}
