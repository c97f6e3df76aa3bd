/*
 * Writes GroupedSession items into an Apollo list writer, emitting each element's marshaller in
 * list order. A null list is skipped, so nothing is written.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

internal object GroupedSessionListWriter :(List<BookableProductSessionsQuery.GroupedSession>?, ResponseWriter.ListItemWriter) -> Unit {

	override fun invoke(
		list: List<BookableProductSessionsQuery.GroupedSession>?,
		listItemWriter: ResponseWriter.ListItemWriter
	) {
		list?.let {
			for(groupedSession in it) {
				listItemWriter.writeObject(groupedSession.marshaller())
			}
		}
	}
}
