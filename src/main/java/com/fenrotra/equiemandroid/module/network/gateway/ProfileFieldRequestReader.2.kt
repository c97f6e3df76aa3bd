/*
 * Singleton function from ResponseReader to ProfileFieldRequest that calls its invoke;
 * ProfileFieldRequestListItemReader passes it to readObject for each list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.ProfileFieldRequest

object ValidateBookingProfileFieldRequestReader : Function1<ResponseReader, ProfileFieldRequest> {
    override fun invoke(reader: ResponseReader): ProfileFieldRequest {
        return ProfileFieldRequest.invoke(reader)
    }
}
