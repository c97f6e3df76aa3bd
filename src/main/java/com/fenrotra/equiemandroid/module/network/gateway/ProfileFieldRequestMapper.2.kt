/*
 * Implements Apollo's ResponseFieldMapper for ProfileFieldRequest; map passes the current reader
 * directly to ProfileFieldRequest's invoke, so it reads a single object rather than a list item.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.ProfileFieldRequest

class ProfileFieldRequestMapper : ResponseFieldMapper<ProfileFieldRequest> {
    override fun map(responseReader: ResponseReader): ProfileFieldRequest {
        return ProfileFieldRequest.invoke(responseReader)
    }
}
