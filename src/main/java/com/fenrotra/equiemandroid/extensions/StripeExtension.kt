/*
 * Builds Google Pay objects for card payments tokenized through Stripe. The PaymentsClient uses
 * the test environment for non-release builds and production otherwise. The readiness request and
 * the payment request are both assembled as JSON and parsed with fromJson. They share the same
 * auth-method and card-network arrays, so the readiness check and the payment accept the same
 * cards. createPaymentDataRequest combines the private helpers for the card method, the
 * transaction info and the merchant info.
 */
package com.fenrotra.equiemandroid.extensions

import android.app.Activity
import android.content.Context
import com.fenrotra.equiemandroid.Config
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.stripe.android.GooglePayConfig
import org.json.JSONArray
import org.json.JSONObject

// Supported card authentication methods.
private val allowedAuthMethods = JSONArray()
    .put("PAN_ONLY")
    .put("CRYPTOGRAM_3DS")

// Card networks accepted for payment.
private val allowedCardNetworks = JSONArray()
    .put("AMEX")
    .put("DISCOVER")
    .put("MASTERCARD")
    .put("VISA")

fun createGooglePaymentsClient(activity: Activity): PaymentsClient {
    val walletOptions =
        Wallet.WalletOptions.Builder().setEnvironment(if (!Config.isReleaseBuild()) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION).build()
    return Wallet.getPaymentsClient(activity, walletOptions)
}

/**
 * The readiness request lists only auth methods and card networks at its top level. It has no
 * apiVersion fields and no allowedPaymentMethods wrapper, unlike the payment request.
 */
fun createIsReadyToPayRequest(): IsReadyToPayRequest {
    return IsReadyToPayRequest.fromJson(
        JSONObject()
            .put("allowedAuthMethods", allowedAuthMethods)
            .put("allowedCardNetworks", allowedCardNetworks)
            .toString()
    )
}

/**
 * totalAmountDue goes straight into totalPrice as a string, so the caller must format it, e.g.
 * "12.50"; the buyer's email is always requested.
 */
fun createPaymentDataRequest(
    totalAmountDue: String,
    merchantName: String,
    currencyCode: String,
    context: Context
): PaymentDataRequest {

    val paymentDataRequest = JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)
        .put("allowedPaymentMethods", JSONArray().put(getCardPaymentMethod(context)))
        .put("transactionInfo", getTransactionInfo(totalAmountDue, currencyCode))
        .put("merchantInfo", getMerchantInfo(merchantName))
        .put("emailRequired", true)
        .toString()

    return PaymentDataRequest.fromJson(paymentDataRequest)
}

/**
 * The price is marked FINAL, so the total is treated as fixed rather than estimated.
 */
private fun getTransactionInfo(totalAmountDue: String, currencyCode: String): JSONObject {
    return JSONObject()
        .put("totalPrice", totalAmountDue)
        .put("totalPriceStatus", "FINAL")
        .put("currencyCode", currencyCode)
}

private fun getMerchantInfo(merchantName: String): JSONObject {
    return JSONObject()
        .put("merchantName", merchantName)
}

/**
 * Requires a minimal billing address with a phone number. The tokenization specification comes
 * from Stripe's GooglePayConfig, created from the given context.
 */
private fun getCardPaymentMethod(context: Context): JSONObject {
    return JSONObject()
        .put("type", "CARD")
        .put(
            "parameters",
            JSONObject()
                .put("allowedAuthMethods", allowedAuthMethods)
                .put("allowedCardNetworks", allowedCardNetworks)
                .put("billingAddressRequired", true)
                .put(
                    "billingAddressParameters", JSONObject()
                        .put("format", "MIN")
                        .put("phoneNumberRequired", true)
                )
        )
        .put("tokenizationSpecification", GooglePayConfig(context).tokenizationSpecification)
}
