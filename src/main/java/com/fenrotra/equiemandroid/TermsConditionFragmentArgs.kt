/*
 * Holds the seven navigation arguments of the terms-and-conditions screen and moves them into and
 * out of a Bundle keyed by the property names. toBundle writes every field and fromBundle reads
 * them back, so the keys in the two methods must match exactly for a round trip to work. The five
 * strings are required keys even though their values may be null, while the two booleans fall back
 * to true and false.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle

import androidx.navigation.NavArgs

data class TermsConditionFragmentArgs(
  val dealId: String?,
  val destinationId: String?,
  val eventId: String?,
  val productId: String?,
  val termsConditionHtml: String?,
  val isAcceptable: Boolean = true,
  val showPrivacyPolicy: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("dealId", this.dealId)
    result.putString("destinationId", this.destinationId)
    result.putString("eventId", this.eventId)
    result.putString("productId", this.productId)
    result.putString("termsConditionHtml", this.termsConditionHtml)
    result.putBoolean("isAcceptable", this.isAcceptable)
    result.putBoolean("showPrivacyPolicy", this.showPrivacyPolicy)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TermsConditionFragmentArgs {
      bundle.setClassLoader(TermsConditionFragmentArgs::class.java.classLoader)
      // containsKey tests only whether the key is present, so a key stored with a null value
      // passes and gives null, which the nullable field accepts. For example, a bundle holding
      // dealId=null yields a null dealId, while a bundle with no dealId key throws.
      val __dealId : String?
      if (bundle.containsKey("dealId")) {
        __dealId = bundle.getString("dealId")
      } else {
        throw IllegalArgumentException("Required argument \"dealId\" is missing and does not have an android:defaultValue")
      }
      val __destinationId : String?
      if (bundle.containsKey("destinationId")) {
        __destinationId = bundle.getString("destinationId")
      } else {
        throw IllegalArgumentException("Required argument \"destinationId\" is missing and does not have an android:defaultValue")
      }
      val __eventId : String?
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getString("eventId")
      } else {
        throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
      }
      val __productId : String?
      if (bundle.containsKey("productId")) {
        __productId = bundle.getString("productId")
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      val __termsConditionHtml : String?
      if (bundle.containsKey("termsConditionHtml")) {
        __termsConditionHtml = bundle.getString("termsConditionHtml")
      } else {
        throw IllegalArgumentException("Required argument \"termsConditionHtml\" is missing and does not have an android:defaultValue")
      }
      // A missing key falls back to true, the same default as the constructor, so a Bundle without
      // isAcceptable gives the same result as leaving it out in code.
      val __isAcceptable : Boolean
      if (bundle.containsKey("isAcceptable")) {
        __isAcceptable = bundle.getBoolean("isAcceptable")
      } else {
        __isAcceptable = true
      }
      val __showPrivacyPolicy : Boolean
      if (bundle.containsKey("showPrivacyPolicy")) {
        __showPrivacyPolicy = bundle.getBoolean("showPrivacyPolicy")
      } else {
        __showPrivacyPolicy = false
      }
      // The values are passed in constructor order, which this positional call depends on.
      return TermsConditionFragmentArgs(__dealId, __destinationId, __eventId, __productId,
          __termsConditionHtml, __isAcceptable, __showPrivacyPolicy)
    }
  }
}
