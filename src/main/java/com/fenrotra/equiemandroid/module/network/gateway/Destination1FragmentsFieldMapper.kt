/*
 * Maps the fragment container nested in ProfileQuery.Destination1 for Apollo, forwarding the
 * response reader to the Fragments type's invoke factory without reading any field itself.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Destination1FragmentsFieldMapper : ResponseFieldMapper<ProfileQuery.Destination1.Fragments> {
    override fun map(responseReader: ResponseReader): ProfileQuery.Destination1.Fragments = ProfileQuery.Destination1.Fragments.invoke(responseReader)
}
