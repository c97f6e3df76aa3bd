package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.BeltelorOptInOutResult
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.network.ApiResponse

interface AccessParkingService {

  /**
   * Exits the parking lane, charging the given card.
   */
  fun exitCheckout(laneId: Int, paymentGatewayCardId: String): LiveData<ApiResponse<CheckoutResult>>

  /**
   * Opts the user in (true) or out (false) of the Beltelor parking integration.
   */
  fun beltelorOptInOut(enabled: Boolean): LiveData<ApiResponse<BeltelorOptInOutResult>>
}
