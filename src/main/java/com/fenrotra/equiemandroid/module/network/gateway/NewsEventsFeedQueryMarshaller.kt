/*
 * Writes the query's first and after variables to an Apollo InputFieldWriter for sending with the
 * request.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class NewsEventsFeedQueryMarshaller(val query: NewsEventsFeedQuery) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // An undefined input is left out entirely, while a defined one may still be written as null.
    if (query.first.defined) {
      writer.writeInt("first", query.first.value as Int?)
    }
    if (query.after.defined) {
      writer.writeString("after", query.after.value as String?)
    }
  }
}
