/*
 * Stateless reader function that builds a ProfileData.Field_ (not ProfileData.Field) by forwarding
 * the reader to its invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataField_Reader : Function1<ResponseReader, ProfileData.Field_> {
  override fun invoke(reader: ResponseReader): ProfileData.Field_ = ProfileData.Field_.invoke(reader)
}
