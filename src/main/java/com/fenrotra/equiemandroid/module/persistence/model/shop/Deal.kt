/*
 * Shop deal extending Product with the tag "deal"; its dealType sets the isAffiliate and
 * isRedeemable flags.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import com.fenrotra.equiemandroid.module.network.gateway.type.DealType

data class Deal(
    override val id: String,
    override val vendorId: String,
    override val name: String,
    override val imageUrl: String?,
    override val shortDescription: String,
    val body: String,
    val showTermsAndConditions: Boolean,
    val affiliateLinkName: String?,
    val affiliateLinkUrl: String?,
    val dealType: DealType) : Product("deal") {

    /**
     * Overrides classType with this class's simple name, "Deal".
     */
    override var classType: String? = Deal::class.simpleName

    /**
     * Each flag matches one DealType; any other type leaves both flags false.
     */
    val isAffiliate: Boolean
        get() = dealType == DealType.AFFILIATE_LINK

    val isRedeemable: Boolean
        get() = dealType == DealType.REDEEMABLE
}
