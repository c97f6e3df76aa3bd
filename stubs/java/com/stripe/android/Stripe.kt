// Stand-in for the Stripe Android SDK's client (com.stripe:stripe-android is not served, and
// Stripe's billing servers can't be reached here). It reaches no server: createCardToken builds
// the token locally from the card's own details (a random id, the last four digits, the brand
// from the number's prefix) and refuses a number that fails the Luhn check, as Stripe does.
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.exception.CardException
import com.stripe.android.model.Card
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import java.util.UUID

class Stripe(
    context: Context,
    private val publishableKey: String
) {
    private val handler = Handler(Looper.getMainLooper())

    fun createCardToken(
        cardParams: CardParams,
        idempotencyKey: String? = null,
        stripeAccountId: String? = null,
        callback: ApiResultCallback<Token>
    ) {
        val number = StripeTextUtils.removeSpacesAndHyphens(cardParams.number).orEmpty()
        // Stripe answers on the main thread, after the call returns.
        handler.post {
            if (!CardUtils.isValidLuhnNumber(number)) {
                callback.onError(CardException("Your card number is incorrect.", "incorrect_number", "number"))
            } else {
                val id = "tok_" + UUID.randomUUID().toString().replace("-", "").take(24)
                callback.onSuccess(Token(id, Card(number.takeLast(4), CardBrand.fromCardNumber(number))))
            }
        }
    }
}
