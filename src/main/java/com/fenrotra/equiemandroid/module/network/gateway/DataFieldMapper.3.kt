/*
 * Gives the Apollo response parser a mapper that builds the validate-cart query's top-level data
 * from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataFieldMapper : ResponseFieldMapper<ValidateCartQuery.Data> {
    override fun map(responseReader: ResponseReader): ValidateCartQuery.Data = ValidateCartQuery.Data(responseReader)
}
