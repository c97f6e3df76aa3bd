/*
 * Ties a building info article id to a sort position, with an optional numeric id.
 */
package com.fenrotra.equiemandroid.module.persistence.model.building

data class BuildingInfoArticleFeed(
    val id: Int? = null,
    val buildingInfoArticleId: String,
    val sortBy: Int
)
