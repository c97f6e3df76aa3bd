/*
 * Implements AccessPassRepository with two NetworkBoundResource objects exposed through
 * asLiveData(). The Vicinitee profile is read from ViciniteePassDao and mapped into a
 * ViciniteeProfile. It is fetched from the network only when forceRefresh is true, and the fetched
 * passes are saved back through the DAO. The Openpath request fetches every time and sends the
 * device's brand and model. It keeps the returned string in memory for loadFromDb and saves
 * nothing. Both objects log fetch failures through Timber only when a tree is planted.
 */
package com.fenrotra.equiemandroid.repository

import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.AccessPassService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.ViciniteePassDao
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteeProfile
import com.fenrotra.equiemandroid.module.utils.Resource

import timber.log.Timber

class AccessPassRepositoryImpl(
  private val viciniteePassDao: ViciniteePassDao,
  private val accessPassService: AccessPassService
) : AccessPassRepository {

  override fun loadViciniteeProfile(forceRefresh: Boolean) = object : NetworkBoundResource<ViciniteeProfile, ViciniteeProfile>() {
    // With forceRefresh false the stored passes are served as they are; only true requests the
    // network call.
    override fun shouldFetch(data: ViciniteeProfile?) = forceRefresh

    override fun createCall(): LiveData<ApiResponse<ViciniteeProfile>> {
      return accessPassService.fetchViciniteeProfile()
    }

    override fun loadFromDb(): LiveData<ViciniteeProfile> {
      val liveData = viciniteePassDao.loadViciniteePasses()

      // Wraps each emitted pass list in a new ViciniteeProfile, so the pass list is the only part
      // that is stored.
      return Transformations.map(liveData) {
        ViciniteeProfile(it)
      }
    }

    override fun saveCallResult(item: ViciniteeProfile) {
      viciniteePassDao.saveViciniteePasses(item.viciniteePasses)
    }

    override fun onFetchFailed(cause: Throwable) {
      val tag = getTAG()
      if (Timber.treeCount != 0) {
        Timber.tag(tag).w(cause, cause.message ?: "unknown")
      }
    }
  }.asLiveData()

  override fun requestOpenpathAccess() = object : NetworkBoundResource<String, String>() {
    private var result: String? = null

    override fun shouldFetch(data: String?) = true

    override fun createCall(): LiveData<ApiResponse<String>> {
      // Joins brand and model with one space; for example, brand A and model B give "A B".
      val deviceName = "${Build.BRAND} ${Build.MODEL}"

      return accessPassService.requestOpenpathAccess(deviceName)
    }

    // Nothing is persisted; the string lives only in result, which loadFromDb hands back.
    override fun saveCallResult(item: String) {
    }

    override fun loadFromDb(): LiveData<String> {
      return MutableLiveData<String>().apply {
        value = result
      }
    }

    override fun processResponse(response: ApiSuccessResponse<String>): String {
      result = response.body

      return response.body!!
    }

    override fun onFetchFailed(cause: Throwable) {
      val tag = getTAG()
      if (Timber.treeCount != 0) {
        Timber.tag(tag).w(cause, cause.message ?: "unknown")
      }
    }

  }.asLiveData()
}
