/*
 * Exposes PlainProductData construction from an Apollo response reader as a function object;
 * PlainProductData's constructor does all the field reading.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
internal object PlainProductDataReader : (ResponseReader) -> PlainProductData {
    override fun invoke(reader: ResponseReader) = PlainProductData(reader)
}
