/*
 * Function object that builds a BookableProductSessionsQuery.Product from a ResponseReader by
 * delegating to that type's invoke, for use as a reader lambda.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductReader :(ResponseReader) -> BookableProductSessionsQuery.Product {

	override fun invoke(
		reader: ResponseReader
	): BookableProductSessionsQuery.Product {
		return BookableProductSessionsQuery.Product.invoke(reader)
	}
}
