/*
 * Stateless reader function that builds a ProfileData.Company by forwarding the ResponseReader to
 * ProfileData.Company's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataCompanyReader : Function1<ResponseReader, ProfileData.Company> {
  override fun invoke(reader: ResponseReader): ProfileData.Company = ProfileData.Company.invoke(reader)
}
