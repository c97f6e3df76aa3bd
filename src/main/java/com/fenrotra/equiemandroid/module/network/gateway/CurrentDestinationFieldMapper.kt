/*
 * Apollo field mapper for ProfileQuery.CurrentDestination; map forwards the reader to that type's
 * invoke factory, so all field parsing happens inside that factory.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CurrentDestinationFieldMapper : ResponseFieldMapper<ProfileQuery.CurrentDestination> {
    override fun map(responseReader: ResponseReader): ProfileQuery.CurrentDestination = ProfileQuery.CurrentDestination.invoke(responseReader)
}
