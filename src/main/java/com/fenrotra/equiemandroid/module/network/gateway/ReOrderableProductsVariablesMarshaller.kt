/*
 * Writes the query's variables into an input field writer, skipping each of first, after and
 * productImageInput whose defined flag is false.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class ReOrderableProductsVariablesMarshaller(private val query: ReOrderableProductsQuery) :
    InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    if (query.first.defined) {
      writer.writeInt("first", query.first.value)
    }
    if (query.after.defined) {
      writer.writeString("after", query.after.value)
    }
    // A defined but null image input is still written, as a null object, rather than skipped.
    if (query.productImageInput.defined) {
      writer.writeObject("productImageInput", query.productImageInput.value?.marshaller())
    }
  }
}
