/*
 * Gives Apollo a mapper that turns the whole profile response into ProfileQuery.Data.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Holds no fields, so its instances are interchangeable.
 */
class ProfileResponseFieldMapper : ResponseFieldMapper<ProfileQuery.Data> {
  override fun map(responseReader: ResponseReader): ProfileQuery.Data = ProfileQuery.Data.invoke(responseReader)
}
