/*
 * Writes the trending feed query's paging inputs into an Apollo input writer. The "first" and
 * "after" inputs are each written only when defined, so undefined inputs are omitted entirely.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class TrendingFeedQueryMarshaller(private val query: TrendingFeedQuery): InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        if (query.first.defined) {
            writer.writeInt("first", query.first.value)
        }
        if (query.after.defined) {
            writer.writeString("after", query.after.value)
        }
    }
}
