/*
 * Declares the access-pass operations: loading the Vicinitee profile with a forceRefresh flag, and
 * requesting Openpath access, each returned as LiveData of Resource.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData

import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteeProfile
import com.fenrotra.equiemandroid.module.utils.Resource

interface AccessPassRepository {

    fun loadViciniteeProfile(forceRefresh: Boolean): LiveData<Resource<ViciniteeProfile>>

    fun requestOpenpathAccess(): LiveData<Resource<String>>
}
