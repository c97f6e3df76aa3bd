/*
 * Writes the validate-cart query's variables into Apollo's input writer in this order: the input
 * object, then each order line item as a list element, then the discount code if one was set.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class ValidateCartQueryMarshaller(private val query: ValidateCartQuery) : InputFieldMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
        writer.writeObject("input", query.input.marshaller())
        // Items go into the list in the same order as the query's list, and each item is written
        // through its own marshaller.
        writer.writeList("orderLineItems") { listItemWriter ->
            for (input in query.orderLineItems) {
                listItemWriter.writeObject(input.marshaller())
            }
        }
        // The discount code is written only when the caller set it.
        if (query.discountCode.defined) {
            writer.writeString("discountCode", query.discountCode.value)
        }
    }
}
