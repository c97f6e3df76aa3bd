/*
 * Maps a GraphQL date scalar to java.util.Date both ways as epoch milliseconds, so a value of 1000
 * decodes to one second after the epoch.
 */
package com.fenrotra.equiemandroid.module.network.adapters

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import java.util.Date

object DateTimeTypeAdapter : CustomTypeAdapter<Date> {
    override fun decode(value: CustomTypeValue<*>): Date {
        val numVal = value.value
        return if (numVal is Number) {
            Date(numVal.toLong())
        } else {
            Date()
        }
    }

    override fun encode(value: Date): CustomTypeValue<*> {
        return CustomTypeValue.GraphQLNumber((value.time))
    }
}
