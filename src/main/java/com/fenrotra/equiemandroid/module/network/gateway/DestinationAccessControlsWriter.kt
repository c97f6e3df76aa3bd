/*
 * Serialises a list of AccessControlSystem values item by item, writing each enum's rawValue as a
 * string in list order; a null list writes no items at all.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.AccessControlSystem

import kotlin.jvm.functions.Function2

internal object DestinationAccessControlsWriter : Function2<List<AccessControlSystem>?, ResponseWriter.ListItemWriter,
        Unit> {
    override fun invoke(list: List<AccessControlSystem>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach {
            listItemWriter.writeString(it.rawValue)
        }
    }
}
