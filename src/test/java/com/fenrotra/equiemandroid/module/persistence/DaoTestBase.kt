/*
 * Gives each DAO test a fresh in-memory FenrotraDb, closed after the test, along with a
 * synchronous LiveData reader and builders for news and event fixtures. InstantTaskExecutorRule
 * runs architecture-component tasks on the calling thread. allowMainThreadQueries lets Room query
 * on the test thread. Together these let get() return a query's result without waiting.
 */
package com.fenrotra.equiemandroid.module.persistence

import android.content.Context
import androidx.arch.core.executor.testing.InstantTaskExecutorRule
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.fenrotra.equiemandroid.module.persistence.model.Author
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import org.junit.After
import org.junit.Before
import org.junit.Rule
import java.util.Date

/**
 * A FenrotraDb in memory, built by Room from FenrotraDb_Impl, with LiveData queries run at once.
 */
abstract class DaoTestBase {
    @get:Rule
    val instantTaskExecutorRule = InstantTaskExecutorRule()

    lateinit var db: FenrotraDb

    @Before
    fun openDb() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), FenrotraDb::class.java).allowMainThreadQueries().build()
    }

    @After
    fun closeDb() = db.close()

    /** The value a new observer of this LiveData receives. */
    fun <T> LiveData<T>.get(): T? {
        // Stays null if the LiveData has no value yet, so callers get null rather than blocking.
        var value: T? = null
        val observer = Observer<T> { value = it }
        // observeForever hands over the current value at once if there is one, which is why the
        // observer can be removed on the next line.
        observeForever(observer)
        removeObserver(observer)
        return value
    }

    val author = Author("a1", "Reception", "https://img.example/a1.png")

    /**
     * Every field is derived from id and publishedAt. Two calls with the same arguments therefore
     * give equal articles, and tests compare loaded rows against freshly built ones.
     */
    fun news(id: String, publishedAt: Long, title: String = "News $id") = NewsArticle(
        id, author, "body", 0, "excerpt", "https://img.example/$id.png", false, false, false, Date(publishedAt), title,
        listOf("https://img.example/$id-1.png"), listOf(RelatedInfo("Menu", "https://example.com/menu")), emptyList()
    )

    /**
     * The Date one hour after publishedAt is the start time. For example, event("e1", 1_000)
     * starts at 1_000 + 3_600_000 = 3_601_000, as FeedDaoTest checks.
     */
    fun event(id: String, publishedAt: Long) = Event(
        id, author, "body", 0, "free", Date(publishedAt + 7_200_000), true, "https://img.example/$id.png", false, false,
        true, false, "Lobby", Date(publishedAt), Date(publishedAt + 3_600_000), "Event $id", false, false, null, null
    )
}
