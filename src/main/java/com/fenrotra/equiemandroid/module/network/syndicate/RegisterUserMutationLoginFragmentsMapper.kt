/*
 * Serves as the ResponseFieldMapper for the fragments held by Login, passing the reader unchanged
 * to Fragments.invoke, which does the actual reading.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterUserMutationLoginFragmentsMapper : ResponseFieldMapper<RegisterUserMutation.Login.Fragments> {
  override fun map(responseReader: ResponseReader): RegisterUserMutation.Login.Fragments = RegisterUserMutation.Login.Fragments.invoke(responseReader)
}
