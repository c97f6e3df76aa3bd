/*
 * Reads one list element: ListItemReader.readObject opens the nested object and passes it to
 * ProfileFieldRequestReader, returning the resulting ProfileFieldRequest.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileFieldRequestListReader :(ResponseReader.ListItemReader) -> BookableProductSessionsQuery.ProfileFieldRequest {

	override fun invoke(
		reader: ResponseReader.ListItemReader
	): BookableProductSessionsQuery.ProfileFieldRequest {
		return reader.readObject(ProfileFieldRequestReader)
	}
}
