/*
 * Stateless singleton function that reads a ProfileQuery.Permissions object by forwarding the
 * reader to that type's invoke factory.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object CurrentDestinationPermissionsReader : Function1<ResponseReader, ProfileQuery.Permissions> {
    override fun invoke(reader: ResponseReader): ProfileQuery.Permissions = ProfileQuery.Permissions.invoke(reader)
}
