/*
 * Builds a BookableProductSessionsQuery.ProfileFieldRequest from a ResponseReader by delegating to
 * that type's invoke. ProfileFieldRequestListReader calls it for each list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileFieldRequestReader :(ResponseReader) -> BookableProductSessionsQuery.ProfileFieldRequest {

	override fun invoke(
		reader: ResponseReader
	): BookableProductSessionsQuery.ProfileFieldRequest {
		return BookableProductSessionsQuery.ProfileFieldRequest.invoke(reader)
	}
}
