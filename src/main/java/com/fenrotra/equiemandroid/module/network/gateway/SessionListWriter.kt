/*
 * Writes Session items into an Apollo list writer by emitting each element's marshaller in list
 * order. A null list writes no items.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

internal object SessionListWriter :(List<BookableProductSessionsQuery.Session>?, ResponseWriter.ListItemWriter) -> Unit {

	override fun invoke(
		list: List<BookableProductSessionsQuery.Session>?,
		listItemWriter: ResponseWriter.ListItemWriter
	) {
		list?.let {
			for(session in it) {
				listItemWriter.writeObject(session.marshaller())
			}
		}
	}
}
