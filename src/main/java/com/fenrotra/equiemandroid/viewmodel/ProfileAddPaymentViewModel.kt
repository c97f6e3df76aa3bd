/*
 * Backs a form that adds a credit card as a payment method. The input fields are LiveData, and
 * isFormValid recomputes whenever the description, number, expiry or CVC changes. save() runs each
 * validator so that every field's error resource id is set. It then pushes an AddCreditCartInput
 * into onAddCreditCard only if the form is valid, no request is loading and a payment gateway
 * public key exists. switchMap turns that input into a repository call, and status mirrors the
 * latest result's status. Callbacks from the card number field update the brand, the CVC length
 * and the number error.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.presentation.views.components.helpers.CreditCardExpiryFormatWatcher
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCardBrand
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.utils.wrappers.CreditCardCvc
import com.fenrotra.equiemandroid.module.utils.wrappers.CreditCardExpiryMonth
import com.fenrotra.equiemandroid.module.utils.wrappers.CreditCardExpiryYear
import com.fenrotra.equiemandroid.module.utils.wrappers.CreditCardNumber
import com.fenrotra.equiemandroid.module.validation.rules.validateCreditCardExpiry
import com.fenrotra.equiemandroid.module.validation.rules.validateEmpty
import com.fenrotra.equiemandroid.module.validation.rules.validateLengthNoLongerThan
import com.fenrotra.equiemandroid.repository.AddCreditCartInput
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.views.components.CardNumberEditText
import com.stripe.android.model.CardBrand

class ProfileAddPaymentViewModel(
    private val paymentMethodRepository: PaymentMethodRepository,
    private val profileRepository: ProfileRepository
) : ViewModel(), CardNumberEditText.CardNumberCompleteListener, CardNumberEditText.CardBrandChangeListener {
    private val onAddCreditCard = MutableLiveData<AddCreditCartInput>()
    /**
     * Each new input replaces the previous repository source, so observers see only the latest
     * call. Results are wrapped in LiveEvent, and status and save() read them through peekContent.
     */
    val addCreditCard = Transformations.switchMap(onAddCreditCard) {
        Transformations.map(paymentMethodRepository.addCreditCard(it)) { data -> LiveEvent(data) }
    }
    val brand = MutableLiveData<CreditCardBrand>().apply {
        value = CreditCardBrand.UNKNOWN
    }
    val creditCardDescription = MutableLiveData<String>()
    val creditCardDescriptionErrorResId = MutableLiveData<Int>()

    val creditCardNumber = MutableLiveData<String>()
    val creditCardNumberErrorResId = MutableLiveData<Int>()

    val cvc = MutableLiveData<String>()
    /**
     * Defaults to the Visa CVC length until onCardBrandChanged reports a brand.
     */
    val cvcMaxLength = MutableLiveData<Int>().apply { value = CardBrand.Visa.maxCvcLength }
    val cvcErrorResId = MutableLiveData<Int>()
    val expiryDate = MutableLiveData<String>()
    val expiryFormatWatcher by lazy { CreditCardExpiryFormatWatcher() }

    val expiryDateErrorResId = MutableLiveData<Int>()

    /**
     * This holds no value until one of the four sources emits, so save() compares it with true and
     * treats null as invalid. brand is not a source and does not trigger revalidation.
     */
    val isFormValid = MediatorLiveData<Boolean>().apply {
        addSource(creditCardDescription) { value = validateForm() }
        addSource(creditCardNumber) { value = validateForm() }
        addSource(expiryDate) { value = validateForm() }
        addSource(cvc) { value = validateForm() }
    }

    /**
     * A MediatorLiveData observes its sources only while it is itself observed. The switchMap
     * chain therefore starts a repository call only once addCreditCard or status has an observer.
     */
    val status = MediatorLiveData<Status?>().apply {
        addSource(addCreditCard) {
            value = addCreditCard.value?.peekContent()?.status
        }
    }

    override fun onCardBrandChanged(brand: CardBrand) {
        // The Stripe brand is matched to the app's own brand enum by its display name.
        val creditCardBrand = CreditCardBrand.getBrandByName(brand.displayName)
        this.brand.value = creditCardBrand
        cvcMaxLength.value = brand.maxCvcLength
    }

    override fun onCardNumberComplete() {
        // An error resource id of 0 means no error is shown, and the same convention holds for
        // every error field.
        creditCardNumberErrorResId.value = 0
    }

    /**
     * An incomplete number that still passes the check clears the error, and only an invalid one
     * sets it.
     */
    override fun onCardNumberInComplete(isCardNumberValid: Boolean) {
        if (isCardNumberValid) {
            creditCardNumberErrorResId.value = 0
        } else {
            creditCardNumberErrorResId.value = R.string.error_invalid_credit_card_number
        }
    }

    fun save() {
        validateShortDescription()
        validateCreditCardNumber()
        validateExpiryDate()
        validateCVC()
        // The validator results are ignored here because they are called to set the error ids. The
        // LOADING check stops a second submission while a request is in flight. The public key is
        // only checked for null and is not sent.
        if (isFormValid.value == true && addCreditCard.value?.peekContent()?.status != Status.LOADING &&
            paymentGatewayPublicKey != null
        ) {
            onAddCreditCard.value = AddCreditCartInput(
                creditCardNumber = CreditCardNumber(creditCardNumber.value!!),
                expiryMonth = CreditCardExpiryMonth(expiryMonth),
                expiryYear = CreditCardExpiryYear(expiryYear),
                cvc = CreditCardCvc(cvc.value!!),
                shortDescription = creditCardDescription.value!!
            )
        }
    }

    /**
     * Fails when the description is longer than 30 characters, although the message resource is
     * the one for a required field.
     */
    fun validateShortDescription(): Boolean {
        val result = validateLengthNoLongerThan(
            creditCardDescription.value,
            CREDIT_CARD_DESCRIPTION_MAX_LENGTH
        )
        if (result.isValid) {
            creditCardDescriptionErrorResId.value = 0
        } else {
            creditCardDescriptionErrorResId.value = R.string.error_required_creditcard_description
        }
        return result.isValid
    }

    fun validateCreditCardNumber(): Boolean {
        val result = validateEmpty(creditCardNumber.value)
        if (result.isValid) {
            creditCardNumberErrorResId.value = 0
        } else {
            creditCardNumberErrorResId.value = R.string.error_required_text
        }
        return result.isValid
    }

    /**
     * Emptiness is checked first so that an empty expiry gets the required-field message rather
     * than the format message.
     */
    fun validateExpiryDate(): Boolean {
        val resultEmpty = validateEmpty(expiryDate.value)
        val resultValid = validateCreditCardExpiry(expiryDate.value)

        if (resultEmpty.isValid && resultValid.isValid) {
            expiryDateErrorResId.value = 0
        } else {
            expiryDateErrorResId.value = if (!resultEmpty.isValid) {
                R.string.error_required_text
            } else {
                R.string.error_invalid_credit_card_expiry_format
            }
        }
        return resultEmpty.isValid && resultValid.isValid
    }

    fun validateCVC(): Boolean {
        val resultEmpty = validateEmpty(cvc.value)
        if (resultEmpty.isValid) {
            cvcErrorResId.value = 0
        } else {
            cvcErrorResId.value = R.string.error_required_text
        }
        return resultEmpty.isValid
    }

    /**
     * Applies the same rules as the four public validators but sets no error ids, so typing does
     * not show errors before save().
     */
    private fun validateForm(): Boolean {
        return validateLengthNoLongerThan(
            creditCardDescription.value, CREDIT_CARD_DESCRIPTION_MAX_LENGTH
        ).isValid &&
            validateEmpty(creditCardNumber.value).isValid &&
            validateEmpty(expiryDate.value).isValid &&
            validateCreditCardExpiry(expiryDate.value).isValid &&
            validateEmpty(cvc.value).isValid
    }

    // Expiry date is entered as "month/year"
    private val expiryMonth: Int get() {
        // For example, "08/27" splits into ["08", "27"], giving month 8. A null expiry gives 0.
        return expiryDate.value?.split("/")?.firstOrNull()?.toInt() ?: 0
    }

    private val expiryYear: Int get() {
        // For "08/27" the last part gives year 27, which is passed on unchanged.
        return expiryDate.value?.split("/")?.lastOrNull()?.toInt() ?: 0
    }

    /**
     * Read fresh on each access from the current destination, and null when there is no
     * destination.
     */
    private val paymentGatewayPublicKey: String? get() {
        return profileRepository.getCurrentDestination()?.paymentGatewayPublicKey
    }

    fun getThemeColor(): Int {
        return profileRepository.getThemeColor()
    }

    companion object {
        /**
         * Shared by validateShortDescription and validateForm so the live and on-save checks
         * agree.
         */
        const val CREDIT_CARD_DESCRIPTION_MAX_LENGTH = 30
    }
}
