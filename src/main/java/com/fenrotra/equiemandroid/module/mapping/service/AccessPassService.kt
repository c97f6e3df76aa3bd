package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteeProfile

/**
 * Each call returns LiveData carrying an ApiResponse, so callers observe the outcome rather than
 * receive it directly.
 */
interface AccessPassService {

  /**
   * Fetches the information required to manage the Vicinitee access pass feature
   */
  fun fetchViciniteeProfile(): LiveData<ApiResponse<ViciniteeProfile>>

  /**
   * Requests for access pass creation for the provided credentials name
   */
  fun requestOpenpathAccess(credentialName: String): LiveData<ApiResponse<String>>
}
