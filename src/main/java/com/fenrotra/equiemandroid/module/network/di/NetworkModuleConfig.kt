/*
 * Registers the network definitions on a Koin module. Each is a factory, so every resolution
 * builds a fresh instance through the matching factory object, which receives the scope and
 * definition parameters.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.client.FileUploadClient
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.service.NetworkClientService
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object NetworkModuleConfig : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            factory<FileUploadClient> { FileUploadClientFactory.invoke(this, it) }
            factory<NetworkClientService> { NetworkClientServiceFactory.invoke(this, it) }
            // The two NetworkClient bindings differ only by qualifier, so callers must name
            // "SyndicateClient" or "GatewayClient" when resolving one.
            factory<NetworkClient>(named("SyndicateClient")) {
                SyndicateNetworkClientFactory.invoke(this, it)
            }
            factory<NetworkClient>(named("GatewayClient")) {
                GatewayNetworkClientFactory.invoke(this, it)
            }
        }
    }
}
