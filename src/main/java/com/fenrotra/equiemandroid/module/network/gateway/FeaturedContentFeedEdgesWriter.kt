/*
 * Writes edges into a ListItemWriter, one object per edge through that edge's marshaller, in list
 * order; a null or empty list writes nothing.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

internal object FeaturedContentFeedEdgesWriter : Function2<List<FeaturedFeedQuery.Edge>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<FeaturedFeedQuery.Edge>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
    }
}
