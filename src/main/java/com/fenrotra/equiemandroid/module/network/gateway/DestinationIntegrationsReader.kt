/*
 * Function object that reads ProfileQuery.Integrations by forwarding the reader to that type's
 * invoke factory, adding no parsing of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object DestinationIntegrationsReader : Function1<ResponseReader, ProfileQuery.Integrations> {
    override fun invoke(reader: ResponseReader): ProfileQuery.Integrations = ProfileQuery.Integrations.invoke(reader)
}
