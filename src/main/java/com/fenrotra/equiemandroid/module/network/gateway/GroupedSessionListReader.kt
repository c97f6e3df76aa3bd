/*
 * Reads one list element: ListItemReader.readObject opens the nested object and hands it to
 * GroupedSessionReader, which returns the built GroupedSession.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object GroupedSessionListReader :(ResponseReader.ListItemReader) -> BookableProductSessionsQuery.GroupedSession {

	override fun invoke(
		reader: ResponseReader.ListItemReader
	): BookableProductSessionsQuery.GroupedSession {
		return reader.readObject(GroupedSessionReader)
	}
}
