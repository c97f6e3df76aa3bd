package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

class ProfileData {

    object CardsWriter : Function2<List<Card>?, ResponseWriter.ListItemWriter, Unit> {
        override fun invoke(list: List<Card>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
            // A null list writes no items; otherwise each card goes out in list order through its
            // own marshaller.
            list?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }

    class SiteProfiles {
        object EdgesWriter : Function2<List<Edge>?, ResponseWriter.ListItemWriter, Unit> {
            override fun invoke(list: List<Edge>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
                // Same rule as CardsWriter: null writes nothing, edges keep list order.
                list?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }
        companion object {
            /**
             * Builds one Edge from a single list item's object reader.
             */
            object EdgeReader : Function1<ResponseReader.ListItemReader, ProfileData.Edge> {
                override fun invoke(reader: ResponseReader.ListItemReader): ProfileData.Edge
                    = reader.readObject<ProfileData.Edge> { ProfileData.Edge(it) }
            }
        }
    }
}
