/*
 * Builds a BookableProductSessionsQuery.Session from a ResponseReader via that type's invoke.
 * SessionListReader calls it for each list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object SessionReader :(ResponseReader) -> BookableProductSessionsQuery.Session {

	override fun invoke(
		reader: ResponseReader
	): BookableProductSessionsQuery.Session {
		return BookableProductSessionsQuery.Session.invoke(reader)
	}
}
