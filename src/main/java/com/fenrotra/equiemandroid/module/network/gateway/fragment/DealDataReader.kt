/*
 * Exposes DealData construction from an Apollo response reader as a function object; DealData's
 * constructor does all the field reading.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
internal object DealDataReader : (ResponseReader) -> DealData {
    override fun invoke(reader: ResponseReader) = DealData(reader)
}
