package com.fenrotra.equiemandroid.module.persistence.di

import androidx.room.Room
import com.fenrotra.equiemandroid.module.persistence.FenrotraDb
import com.fenrotra.equiemandroid.module.persistence.migration.MIGRATION_17_18
import com.fenrotra.equiemandroid.module.persistence.migration.MIGRATION_18_19
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val persistenceModule = module {
    single {
        // Room runs MIGRATION_17_18 and MIGRATION_18_19 for an upgrade from version 17 or 18,
        // keeping the data they keep; any other version change with no migration path drops and
        // recreates every table, so stored data is lost.
        Room.databaseBuilder(
            androidContext(),
            FenrotraDb::class.java, "fenrotra-db"
        )
            .fallbackToDestructiveMigration()
            .addMigrations(MIGRATION_17_18, MIGRATION_18_19)
            .build()
    }
    // Each DAO comes from the single shared FenrotraDb, so all DAOs use one database connection
    // pool.
    single { get<FenrotraDb>().newsEventsFeedDao() }
    single { get<FenrotraDb>().bookingSessionDao() }
    single { get<FenrotraDb>().buildingInfoDao() }
    single { get<FenrotraDb>().cartDao() }
    single { get<FenrotraDb>().categoryDao() }
    single { get<FenrotraDb>().curatedFeedDao() }
    single { get<FenrotraDb>().discountPromotionDao() }
    single { get<FenrotraDb>().eventDao() }
    single { get<FenrotraDb>().featuredFeedDao() }
    single { get<FenrotraDb>().newsDao() }
    single { get<FenrotraDb>().orderDao() }
    single { get<FenrotraDb>().productDao() }
    single { get<FenrotraDb>().quicklinkDao() }
    single { get<FenrotraDb>().reOrderableVendorProductDao() }
    single { get<FenrotraDb>().vendorDao() }
    single { get<FenrotraDb>().vendorProductDao() }
    single { get<FenrotraDb>().forMeFeedDao() }
    single { get<FenrotraDb>().trendingDao() }

    single { get<FenrotraDb>().viciniteePassDao() }
    single { get<FenrotraDb>().vendorPopularProductDao() }
}
