/*
 * Apollo ResponseFieldMapper for ProfileData.Company. map only forwards the reader to
 * ProfileData.Company's invoke, which builds the object.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataCompanyMapper : ResponseFieldMapper<ProfileData.Company> {
  override fun map(responseReader: ResponseReader): ProfileData.Company = ProfileData.Company.invoke(responseReader)
}
