package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.utils.wrappers.Email

interface ForgotPasswordService {

  /**
   * Asks the server to send a reset-password email; emits the server's success flag.
   */
  fun resetPassword(email: Email): LiveData<ApiResponse<Boolean>>
}
