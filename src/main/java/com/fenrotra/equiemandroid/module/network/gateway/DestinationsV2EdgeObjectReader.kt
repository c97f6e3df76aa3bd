/*
 * Builds one ProfileQuery.Edge from an object reader via Edge's invoke factory;
 * DestinationsV2EdgesItemReader uses it for each list entry.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object DestinationsV2EdgeObjectReader : Function1<ResponseReader, ProfileQuery.Edge> {
    override fun invoke(reader: ResponseReader): ProfileQuery.Edge = ProfileQuery.Edge.invoke(reader)
}
