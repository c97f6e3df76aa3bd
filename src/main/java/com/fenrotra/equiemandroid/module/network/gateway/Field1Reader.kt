/*
 * Function object that builds a BookableProductSessionsQuery.Field_1 from a ResponseReader by
 * delegating to that type's invoke, for use as a reader lambda.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object Field1Reader :(ResponseReader) -> BookableProductSessionsQuery.Field_1 {

	override fun invoke(
		reader: ResponseReader
	): BookableProductSessionsQuery.Field_1 {
		return BookableProductSessionsQuery.Field_1.invoke(reader)
	}
}
