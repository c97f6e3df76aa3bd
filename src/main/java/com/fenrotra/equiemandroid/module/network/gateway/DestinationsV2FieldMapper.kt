/*
 * Apollo field mapper for ProfileQuery.DestinationsV2 that forwards the response reader straight
 * to that type's invoke factory and returns its result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DestinationsV2FieldMapper : ResponseFieldMapper<ProfileQuery.DestinationsV2> {
    override fun map(responseReader: ResponseReader): ProfileQuery.DestinationsV2 = ProfileQuery.DestinationsV2.invoke(responseReader)
}
