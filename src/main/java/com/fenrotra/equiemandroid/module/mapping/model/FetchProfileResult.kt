/*
 * Pairs a user profile with its list of destinations so that one fetch can return both together.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile

data class FetchProfileResult(val profile: UserProfile,
                              val destinations: List<Destination>)
