/*
 * Sends user identity and in-app actions to Firebase. Each method first checks
 * Config.isFirebaseTrackingEnabled() and returns early when it is false; otherwise it builds a
 * Bundle of parameters and logs one named event through the injected FirebaseAnalytics. Content
 * views share the standard VIEW_ITEM event and differ only by their CONTENT_TYPE string, and
 * PARAM_SITE_ID ties most events to a site. logUserInfo also writes to Crashlytics, attaching the
 * email and site id to crash reports as well as to Analytics. The methods keep no state beyond the
 * analytics instance, so they can be called in any order.
 */
package com.fenrotra.equiemandroid.module.tracking

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseTracker(
    private val analytics: FirebaseAnalytics
) {

    companion object {
        /**
         * The same key name is used for the Crashlytics custom key and the Analytics bundles, so
         * the site id appears under one name in both.
         */
        const val PARAM_SITE_ID = "site_id"
    }

    fun logUserInfo(email: String, siteId: String) {
        // Config.isFirebaseTrackingEnabled() returns true as written, so this guard, repeated at
        // the top of every method below, passes; if it returned false, nothing would be sent.
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        // Crashlytics comes from its static singleton rather than being injected like analytics,
        // and the email becomes the user id in both services.
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setUserId(email)
        crashlytics.setCustomKey(PARAM_SITE_ID, siteId)

        analytics.setUserId(email)
    }

    fun recordBiometricEnabled(enabled: Boolean) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            // The flag goes under the standard SUCCESS key, so turning biometrics off logs
            // biometric_enabled with success = false rather than a separate event.
            putBoolean(FirebaseAnalytics.Param.SUCCESS, enabled)
        }
        analytics.logEvent("biometric_enabled", bundle)
    }

    fun recordLogIn(email: String, isBiometric: Boolean, success: Boolean, cause: String? = null) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putBoolean(FirebaseAnalytics.Param.SUCCESS, success)
            putBoolean("is_biometric", isBiometric)
            putString("email", email)

            // The reason key is added only when a cause is given, so a call without a cause
            // carries no reason key at all rather than a null or empty one.
            cause?.let { putString("reason", it) }
        }
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
    }

    fun recordSignUp(email: String, success: Boolean, cause: String? = null) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putBoolean(FirebaseAnalytics.Param.SUCCESS, success)
            putString("email", email)

            cause?.let { putString("reason", it) }
        }
        analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
    }

    fun recordAffiliateLinkView(dealId: String, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            // VIEW_ITEM is shared by the affiliate link, building info, deal, event, news, product
            // and tab views, and only the CONTENT_TYPE string tells them apart, so changing one of
            // those strings reports the view under a different content type.
            putString(FirebaseAnalytics.Param.ITEM_ID, dealId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "affiliate link")
            putString(PARAM_SITE_ID, siteId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    fun recordChangeBuilding(from: String, to: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            // Both site values are logged as given under the custom event name site_switch, which
            // is not a Firebase standard event.
            putString("from", from)
            putString("to", to)
        }
        analytics.logEvent("site_switch", bundle)
    }

    fun recordBuildingInfoView(articleId: String, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, articleId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "building info article")
            putString(PARAM_SITE_ID, siteId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    fun recordDealView(dealId: String, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, dealId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "deal")
            putString(PARAM_SITE_ID, siteId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    fun recordEventView(eventId: String, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, eventId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "event article")
            putString(PARAM_SITE_ID, siteId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    fun recordNewsArticleView(newsId: String, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, newsId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "news article")
            putString(PARAM_SITE_ID, siteId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    fun recordProductView(productId: String, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, productId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "product")
            putString(PARAM_SITE_ID, siteId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    fun recordBeginCheckout(value: Int) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            // The value is sent as an Int under the standard VALUE key, with no currency
            // parameter.
            putInt(FirebaseAnalytics.Param.VALUE, value)
        }
        analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    fun recordPurchase(value: Int) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            // This has the same shape as recordBeginCheckout; only the event name differs.
            putInt(FirebaseAnalytics.Param.VALUE, value)
        }
        analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    /**
     * @param tabName Should be one of the values in [FenrotraTracker.Companion.TabName]
     */
    fun recordTabView(tabName: String, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            // The tab name goes under ITEM_ID, so tab views appear as VIEW_ITEM with content type
            // tab view, alongside article and product views.
            putString(FirebaseAnalytics.Param.ITEM_ID, tabName)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "tab view")
            putString(PARAM_SITE_ID, siteId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    fun recordBelteLorStoreViewed() {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        // A null bundle logs the event with no parameters.
        analytics.logEvent("beltelor_store_viewed", null)
    }

    fun recordLikeEvent(eventId: String, hasLiked: Boolean, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, eventId)
            putString(PARAM_SITE_ID, siteId)
        }

        // A true hasLiked logs unlike_event and a false one logs like_event; for example, hasLiked
        // = true with eventId 42 logs unlike_event carrying item_id 42 and the site id.
        val eventName = if (hasLiked) {
            "unlike_event"
        } else {
            "like_event"
        }
        analytics.logEvent(eventName, bundle)
    }

    fun recordAddEventComment(eventId: String, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        // The comment events carry only the item and site ids, not the comment text.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, eventId)
            putString(PARAM_SITE_ID, siteId)
        }
        analytics.logEvent("add_event_comment", bundle)
    }

    fun recordAddNewsComment(newsId: String, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, newsId)
            putString(PARAM_SITE_ID, siteId)
        }
        analytics.logEvent("add_news_article_comment", bundle)
    }

    fun recordLikeNewsArticle(newsId: String, hasLiked: Boolean, siteId: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, newsId)
            putString(PARAM_SITE_ID, siteId)
        }

        // The mapping is the same as in recordLikeEvent: hasLiked = true logs unlike_news_article,
        // and false logs like_news_article.
        val eventName = if (hasLiked) {
            "unlike_news_article"
        } else {
            "like_news_article"
        }
        analytics.logEvent(eventName, bundle)
    }

    fun recordRsvp(eventId: String, hasRsvped: Boolean) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        // Only the event id is attached; unlike the like and comment events, no site_id is added.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, eventId)
        }

        // hasRsvped = true logs unRsvp_event and false logs rsvp_event, following the pattern of
        // the like methods.
        val eventName = if (hasRsvped) {
            "unRsvp_event"
        } else {
            "rsvp_event"
        }
        analytics.logEvent(eventName, bundle)
    }

    fun recordScreenView(screen: Screen, screenClassName: String) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        // The ktx logEvent builder collects the param calls into the event's Bundle, here the
        // Screen's analyticsName and the caller's class name.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screen.analyticsName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClassName)
        }
    }

    fun recordAddPaymentInfo() {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        // Both payment info events carry no parameters; adding uses the standard ADD_PAYMENT_INFO
        // name, while removal uses a custom one.
        analytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, null)
    }

    fun recordRemovePaymentInfo() {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        analytics.logEvent("remove_payment_info", null)
    }

    fun recordSearch(term: String, resultCount: Int) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SEARCH_TERM, term)
            // result_count is a custom key, so searches with zero results can be told apart from
            // searches that found matches.
            putInt("result_count", resultCount)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
    }

    fun recordAddToCart(productId: String, productName: String, quantity: Int, price: Int) {
        if (!Config.isFirebaseTrackingEnabled()) {
            return
        }

        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, productId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, productName)
            // Quantity and price are sent as Ints under standard item keys with no checks, so zero
            // or negative values pass through as given.
            putInt(FirebaseAnalytics.Param.QUANTITY, quantity)
            putInt(FirebaseAnalytics.Param.PRICE, price)
        }
        analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
    }

}
