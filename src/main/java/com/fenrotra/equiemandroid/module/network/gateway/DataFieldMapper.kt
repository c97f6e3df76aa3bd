/*
 * Maps the query's top-level ProfileQuery.Data for Apollo by handing the response reader unchanged
 * to Data's invoke factory.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataFieldMapper : ResponseFieldMapper<ProfileQuery.Data> {
    override fun map(responseReader: ResponseReader): ProfileQuery.Data = ProfileQuery.Data.invoke(responseReader)
}
