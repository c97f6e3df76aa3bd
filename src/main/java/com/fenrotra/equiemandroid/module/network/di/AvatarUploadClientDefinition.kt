/*
 * Builds the AvatarUploadClientService for Koin around a FileUploadClient rather than a
 * NetworkClient.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.AvatarUploadClient
import com.fenrotra.equiemandroid.module.network.api.client.AvatarUploadClientService
import com.fenrotra.equiemandroid.module.network.client.FileUploadClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AvatarUploadClientDefinition :
  Function2<Scope, ParametersHolder, AvatarUploadClientService> {
  override fun invoke(scope: Scope, params: ParametersHolder): AvatarUploadClientService =
    AvatarUploadClient(
      client = scope.get<FileUploadClient>(qualifier = null, parameters = null)
    )
}
