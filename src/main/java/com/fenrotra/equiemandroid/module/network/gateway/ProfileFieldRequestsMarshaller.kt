/*
 * Writes ProfileFieldRequest values into a response list, one object per element in list order
 * through each element's marshaller; a null list writes nothing, just like an empty one.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.ProfileFieldRequest

object ProfileFieldRequestsMarshaller : Function2<List<ProfileFieldRequest>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<ProfileFieldRequest>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach {
            listItemWriter.writeObject(it.marshaller())
        }
    }
}
