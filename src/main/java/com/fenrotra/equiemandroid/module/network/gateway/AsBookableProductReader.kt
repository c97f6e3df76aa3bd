/*
 * Function object that builds a BookableProductSessionsQuery.AsBookableProduct from a
 * ResponseReader by delegating to that type's invoke, so it can be passed where a reader lambda is
 * expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsBookableProductReader :(ResponseReader) -> BookableProductSessionsQuery.AsBookableProduct {

	override fun invoke(
		reader: ResponseReader
	): BookableProductSessionsQuery.AsBookableProduct {
		return BookableProductSessionsQuery.AsBookableProduct.invoke(reader)
	}
}
