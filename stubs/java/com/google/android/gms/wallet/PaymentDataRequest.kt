// Stand-in for Google Play services wallet (com.google.android.gms:play-services-wallet, not served;
// Google Pay needs Google's servers): only what the app calls. A payment request, kept as the JSON it was built from.
package com.google.android.gms.wallet

class PaymentDataRequest private constructor(private val json: String) {
    fun toJson() = json

    companion object {
        @JvmStatic
        fun fromJson(json: String) = PaymentDataRequest(json)
    }
}
