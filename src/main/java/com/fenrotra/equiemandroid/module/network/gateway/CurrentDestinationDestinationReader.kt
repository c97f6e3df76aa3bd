/*
 * Function object that turns a ResponseReader into a ProfileQuery.Destination through its invoke
 * factory, so it can be passed wherever a reader lambda is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object CurrentDestinationDestinationReader : Function1<ResponseReader, ProfileQuery.Destination> {
    override fun invoke(reader: ResponseReader): ProfileQuery.Destination = ProfileQuery.Destination.invoke(reader)
}
