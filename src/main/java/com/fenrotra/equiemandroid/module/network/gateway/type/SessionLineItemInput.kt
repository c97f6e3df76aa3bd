/*
 * Describes one session booking as a GraphQL input object and serializes its identifiers, start
 * and end times and optional attendee count through a marshaller.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

import java.util.Date

data class SessionLineItemInput(
    val sessionTemplateUuid: String,
    val start: Date,
    val end: Date,
    val bookableProductUuid: String,
    val attendees: Input<Int> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("sessionTemplateUuid", CustomType.UUID, sessionTemplateUuid)
        // Both times use the DATETIME custom type, not a plain string.
        writer.writeCustom("start", CustomType.DATETIME, start)
        writer.writeCustom("end", CustomType.DATETIME, end)
        writer.writeString("bookableProductUuid", bookableProductUuid)
        // An absent attendee count is omitted rather than sent as null.
        if (this@SessionLineItemInput.attendees.defined) {
            writer.writeInt("attendees", this@SessionLineItemInput.attendees.value)
        }
    }
}
