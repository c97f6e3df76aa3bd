/*
 * Function-value parse of the ProfileData fragment, passing each ResponseReader to
 * ProfileData.invoke and returning its result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ProfileData

internal object ProfileDataReader : Function1<ResponseReader, ProfileData> {
  override fun invoke(reader: ResponseReader): ProfileData = ProfileData.invoke(reader)
}
