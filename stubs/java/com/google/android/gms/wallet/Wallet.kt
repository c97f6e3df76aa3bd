// Stand-in for Google Play services wallet (com.google.android.gms:play-services-wallet, not served;
// Google Pay needs Google's servers): only what the app calls. A payments client for the chosen environment.
package com.google.android.gms.wallet

import android.app.Activity

object Wallet {
    fun getPaymentsClient(activity: Activity, options: WalletOptions): PaymentsClient = PaymentsClient(activity, options.environment)

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION

            fun setEnvironment(environment: Int) = apply { this.environment = environment }

            fun build() = WalletOptions(environment)
        }
    }
}
