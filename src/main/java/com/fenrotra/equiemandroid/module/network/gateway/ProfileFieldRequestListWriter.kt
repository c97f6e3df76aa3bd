/*
 * Writes ProfileFieldRequest items into an Apollo list writer, one writeObject call per element
 * with its marshaller, in list order. A null list is skipped without writing anything.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ProfileFieldRequestListWriter :(List<BookableProductSessionsQuery.ProfileFieldRequest>?, ResponseWriter.ListItemWriter) -> Unit {

	override fun invoke(
		list: List<BookableProductSessionsQuery.ProfileFieldRequest>?,
		listItemWriter: ResponseWriter.ListItemWriter
	) {
		list?.let {
			for(profileFieldRequest in it) {
				listItemWriter.writeObject(profileFieldRequest.marshaller())
			}
		}
	}
}
