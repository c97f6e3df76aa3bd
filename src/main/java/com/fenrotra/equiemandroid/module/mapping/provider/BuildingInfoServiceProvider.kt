/*
 * Loads building info articles through an injected client on a background coroutine and delivers
 * each result through a LiveData. Both methods follow the same steps. Each creates an empty
 * MutableLiveData and starts Coroutines.ioThenMain with three blocks: the work, a failure handler
 * and a result handler. It then returns the LiveData before any value is set. Callers must observe
 * it to get the single ApiResponse that is posted later.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.mapping.common.from
import com.fenrotra.equiemandroid.module.mapping.service.BuildingInfoService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.BuildingInfoClientService
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.utils.Coroutines

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BuildingInfoServiceProvider : BuildingInfoService, KoinComponent {

  override fun fetchArticles(maxItems: Int, categoryId: String?):
      LiveData<ApiResponse<List<BuildingInfoArticle>>> {
    // Koin resolves the client lazily, on its first use inside the work block, once per call.
    val clientService by inject<BuildingInfoClientService>()
    val resultLiveData = MutableLiveData<ApiResponse<List<BuildingInfoArticle>>>()

    Coroutines.ioThenMain(
        {
          val response = clientService.fetchBuildingInfoArticles(maxItems, categoryId)

          // Edges that are not building info edges, or that have no node, are dropped. For
          // example, three edges where one is another type give two articles. A missing feed gives
          // a successful empty list, not an error.
          response.data?.contentFeed?.edges
              ?.mapNotNull { edge ->
                edge.asBuildingInfoEdge?.node
                    ?.let { node -> BuildingInfoArticle.from(node.fragments.buildingInfoPostData) }
              }.let { articles ->
                ApiResponse.create(articles ?: listOf())
              }
        },
        { throwable -> resultLiveData.value = ApiResponse.create(throwable) },
        { result -> resultLiveData.value = result })

    return resultLiveData
  }

  override fun fetchArticle(articleId: String): LiveData<ApiResponse<BuildingInfoArticle>> {
    val clientService by inject<BuildingInfoClientService>()
    val resultLiveData = MutableLiveData<ApiResponse<BuildingInfoArticle>>()

    Coroutines.ioThenMain(
        {
          val response = clientService.fetchBuildingInfoArticle(articleId)

          // A missing post gives ApiEmptyResponse, while a missing feed in fetchArticles gives an
          // empty list.
          response.data?.buildingInfoPost?.fragments?.buildingInfoPostData
              ?.let { postData ->
                ApiResponse.create(BuildingInfoArticle.from(postData))
              } ?: ApiEmptyResponse()
        },
        { throwable -> resultLiveData.value = ApiResponse.create(throwable) },
        { result -> resultLiveData.value = result })

    return resultLiveData
  }

}
