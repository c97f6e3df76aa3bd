/*
 * Provides the DiscountPromotionClientService by fetching the NetworkClient qualified as
 * GATEWAY_CLIENT from the scope and handing it to a DiscountPromotionClient.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.DiscountPromotionClient
import com.fenrotra.equiemandroid.module.network.api.client.DiscountPromotionClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DiscountPromotionClientFactory : (Scope, ParametersHolder) -> DiscountPromotionClientService {

    override fun invoke(scope: Scope, params: ParametersHolder): DiscountPromotionClientService {
        // DiscountPromotionClientParameters sends the gateway definition a single null argument,
        // and the params given to this factory go unused.
        val gatewayClient =
            scope.get<NetworkClient>(named(GATEWAY_CLIENT), DiscountPromotionClientParameters)
        return DiscountPromotionClient(gatewayClient)
    }
}
