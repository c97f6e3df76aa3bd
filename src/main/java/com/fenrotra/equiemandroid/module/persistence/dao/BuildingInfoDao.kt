/*
 * Keeps building info articles and the list of article ids that form the building info feed in
 * Room. Writes upsert articles by inserting with IGNORE and then updating only the rows that hit
 * an existing key, so a stored article is changed in place rather than deleted and reinserted.
 * saveBuildingEventFeed runs that upsert and then swaps the feed table's contents inside one
 * transaction. loadBuildingInfoFeed reads articles back through the feed table as LiveData.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticleFeed

@Dao
interface BuildingInfoDao {

    /**
     * With IGNORE, Room returns -1 for a row that was skipped because its key already exists, and
     * both insertOrUpdate methods rely on that value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnoreOnConflict(article: BuildingInfoArticle): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnoreOnConflict(articles: List<BuildingInfoArticle>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(article: BuildingInfoArticle)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(article: List<BuildingInfoArticle>)

    fun insertOrUpdate(buildingInfoArticle: BuildingInfoArticle) {
        val rowId = insertIgnoreOnConflict(buildingInfoArticle)

        if (rowId == -1L) {
            // row was not inserted due to a conflict, update instead
            update(buildingInfoArticle)
        }
    }

    fun insertOrUpdate(buildingInfoArticle: List<BuildingInfoArticle>) {
        val rowIds = insertIgnoreOnConflict(buildingInfoArticle)

        // Row ids come back in input order, so index i belongs to article i; for ids [5, -1, 7]
        // only the second article is updated.
        val toUpdate = rowIds.mapIndexedNotNull { index, rowId ->
            when (rowId) {
                -1L -> buildingInfoArticle[index]
                else -> null
            }
        }

        if (toUpdate.isNotEmpty()) {
            update(toUpdate)
        }
    }

    @Query("SELECT * FROM building_info_articles WHERE id=:id")
    fun loadById(id: String): LiveData<BuildingInfoArticle>

    /**
     * Only articles whose id is in the feed table are returned, newest published first.
     */
    @Query("SELECT building_info_articles.* FROM building_info_articles JOIN building_info_articles_feed ON building_info_articles_feed.building_info_article_id = building_info_articles.id ORDER BY building_info_articles.published_at DESC")
    fun loadBuildingInfoFeed(): LiveData<List<BuildingInfoArticle>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBuildingInfoArticleFeedIgnoreOnConflict(articles: List<BuildingInfoArticleFeed>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateBuildingInfoArticleFeed(article: List<BuildingInfoArticleFeed>)

    @Query("DELETE FROM building_info_articles_feed")
    fun deleteAllBuildingInfoArticlesFeed()

    @Query("DELETE FROM building_info_articles")
    fun deleteAll()

    /**
     * Articles are written before the feed rows, so once the transaction commits, the join in
     * loadBuildingInfoFeed can find every article the new feed names.
     */
    @Transaction
    fun saveBuildingEventFeed(buildingInfoArticles: List<BuildingInfoArticle>,
                              buildingInfoArticleFeed: List<BuildingInfoArticleFeed>) {
        insertOrUpdate(buildingInfoArticles)

        // Clearing before inserting drops ids missing from the new feed. Both steps share the
        // transaction, so a failure rolls back and never leaves the feed empty.
        deleteAllBuildingInfoArticlesFeed()
        insertBuildingInfoArticleFeedIgnoreOnConflict(buildingInfoArticleFeed)
    }
}
