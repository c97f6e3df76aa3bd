/*
 * Declares the one call that returns quick links as a Resource-wrapped LiveData, with a
 * forceRefresh flag.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink
import com.fenrotra.equiemandroid.module.utils.Resource

interface QuickLinksRepository {
    fun quickLinks(forceRefresh: Boolean): LiveData<Resource<List<Quicklink>>>
}
