// Stand-in for the Stripe Android SDK's client (com.stripe:stripe-android is not served, and
// Stripe's billing servers can't be reached here). It reaches no server: createCardToken builds
// the token locally from the card's own details (the last four digits, the brand from the
// number's prefix) and refuses a number that fails the Luhn check or a card past its expiry
// month, as Stripe does. The token's id carries the brand and last four as
// tok_<brand>_<last4>_<random> (CardBrand's name), which is how the backend stand-in (Gateway's
// saveOwnCard) reads the card that Stripe would hand to the real backend.
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.exception.CardException
import com.stripe.android.model.Card
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import java.time.YearMonth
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
            val now = YearMonth.now()
            // a two-digit year is this century's, as Stripe reads it
            val year = if (cardParams.expYear < 100) 2000 + cardParams.expYear else cardParams.expYear
            if (!CardUtils.isValidLuhnNumber(number)) {
                callback.onError(CardException("Your card number is incorrect.", "incorrect_number", "number"))
            } else if (year < now.year) {
                callback.onError(CardException("Your card's expiration year is invalid.", "invalid_expiry_year", "exp_year"))
            } else if (cardParams.expMonth !in 1..12 || (year == now.year && cardParams.expMonth < now.monthValue)) {
                callback.onError(CardException("Your card's expiration month is invalid.", "invalid_expiry_month", "exp_month"))
            } else {
                val card = Card(number.takeLast(4), CardBrand.fromCardNumber(number))
                val id = "tok_${card.brand.name}_${card.last4}_" + UUID.randomUUID().toString().replace("-", "").take(24)
                callback.onSuccess(Token(id, card))
            }
        }
    }
}
