/*
 * Declares the building-information calls: a list of articles sized by maxItems and optionally
 * filtered by category, and a single article by id, each emitted as a LiveData ApiResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle

interface BuildingInfoService {

  /**
   * A null categoryId fetches the articles of every category.
   */
  fun fetchArticles(maxItems: Int, categoryId: String?): LiveData<ApiResponse<List<BuildingInfoArticle>>>

  fun fetchArticle(articleId: String): LiveData<ApiResponse<BuildingInfoArticle>>
}
