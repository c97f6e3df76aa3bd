/*
 * Writes ForMeFeedQuery's variables into the request. Only productImageInput is written, and only
 * when it was defined, so an unset input is left out. An input that is defined but null still
 * reaches writeObject, with a null marshaller.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class ForMeFeedQueryVariablesMarshaller(private val query: ForMeFeedQuery) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        if (query.productImageInput.defined) {
            writer.writeObject("productImageInput", query.productImageInput.value?.marshaller())
        }
    }
}
