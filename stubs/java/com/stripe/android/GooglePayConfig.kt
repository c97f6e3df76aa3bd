// Stand-in for the Stripe Android SDK's Google Pay settings (see Stripe.kt): the tokenization
// specification that names Stripe as the Google Pay gateway. The app sets no PaymentConfiguration,
// so the publishable key is left empty.
package com.stripe.android

import android.content.Context
import org.json.JSONObject

class GooglePayConfig(context: Context) {
    val tokenizationSpecification: JSONObject
        get() = JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put(
                "parameters", JSONObject()
                    .put("gateway", "stripe")
                    .put("stripe:version", "2020-03-02")
                    .put("stripe:publishableKey", "")
            )
}
