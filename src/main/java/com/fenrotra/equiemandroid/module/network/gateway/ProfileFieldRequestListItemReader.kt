/*
 * Reads one element of a response list as a ProfileFieldRequest: readObject opens the element as a
 * nested object and ValidateBookingProfileFieldRequestReader turns it into the value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.ProfileFieldRequest

object ProfileFieldRequestListItemReader : Function1<ResponseReader.ListItemReader, ProfileFieldRequest> {
    override fun invoke(reader: ResponseReader.ListItemReader): ProfileFieldRequest {
        return reader.readObject(ValidateBookingProfileFieldRequestReader)
    }
}
