/*
 * Adapts Apollo's ResponseFieldMapper interface by passing the response reader straight to
 * ProfileQuery.Credentials' own invoke factory, adding no logic.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CredentialsFieldMapper : ResponseFieldMapper<ProfileQuery.Credentials> {
    override fun map(responseReader: ResponseReader): ProfileQuery.Credentials = ProfileQuery.Credentials.invoke(responseReader)
}
