/*
 * Holds the network client qualifier names and the Koin networkModule built from
 * NetworkModuleConfig.
 */
package com.fenrotra.equiemandroid.module.network.di

import org.koin.dsl.module

const val GATEWAY_CLIENT = "GatewayClient"

const val SYNDICATE_CLIENT = "SyndicateClient"

val networkModule = module(moduleDeclaration = NetworkModuleConfig)
