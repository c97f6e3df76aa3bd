/*
 * Turns a ResponseReader into ProfileQuery.TaxRegion through that type's invoke factory; this
 * object adds no logic of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object DestinationTaxRegionReader : Function1<ResponseReader, ProfileQuery.TaxRegion> {
    override fun invoke(reader: ResponseReader): ProfileQuery.TaxRegion = ProfileQuery.TaxRegion.invoke(reader)
}
