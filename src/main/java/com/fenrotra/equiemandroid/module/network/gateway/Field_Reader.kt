/*
 * Field_TypedReader builds a BookableProductSessionsQuery.Field_ from a ResponseReader by
 * delegating to that type's invoke, for use as a reader lambda.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object Field_TypedReader :(ResponseReader) -> BookableProductSessionsQuery.Field_ {

	override fun invoke(
		reader: ResponseReader
	): BookableProductSessionsQuery.Field_ {
		return BookableProductSessionsQuery.Field_.invoke(reader)
	}
}
