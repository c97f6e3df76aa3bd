/*
 * Apollo mapper for ProfileQuery.Destination; map hands the reader unchanged to Destination's
 * invoke factory, the same delegation CurrentDestinationDestinationReader uses.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DestinationFieldMapper : ResponseFieldMapper<ProfileQuery.Destination> {
    override fun map(responseReader: ResponseReader): ProfileQuery.Destination = ProfileQuery.Destination.invoke(responseReader)
}
