/*
 * Checks the DAOs that store feeds. In these feeds, sort rows (sortBy plus an article, event or
 * news id) point at stored posts, and loading a feed joins each row to its post. The tests cover
 * several cases: posts updated in place by id, a feed replaced while its posts stay stored, and
 * whole tables swapped by insertTransactionale. They also check that a home feed save whose
 * feed-row insert fails leaves no posts behind. Some feeds follow sortBy and others list newest
 * first, and each test pins down which.
 */
package com.fenrotra.equiemandroid.module.persistence

import android.database.sqlite.SQLiteConstraintException
import com.fenrotra.equiemandroid.module.persistence.model.Attachment
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeed
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeed
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeed
import com.fenrotra.equiemandroid.module.persistence.model.HomeDiscountPromotion
import com.fenrotra.equiemandroid.module.persistence.model.NewsEventsFeed
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo
import com.fenrotra.equiemandroid.module.persistence.model.TrendingFeed
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticleFeed
import com.fenrotra.equiemandroid.module.persistence.model.event.EventFeed
import com.fenrotra.equiemandroid.module.persistence.model.news.LatestNewsFeed
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FeedDaoTest : DaoTestBase() {

    @Test
    fun `latest news feed lists its articles in feed order, and articles are upserted in place`() {
        val dao = db.newsDao()
        // n1 comes first in the posts list but gets sortBy 1, so reading n2 first shows the feed
        // follows sortBy, not insertion order.
        dao.saveLatestNewsFeed(listOf(news("n1", 1_000), news("n2", 2_000)),
            listOf(LatestNewsFeed(articleId = "n2", sortBy = 0), LatestNewsFeed(articleId = "n1", sortBy = 1)))

        val feed = dao.loadLatestNewsFeed().get()!!
        // Whole-object equality already covers the list columns. The next two lines check them
        // directly so a converter failure is named plainly.
        assertEquals(listOf(news("n2", 2_000), news("n1", 1_000)), feed)
        assertEquals(listOf("https://img.example/n2-1.png"), feed[0].images)
        assertEquals(listOf(RelatedInfo("Menu", "https://example.com/menu")), feed[0].relatedInfoList)

        // the feed points at n1, so only an update in place (not a delete) can change it
        dao.insertOrUpdate(news("n1", 1_000, title = "Renamed"))
        // updateLike and updateCommentsCount change single columns by id and keep the title just
        // renamed.
        dao.updateLike("n1", true)
        dao.updateCommentsCount("n1", 4)
        val n1 = dao.loadById("n1").get()!!
        assertEquals("Renamed", n1.title)
        assertTrue(n1.hasLiked)
        assertEquals(4, n1.commentsTotalCount)
        // An unknown id yields a null value, not an exception.
        assertNull(dao.loadById("missing").get())
    }

    @Test
    fun `events feed is newest first and the RSVP and progress flags are updated by id`() {
        val dao = db.eventDao()
        // e3 is stored without a feed row, so it must not appear in the feed.
        dao.saveEventFeed(listOf(event("e1", 1_000), event("e2", 5_000), event("e3", 3_000)),
            listOf(EventFeed(eventId = "e1", sortBy = 0), EventFeed(eventId = "e2", sortBy = 1)))
        // sortBy would put e1 first, yet e2 (published at 5_000) comes before e1 (1_000), so this
        // feed is ordered by publish date, newest first.
        assertEquals(listOf("e2", "e1"), dao.loadEventFeed().get()!!.map { it.id })

        dao.updateRsvp("e1", true)
        dao.updateInProgress("e1", true)
        val e1 = dao.loadById("e1").get()!!
        assertTrue(e1.hasRsvped && e1.isUpdateInProgress)
        // 1_000 + 3_600_000 from DaoTestBase.event.
        assertEquals(Date(3_601_000), e1.startAt)

        // a new feed replaces the old one; the events stay stored
        dao.saveEventFeed(emptyList(), listOf(EventFeed(eventId = "e3", sortBy = 0)))
        assertEquals(listOf("e3"), dao.loadEventFeed().get()!!.map { it.id })
        // e2 has lost its feed row but can still be loaded by id.
        assertEquals("Event e2", dao.loadById("e2").get()!!.title)
    }

    @Test
    fun `building info feed keeps attachments and related links`() {
        // A null field and an Attachment list check that both survive storage.
        val article = BuildingInfoArticle("b1", "body", "excerpt", null, "Parking", Date(10_000),
            listOf(RelatedInfo("Map", "https://example.com/map")), listOf(Attachment("https://example.com/a.pdf", "Rules", true)))
        val dao = db.buildingInfoDao()
        dao.saveBuildingEventFeed(listOf(article, article.copy(id = "b2", publishedAt = Date(20_000))),
            listOf(BuildingInfoArticleFeed(buildingInfoArticleId = "b1", sortBy = 0), BuildingInfoArticleFeed(buildingInfoArticleId = "b2", sortBy = 1)))

        // b1 has sortBy 0, yet b2 (published at 20_000) comes first, so this feed also lists
        // newest first.
        assertEquals(listOf("b2", "b1"), dao.loadBuildingInfoFeed().get()!!.map { it.id })
        // Equality covers the related links and the attachment, including its boolean flag.
        assertEquals(article, dao.loadById("b1").get())
    }

    @Test
    fun `whole-table lists are swapped by insertTransactionale`() {
        val links = db.quicklinkDao()
        links.insertTransactionale(listOf(Quicklink("q1", "Gym", "https://gym", null, null, 2), Quicklink("q2", "Cafe", "https://cafe", "i", "d", 1)))
        // q2 is read before q1, which matches their last constructor values (1 before 2), not the
        // order they were stored.
        assertEquals(listOf("q2", "q1"), links.loadAll().get()!!.map { it.id })
        // The second call leaves only q3, so insertTransactionale replaces the table's contents
        // instead of adding to them.
        links.insertTransactionale(listOf(Quicklink("q3", "Spa", "https://spa", null, null, 0)))
        assertEquals(listOf("q3"), links.loadAll().get()!!.map { it.id })

        val promotion = HomeDiscountPromotion("d1", "SAVE10", "10% off", "Lunch", null, 0)
        db.discountPromotionDao().insertTransactionale(listOf(promotion))
        assertEquals(promotion, db.discountPromotionDao().loadById("d1").get())

        db.categoryDao().insertTransactionale(listOf(Category("c2", "Food"), Category("c1", "Drinks", "https://img")))
        // The categories were stored as c2 then c1 and are read back as Drinks, Food.
        assertEquals(listOf("Drinks", "Food"), db.categoryDao().loadAll().get()!!.map { it.name })

        val popular = VendorPopularProductFeed("p1", "v1", "Cafe", true, "Latte", null, true, false, 0, false)
        db.vendorPopularProductDao().insertTransactionale(listOf(popular))
        // This DAO's loadById returns the row directly, not as LiveData, so get() isn't used.
        assertEquals(popular, db.vendorPopularProductDao().loadById("p1"))
        // An empty list empties the table, so an empty server response clears the stored list.
        db.vendorPopularProductDao().insertTransactionale(emptyList())
        assertTrue(db.vendorPopularProductDao().loadAll().get()!!.isEmpty())
    }

    @Test
    fun `home feeds list their items by sort value, not in the order the rows were stored`() {
        val n1 = news("n1", 1_000)
        val e1 = event("e1", 2_000)
        // Each feed row carries either a newsId or an eventId. The loaded item exposes the
        // matching post, hence event ?: newsArticle below.
        db.featuredFeedDao().insertFeaturedFeed(listOf(n1), listOf(e1), listOf(FeaturedFeed(newsId = "n1", sortBy = 1), FeaturedFeed(eventId = "e1", sortBy = 0)))
        assertEquals(listOf("e1", "n1"), db.featuredFeedDao().loadFeaturedFeed().get()!!.map { (it.event ?: it.newsArticle)!!.id })

        db.trendingDao().insertTrendingFeed(listOf(n1), listOf(e1), listOf(TrendingFeed(newsId = "n1", sortBy = 1), TrendingFeed(eventId = "e1", sortBy = 0)))
        assertEquals(listOf("e1", "n1"), db.trendingDao().loadTrendingFeed().get()!!.map { (it.event ?: it.newsArticle)!!.id })

        // The two empty lists are further post collections this DAO accepts, left empty here.
        db.forMeFeedDao().insertForMeFeed(listOf(n1), listOf(e1), emptyList(), emptyList(),
            listOf(ForMeFeed(newsId = "n1", sortBy = 1), ForMeFeed(eventId = "e1", sortBy = 0)))
        assertEquals(listOf("e1", "n1"), db.forMeFeedDao().loadForMeFeed().get()!!.map { (it.event ?: it.newsArticle)!!.id })

        db.curatedFeedDao().insertCuratedFeed(listOf(n1), listOf(e1), emptyList(), emptyList(),
            listOf(CuratedFeed(curatedFeedId = "c1", newsId = "n1", sortBy = 1), CuratedFeed(curatedFeedId = "c1", eventId = "e1", sortBy = 0)), "c1")
        assertEquals(listOf("e1", "n1"), db.curatedFeedDao().loadCuratedFeed("c1").get()!!.map { (it.event ?: it.newsArticle)!!.id })
    }

    @Test
    fun `a home feed whose rows fail to store keeps none of its posts`() {
        // Raw SQL through Room's open helper lets the test add a trigger that Room knows nothing
        // about.
        val sql = db.openHelper.writableDatabase
        fun count(table: String) = sql.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
        // Each save writes news n1 and event e1, then one feed row pointing at n1.
        val saves = mapOf<String, () -> Unit>(
            "featured_feed" to { db.featuredFeedDao().insertFeaturedFeed(listOf(news("n1", 1_000)), listOf(event("e1", 2_000)), listOf(FeaturedFeed(newsId = "n1", sortBy = 0))) },
            "trending_feed" to { db.trendingDao().insertTrendingFeed(listOf(news("n1", 1_000)), listOf(event("e1", 2_000)), listOf(TrendingFeed(newsId = "n1", sortBy = 0))) },
            "for_me_feed" to { db.forMeFeedDao().insertForMeFeed(listOf(news("n1", 1_000)), listOf(event("e1", 2_000)), emptyList(), emptyList(), listOf(ForMeFeed(newsId = "n1", sortBy = 0))) },
            "curated_feed" to { db.curatedFeedDao().insertCuratedFeed(listOf(news("n1", 1_000)), listOf(event("e1", 2_000)), emptyList(), emptyList(), listOf(CuratedFeed(curatedFeedId = "c1", newsId = "n1", sortBy = 0)), "c1") })
        for ((table, save) in saves) {
            // the feed's own rows can't be written (as on a full disk)
            sql.execSQL("CREATE TRIGGER refuse BEFORE INSERT ON $table BEGIN SELECT RAISE(ABORT, 'refused'); END")
            assertThrows(SQLiteConstraintException::class.java) { save() }
            // The trigger is dropped before the next table, so the same name can be reused and the
            // posts tables aren't affected.
            sql.execSQL("DROP TRIGGER refuse")
            // The table name is the assertion message. Zero articles and zero events mean the
            // whole call was rolled back, posts included. Each round also needs this zero state so
            // the next round starts from an empty database.
            assertEquals(table, listOf(0, 0), listOf(count("news_articles"), count("events")))
        }
    }

    @Test
    fun `news and events feed lists its posts by sort value, not in the order the rows were stored`() {
        val dao = db.newsEventsFeedDao()
        // This DAO takes events before news, the reverse of the other home feed DAOs.
        dao.saveNewsEventFeed(listOf(event("e1", 2_000)), listOf(news("n1", 1_000)),
            listOf(NewsEventsFeed(articleId = "n1", sortBy = 1), NewsEventsFeed(eventId = "e1", sortBy = 0)))
        // asPost() gives whichever post the row joined to, and !! fails the test if neither
        // joined.
        assertEquals(listOf("e1", "n1"), dao.loadFeed().get()!!.map { it.asPost()!!.id })
    }

    @Test
    fun `saving passes replaces the stored ones`() {
        // Only id varies, so pass("x3") built again equals the stored one.
        fun pass(id: String) = ViciniteePass(id, "Visitor $id", "code-$id", Date(1_000), Date(2_000), null, "Acme", "logo", "1 Main St", Date(1_500), "Sam", 0)
        val dao = db.viciniteePassDao()
        dao.saveViciniteePasses(listOf(pass("x1"), pass("x2")))
        // The second save removes x1 and x2 instead of adding to them.
        dao.saveViciniteePasses(listOf(pass("x3")))
        assertEquals(listOf(pass("x3")), dao.loadViciniteePasses().get())
    }
}
