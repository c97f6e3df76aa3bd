/*
 * Reads the viewer object into ProfileQuery.Viewer; the function only forwards its reader to
 * Viewer's invoke factory.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object DataViewerReader : Function1<ResponseReader, ProfileQuery.Viewer> {
    override fun invoke(reader: ResponseReader): ProfileQuery.Viewer = ProfileQuery.Viewer.invoke(reader)
}
