/*
 * Reads one list element: ListItemReader.readObject opens the nested object and passes it to
 * SessionReader, returning the built Session.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object SessionListReader :(ResponseReader.ListItemReader) -> BookableProductSessionsQuery.Session {

	override fun invoke(
		reader: ResponseReader.ListItemReader
	): BookableProductSessionsQuery.Session {
		return reader.readObject(SessionReader)
	}
}
