/*
 * Writes a widget list back out, emitting each HomeUIWidgetsV2 as a nested object through its own
 * marshaller in list order; a null list emits no items.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

import kotlin.jvm.functions.Function2

internal object DestinationHomeUIWidgetsV2Writer : Function2<List<ProfileQuery.HomeUIWidgetsV2>?, ResponseWriter.ListItemWriter,
        Unit> {
    override fun invoke(list: List<ProfileQuery.HomeUIWidgetsV2>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach {
            listItemWriter.writeObject(it.marshaller())
        }
    }
}
