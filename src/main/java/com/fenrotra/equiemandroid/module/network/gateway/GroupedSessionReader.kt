/*
 * Builds a BookableProductSessionsQuery.GroupedSession from a ResponseReader via that type's
 * invoke; GroupedSessionListReader uses it for each list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object GroupedSessionReader :(ResponseReader) -> BookableProductSessionsQuery.GroupedSession {

	override fun invoke(
		reader: ResponseReader
	): BookableProductSessionsQuery.GroupedSession {
		return BookableProductSessionsQuery.GroupedSession.invoke(reader)
	}
}
