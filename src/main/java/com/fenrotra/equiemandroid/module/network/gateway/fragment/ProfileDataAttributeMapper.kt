/*
 * Apollo ResponseFieldMapper for ProfileData.Attribute. map passes the reader unchanged to
 * ProfileData.Attribute's invoke and adds no logic of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataAttributeMapper : ResponseFieldMapper<ProfileData.Attribute> {
  override fun map(responseReader: ResponseReader): ProfileData.Attribute = ProfileData.Attribute.invoke(responseReader)
}
