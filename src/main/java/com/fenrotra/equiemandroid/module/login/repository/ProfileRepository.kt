/*
 * Reads the user's profile and current destination as Resource-wrapped LiveData. It also keeps
 * synchronous getter and setter pairs for the biometric flag, the biometric setup-completed flag
 * and a stored biometric credentials string, which is null when there is nothing to return.
 */
package com.fenrotra.equiemandroid.module.login.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource

interface ProfileRepository {

    fun loadProfile(): LiveData<Resource<UserProfile>>

    fun loadCurrentDestination(): LiveData<Resource<Destination>>

    fun isBiometricEnabled(): Boolean

    fun saveBiometricEnabled(enabled: Boolean)

    fun isBiometricInitialSetupCompleted(): Boolean

    fun saveBiomericInitialSetupCompleted(completed: Boolean)

    fun getBiometricCredentials(): String?

    fun saveBiometricCredentials(data: String)
}
