/*
 * Drives a subscription receipt screen: it finds the default saved card, retries a failed
 * subscription charge with that card, and republishes the charge list once the outcome is known. A
 * retry goes in as an input posted to a private LiveData. switchMap turns that input into the
 * repository's retry result, and status mirrors the Status of that result. The card lookup must
 * have delivered a value before a retry is asked for. subscription must be assigned before any
 * retry or payment method runs.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.module.mapping.model.RetrySubscriptionChargeResult
import com.fenrotra.equiemandroid.module.persistence.model.order.ChargeLineItem
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct
import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionPaymentStatus
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.RetrySubscriptionPaymentInput
import com.fenrotra.equiemandroid.repository.SubscriptionRepository

class SubscriptionReceiptViewModel(
    private val subscriptionRepository: SubscriptionRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * This is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException. retryPayment, paymentSuccessful and paymentPending all
     * read it.
     */
    lateinit var subscription: SubscribedProduct

    private val onLoadCreditCard = MutableLiveData<Boolean>()
    val creditCard = MediatorLiveData<CreditCard?>()

    private val onRetryPayment = MutableLiveData<RetrySubscriptionPaymentInput>()
    val onRetryChargesSucceed = MutableLiveData<List<ChargeLineItem>>()
    val retryPayment: LiveData<Resource<RetrySubscriptionChargeResult>>
    val status = MediatorLiveData<Status>()

    init {
        // Each posted input switches to a fresh repository LiveData, so observers only ever see
        // the result of the latest retry.
        retryPayment = onRetryPayment.switchMap {
            subscriptionRepository.retryPayment(it)
        }

        // Runs each time loadDefaultCreditCard fires while creditCard is observed. The first card
        // with isDefault set wins, and an empty list or no default card yields null.
        creditCard.addSource(onLoadCreditCard) {
            creditCard.value = paymentMethodRepository.loadCreditCards().firstOrNull{ it.isDefault }
        }

        // Forwards only the Status of each retry result. A null result becomes a null status.
        status.addSource(retryPayment) {
            status.value = retryPayment.value?.status
        }
    }

    fun loadDefaultCreditCard() {
        // The Boolean carries no meaning. Every assignment, even of the same true, re-runs the
        // card lookup.
        onLoadCreditCard.value = true
    }

    fun retryPayment(charge : ChargeLineItem) {

        // A retry applies only to an unsuccessful charge on a subscription whose status is FAILED.
        // Any other combination is ignored without feedback.
        if (!charge.successfulCharge && subscription.paymenStatus == SubscriptionPaymentStatus.FAILED) {
            // Nothing is posted while no default card has been loaded or it lacks a gateway card
            // id.
            creditCard.value?.paymentGatewayCardId?.let{
                onRetryPayment.value = RetrySubscriptionPaymentInput(subscription.id, it)
            }
        }
    }

    val themeColor : Int
        get() = profileRepository.getThemeColor()

    fun paymentSuccessful() {
        // Marks the subscription paid, then rebuilds every charge as successful and stamps each
        // one with the new status.
        subscription.paymenStatus = SubscriptionPaymentStatus.SUCCESSFUL
        onRetryChargesSucceed.value = subscription.charges.map {
            ChargeLineItem(
                updated = it.updated,
                incTaxTotal = it.incTaxTotal,
                currencyCode = it.currencyCode,
                successfulCharge = true,
                subscriptionPaymentStatus = subscription.paymenStatus,
                false
            )
        }
    }

    fun paymentPending() {
        // Unlike paymentSuccessful, each charge keeps its own successfulCharge flag. Only the
        // stamped status changes, to PAYMENT_PENDING.
        subscription.paymenStatus = SubscriptionPaymentStatus.PAYMENT_PENDING
        onRetryChargesSucceed.value = subscription.charges.map {
            ChargeLineItem(
                updated = it.updated,
                incTaxTotal = it.incTaxTotal,
                currencyCode = it.currencyCode,
                successfulCharge = it.successfulCharge,
                subscriptionPaymentStatus = subscription.paymenStatus,
                false
            )
        }
    }
}
