// Stand-in for Google Play services wallet (com.google.android.gms:play-services-wallet, not served;
// Google Pay needs Google's servers): only what the app calls. The environment values, as Google's SDK numbers them.
package com.google.android.gms.wallet

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}
