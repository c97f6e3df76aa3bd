/*
 * Singleton reader function that builds ProfileQuery.Status from a ResponseReader through the
 * type's own invoke factory.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object CurrentDestinationStatusReader : Function1<ResponseReader, ProfileQuery.Status> {
    override fun invoke(reader: ResponseReader): ProfileQuery.Status = ProfileQuery.Status.invoke(reader)
}
