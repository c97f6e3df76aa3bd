package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class VariablesMarshaller(private val query: ValidateBookingQuery) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        // "input" is always sent; its key must match the operation's variable name.
        writer.writeObject("input", query.input.marshaller())
        // The optional discount code is only sent when it was explicitly set
        if (query.discountCode.defined) {
            // A defined value may still be null, in which case null is sent.
            writer.writeString("discountCode", query.discountCode.value as String?)
        }
    }
}
