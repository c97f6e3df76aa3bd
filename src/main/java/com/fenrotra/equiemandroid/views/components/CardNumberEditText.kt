/*
 * A card-number text field that regroups the digits with spaces as the user types, detects the
 * card brand from the leading digits and limits the length to suit that brand. Every text change
 * goes through one TextWatcher: edits within the first four characters re-detect the brand, and
 * edits up to position 16 rebuild the spaced text and move the cursor. When the brand changes,
 * updateCardBrand notifies the brand listener and resizes the LengthFilter. After each edit, the
 * completeness listener is told whether the number is valid.
 */
package com.fenrotra.equiemandroid.views.components

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText
import com.stripe.android.CardUtils
import com.stripe.android.StripeTextUtils
import com.stripe.android.model.CardBrand

class CardNumberEditText(context: Context, attrs: AttributeSet? = null) :
    CustomFontTextInputEditText(context, attrs) {

    private var cardBrandChangeListener: CardBrandChangeListener? = null
    private var cardNumberCompleteListener: CardNumberCompleteListener? = null

    interface CardBrandChangeListener {
        fun onCardBrandChanged(brand: CardBrand)
    }

    interface CardNumberCompleteListener {
        fun onCardNumberComplete()

        fun onCardNumberInComplete(isCardNumberValid: Boolean)
    }

    /**
     * Starts as Unknown and changes only through updateCardBrand, so the listener fires only when
     * the brand really differs.
     */
    var cardBrand: CardBrand = CardBrand.Unknown
        private set
    /**
     * The total character limit, spaces included: 19 fits four groups of 4 digits plus 3 spaces,
     * and 17 fits a 4-6-5 grouping of 15 digits plus 2 spaces.
     */
    var lengthMax = MAX_LENGTH_COMMON
        private set

    private var isCardNumberValid: Boolean = false
    /**
     * Set around the reformatting setText so the watcher's before and on callbacks skip the change
     * they caused.
     */
    private var ignoreChanges: Boolean = false

    init {
        listenForTextChanges()
    }

    /**
     * On focus, an empty field only gets a LengthFilter for the current maximum; otherwise the
     * brand, and the filter with it, is worked out again from the existing text.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            text.toString().let { cardNum ->
                if (cardNum.isEmpty()) {
                    updateLengthFilter()
                } else {
                    updateCardBrandFromNumber(cardNum)
                }
            }
        }
    }

    fun setCardNumberCompleteListener(listener: CardNumberCompleteListener) {
        cardNumberCompleteListener = listener
    }

    fun setCardBrandChangeListener(listener: CardBrandChangeListener) {
        cardBrandChangeListener = listener
        // Reports the current brand at once, so a new listener starts in sync without waiting for
        // the next edit.
        listener.onCardBrandChanged(cardBrand)
    }

    private fun getLengthForBrand(brand: CardBrand): Int {
        return when (brand) {
            CardBrand.AmericanExpress -> MAX_LENGTH_AMEX_DINERS
            CardBrand.DinersClub -> MAX_LENGTH_AMEX_DINERS
            else -> MAX_LENGTH_COMMON
        }
    }

    private fun listenForTextChanges() {
        addTextChangedListener(object : TextWatcher {
            // The cursor position and inserted length of the user's latest edit, kept from
            // beforeTextChanged for the cursor maths in onTextChanged.
            var latestChangeStart: Int = 0
            var latestInsertionSize: Int = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (!ignoreChanges) {
                    latestChangeStart = start
                    latestInsertionSize = after
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (ignoreChanges) {
                    return
                }
                // The brand is only re-detected when the edit starts inside the first four
                // characters, which drive the brand lookup.
                if (start < START_MIN_LENGTH_COMMON) {
                    updateCardBrandFromNumber(s.toString())
                }

                // Edits starting beyond position 16 are not reformatted.
                if (start <= START_MAX_LENGTH_COMMON) {
                    val spacelessSource = StripeTextUtils.removeSpacesAndHyphens(s.toString()) ?: return

                    val arr = separateCardNumberGroups(spacelessSource, cardBrand)

                    // Join the groups with single spaces, stopping at the first empty group.
                    var spacelessHyphenatedDest = ""
                    for (i in arr.indices) {
                        if (arr[i] == null) {
                            break
                        }
                        if (i != 0) {
                            spacelessHyphenatedDest += " "
                        }
                        spacelessHyphenatedDest += arr[i]
                    }
                    // Worked example: "1234" plus a typed "5" at start 4 becomes "1234 5", and
                    // updateSelectionIndex(6, 4, 1) puts the cursor at 6, after the new space.
                    var selectionIndex =
                        updateSelectionIndex(spacelessHyphenatedDest.length, latestChangeStart,
                            latestInsertionSize)

                    // Set this flag so we don't react to the setText() call below.
                    ignoreChanges = true
                    setText(spacelessHyphenatedDest)
                    setSelection(selectionIndex)
                    ignoreChanges = false
                }
            }

            // This callback has no ignoreChanges check, so it also runs after the reformatting
            // setText. A full-length field is checked with CardUtils, and onCardNumberComplete
            // fires only when it goes from invalid to valid.
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == lengthMax) {
                    val wasCardNumberValid = isCardNumberValid
                    isCardNumberValid = CardUtils.isValidCardNumber(s.toString())
                    cardNumberCompleteListener?.onCardNumberInComplete(isCardNumberValid)
                    if (!wasCardNumberValid && isCardNumberValid) {
                        cardNumberCompleteListener?.onCardNumberComplete()
                    }
                } else {
                    isCardNumberValid = text != null && CardUtils.isValidCardNumber(
                            text.toString())
                    cardNumberCompleteListener?.onCardNumberInComplete(true)
                }
            }
        })
    }

    /**
     * Splits at most the first 16 digits into groups; slots after the last filled group stay null,
     * and the caller stops joining at the first null. Amex uses 4-6-rest, so a space falls at 4
     * and 11. Other brands use blocks of 4, giving spaces at 4, 9 and 14. Example: "12345" gives
     * ["1234", "5", null, null].
     */
    private fun separateCardNumberGroups(spacelessCardNumber: String, brand: CardBrand): Array<String?> {
        var spacelessCard = spacelessCardNumber
        val length = spacelessCard.length
        var index: Int

        if (length > START_MAX_LENGTH_COMMON) {
            spacelessCard = spacelessCard.substring(0, START_MAX_LENGTH_COMMON)
        }

        if (brand === CardBrand.AmericanExpress) {
            val groups = arrayOfNulls<String>(3)
            index = 0
            // The thresholds use the untruncated length, and the rest of the digits after the last
            // cut goes into the first empty slot.
            if (length > START_MIN_LENGTH_COMMON) {
                groups[0] = spacelessCard.substring(0, START_MIN_LENGTH_COMMON)
                index = START_MIN_LENGTH_COMMON
            }
            if (length > 10) {
                groups[1] = spacelessCard.substring(4, 10)
                index = 10
            }
            for (i in groups.indices) {
                if (groups[i] == null) {
                    groups[i] = spacelessCard.substring(index)
                    break
                }
            }
            return groups
        } else {
            val groups = arrayOfNulls<String>(4)
            index = 0
            var i = 0
            // The loop stops while digits remain, so the last group gets the remainder. Exactly 4
            // digits gives just ["1234"], with no empty trailing group.
            while ((i + 1) * 4 < spacelessCard.length) {
                groups[i] = spacelessCard.substring(index, (i + 1) * 4)
                index = (i + 1) * 4
                i++
            }
            groups[i] = spacelessCard.substring(index)
            return groups
        }
    }

    private fun updateCardBrand(brand: CardBrand) {
        if (cardBrand == brand) return

        cardBrand = brand
        cardBrandChangeListener?.onCardBrandChanged(cardBrand)

        // The filter is only rebuilt when the new brand needs a different maximum length.
        val resultingLength = getLengthForBrand(cardBrand)
        if (lengthMax == resultingLength) return

        lengthMax = resultingLength
        updateLengthFilter()
    }

    private fun updateCardBrandFromNumber(binRange: String) = updateCardBrand(CardUtils.getPossibleCardBrand(binRange))

    /**
     * Writes the new filter into the slot of the first existing LengthFilter; if there is none, it
     * appends the filter through the filters setter.
     */
    private fun updateLengthFilter() {
        var lengthFilterIndex = -1

        val filter = InputFilter.LengthFilter(lengthMax)
        for (i in filters.indices) {
            if (filters[i] is InputFilter.LengthFilter) {
                lengthFilterIndex = i
                break
            }
        }
        if (lengthFilterIndex == -1) {
            filters += filter
        } else {
            filters[lengthFilterIndex] = filter
        }
    }

    /**
     * Starts at the end of the edit and moves one past each space position the inserted text
     * spans. A deletion just after a space steps back one. The result is clamped to the new
     * length. Example: deleting "5" from "1234 5" gives start 5 and addition 0; 5 equals gap 4
     * plus 1, so the cursor goes back to 4, the length of "1234".
     */
    private fun updateSelectionIndex(newLength: Int, editActionStart: Int, editActionAddition: Int): Int {
        val gapsList = when (cardBrand) {
            CardBrand.AmericanExpress -> SPACES_ARRAY_AMEX.toHashSet()
            else -> SPACES_ARRAY_COMMON.toHashSet()
        }

        var newSelectionIndex = editActionStart + editActionAddition
        var skipBack = false
        for (gapPosition in gapsList) {
            if (editActionStart <= gapPosition && editActionStart + editActionAddition > gapPosition) {
                newSelectionIndex++
            }

            if (editActionAddition == 0 && editActionStart == gapPosition + 1) {
                skipBack = true
            }

        }

        if (skipBack && newSelectionIndex > 0) {
            newSelectionIndex--
        }

        if (newSelectionIndex > newLength) {
            return newLength
        }
        return newSelectionIndex
    }

    companion object {
        const val MAX_LENGTH_COMMON = 19
        const val MAX_LENGTH_AMEX_DINERS = 17
        const val START_MAX_LENGTH_COMMON = 16
        const val START_MIN_LENGTH_COMMON = 4

        private val SPACES_ARRAY_COMMON = listOf(4, 9, 14)
        private val SPACES_ARRAY_AMEX = listOf(4, 11)
    }

}
