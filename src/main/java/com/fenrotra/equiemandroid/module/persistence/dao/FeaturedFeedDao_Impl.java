/*
 * Persists a featured feed with Room: feed rows that each point at a news article or an event,
 * plus those articles and events themselves, and reads them back as one observable joined list.
 * The constructor builds one reusable statement adapter per kind of write. Each adapter binds
 * entity fields to numbered placeholders, storing booleans as 1 or 0, dates as timestamps and
 * lists as strings through one shared Converters instance, and flattening an Author into three
 * columns. The write methods run each batch inside a database transaction. loadFeaturedFeed
 * returns LiveData that re-runs its join whenever any of the three tables changes, and rebuilds
 * each row into a FeaturedFeedItem whose news and event halves may each be null.
 */
package com.fenrotra.equiemandroid.module.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrotra.equiemandroid.module.persistence.Converters;
import com.fenrotra.equiemandroid.module.persistence.model.Author;
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeed;
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeedItem;
import com.fenrotra.equiemandroid.module.persistence.model.event.Event;
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements FeaturedFeedDao against one RoomDatabase; every statement below goes through __db, so
 * all methods share its connection, its transaction state and its invalidation tracking.
 */
public final class FeaturedFeedDao_Impl implements FeaturedFeedDao {
    /**
     * Database the adapters compile against; it also supplies the transactions and the
     * invalidation tracker that drives the LiveData returned by loadFeaturedFeed.
     */
    private final RoomDatabase __db;

    /**
     * Inserts feed rows with INSERT OR IGNORE, so a row that conflicts with an existing key is
     * skipped rather than replacing the stored row or failing the batch.
     */
    private final EntityInsertionAdapter<FeaturedFeed> __insertionAdapterOfFeaturedFeed;

    /**
     * Inserts articles with INSERT OR IGNORE; an article already stored under the same key keeps
     * its old column values, and only the update adapter below can change them.
     */
    private final EntityInsertionAdapter<NewsArticle> __insertionAdapterOfNewsArticle;

    /**
     * Same ignore-on-conflict insert for events; existing event rows are left untouched and can
     * only be changed through __updateAdapterOfEvent.
     */
    private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

    /**
     * Rewrites every column of a stored article, matched on its id; OR ABORT makes a constraint
     * failure raise an error and back out the statement instead of being skipped.
     */
    private final EntityDeletionOrUpdateAdapter<NewsArticle> __updateAdapterOfNewsArticle;

    /**
     * Event counterpart of the article update adapter, matching rows on the event id.
     */
    private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

    /**
     * Compiled once and handed out by acquire for deleteAll; each acquire must be paired with a
     * release so the same statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * One converter instance serves both directions: the bind methods use it when writing, and
     * loadFeaturedFeed uses it when decoding cursor columns.
     */
    private final Converters __converters = new Converters();

    /**
     * Builds every statement adapter up front; each compiles its SQL from createQuery and reuses
     * the compiled statement, so the placeholder order in each query string must stay in step with
     * the bind indices beneath it.
     */
    public FeaturedFeedDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Feed rows carry two nullable reference columns, news_id and event_id, plus sort_by;
        // loadFeaturedFeed joins on the first two and orders by the third.
        this.__insertionAdapterOfFeaturedFeed = new EntityInsertionAdapter<FeaturedFeed>(__db) {
            @Override
            public String createQuery() {
                // Four placeholders in column order: 1 is id, 2 is news_id, 3 is event_id and 4 is
                // sort_by; the bind method fills them by the same numbers.
                return "INSERT OR IGNORE INTO `featured_feed` (`id`,`news_id`,`event_id`,`sort_by`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FeaturedFeed value) {
                // A null id is written as SQL NULL; any other value is bound as a number.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId().intValue());
                }
                // Either reference may be null and is then bound as NULL; a row with both
                // references null is still inserted, but it can never join to an article or event.
                if (value.getNewsId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getNewsId());
                }
                if (value.getEventId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEventId());
                }
                // sort_by comes from a primitive getter and is bound unconditionally, so rows
                // written here never hold NULL in that column.
                stmt.bindLong(4, value.getSortBy());
            }
        };
        // Article insert writes sixteen columns; the Author is stored inline as author_id,
        // author_name and author_image_url rather than in a table of its own.
        this.__insertionAdapterOfNewsArticle = new EntityInsertionAdapter<NewsArticle>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 16 follow this column list exactly; adding a column means
                // changing this string, the numbered binds below and the update adapter's list and
                // binds together.
                return "INSERT OR IGNORE INTO `news_articles` (`id`,`body`,`comments_total_count`,`excerpt`,`featured_image_url`,`featured`,`updating`,`has_liked`,`published_at`,`title`,`images`,`relatedInfoList`,`attachmentList`,`author_id`,`author_name`,`author_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsArticle value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBody());
                }
                // The comment count is a primitive, so it is always bound as a number and never as
                // NULL.
                stmt.bindLong(3, value.getCommentsTotalCount());
                if (value.getExcerpt() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExcerpt());
                }
                if (value.getFeaturedImageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFeaturedImageUrl());
                }
                // Flags are stored as 1 for true and 0 for false; loadFeaturedFeed reads them back
                // by treating any non-zero integer as true.
                final int _tmp;
                _tmp = value.isFeatured() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isUpdateInProgress() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getHasLiked() ? 1 : 0;
                stmt.bindLong(8, _tmp_2);
                // The publish date passes through the converter as a Long; if the converter
                // returns null, the column is bound as NULL instead of a number.
                final Long _tmp_3;
                _tmp_3 = __converters.dateToTimestamp(value.getPublishedAt());
                if (_tmp_3 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_3);
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTitle());
                }
                // The image, related-info and attachment lists are each turned into a single
                // string by the converter and stored in one text column apiece; a null string
                // becomes NULL.
                final String _tmp_4;
                _tmp_4 = __converters.imagesToJson(value.getImages());
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
                if (_tmp_5 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_5);
                }
                final String _tmp_6;
                _tmp_6 = __converters.attachmentListToJson(value.getAttachmentList());
                if (_tmp_6 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_6);
                }
                // When an author is present, each of its three fields is bound separately, so any
                // one of them can be NULL on its own.
                final Author _tmpAuthor = value.getAuthor();
                if (_tmpAuthor != null) {
                    if (_tmpAuthor.getAuthorId() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpAuthor.getAuthorId());
                    }
                    if (_tmpAuthor.getAuthorName() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpAuthor.getAuthorName());
                    }
                    if (_tmpAuthor.getAuthorImageUrl() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpAuthor.getAuthorImageUrl());
                    }
                } else {
                    // With no author all three author columns are NULL, which is exactly the state
                    // loadFeaturedFeed turns back into a null Author.
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                }
            }
        };
        // Event insert writes twenty-two columns; unlike articles it has no attachment column, and
        // it carries three timestamps: end, publish and start.
        this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 22 map to this column list; positions 20 to 22 are the
                // flattened author and must match the three author binds at the end of the method.
                return "INSERT OR IGNORE INTO `events` (`id`,`body`,`comments_total_count`,`cost`,`endAt`,`has_capacity`,`featured_image_url`,`has_liked`,`has_rsvped`,`rsvp_enabled`,`updating`,`location_name`,`published_at`,`start_at`,`title`,`has_past`,`show_terms_conditions`,`images`,`relatedInfoList`,`author_id`,`author_name`,`author_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Event value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBody());
                }
                // The event comment count and every flag below are primitives and always bound as
                // numbers; only strings, dates and converted lists can become NULL.
                stmt.bindLong(3, value.getCommentsTotalCount());
                if (value.getCost() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCost());
                }
                // End, publish and start dates are each converted and checked on their own, so a
                // null converter result for one date binds NULL in that column only.
                final Long _tmp;
                _tmp = __converters.dateToTimestamp(value.getEndAt());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                // has_capacity is a primitive flag, stored as 1 or 0 like the others.
                final int _tmp_1;
                _tmp_1 = value.getHasCapacity() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                if (value.getFeaturedImageUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFeaturedImageUrl());
                }
                final int _tmp_2;
                _tmp_2 = value.getHasLiked() ? 1 : 0;
                stmt.bindLong(8, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.getHasRsvped() ? 1 : 0;
                stmt.bindLong(9, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.isRsvpEnabled() ? 1 : 0;
                stmt.bindLong(10, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isUpdateInProgress() ? 1 : 0;
                stmt.bindLong(11, _tmp_5);
                if (value.getLocationName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLocationName());
                }
                final Long _tmp_6;
                _tmp_6 = __converters.dateToTimestamp(value.getPublishedAt());
                if (_tmp_6 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_6);
                }
                final Long _tmp_7;
                _tmp_7 = __converters.dateToTimestamp(value.getStartAt());
                if (_tmp_7 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_7);
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getTitle());
                }
                // has_past and show_terms_conditions follow the same 1 or 0 encoding as the
                // earlier flags.
                final int _tmp_8;
                _tmp_8 = value.getHasPast() ? 1 : 0;
                stmt.bindLong(16, _tmp_8);
                final int _tmp_9;
                _tmp_9 = value.getShowTermsAndConditions() ? 1 : 0;
                stmt.bindLong(17, _tmp_9);
                final String _tmp_10;
                _tmp_10 = __converters.imagesToJson(value.getImages());
                if (_tmp_10 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_10);
                }
                final String _tmp_11;
                _tmp_11 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
                if (_tmp_11 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_11);
                }
                // Same three-column author flattening as articles, here at positions 20 to 22; a
                // null author writes NULL to all three.
                final Author _tmpAuthor = value.getAuthor();
                if (_tmpAuthor != null) {
                    if (_tmpAuthor.getAuthorId() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpAuthor.getAuthorId());
                    }
                    if (_tmpAuthor.getAuthorName() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmpAuthor.getAuthorName());
                    }
                    if (_tmpAuthor.getAuthorImageUrl() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, _tmpAuthor.getAuthorImageUrl());
                    }
                } else {
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                }
            }
        };
        // Update adapter for articles; it binds all sixteen columns again and then the id a second
        // time for the WHERE clause, so the row is located by the object's id.
        this.__updateAdapterOfNewsArticle = new EntityDeletionOrUpdateAdapter<NewsArticle>(__db) {
            @Override
            public String createQuery() {
                // Seventeen placeholders: 1 to 16 are the new values in the insert's column order,
                // and 17 is the id in WHERE `id` = ?. A null id binds NULL at 17, and `id` = NULL
                // matches no row, so nothing is updated.
                return "UPDATE OR ABORT `news_articles` SET `id` = ?,`body` = ?,`comments_total_count` = ?,`excerpt` = ?,`featured_image_url` = ?,`featured` = ?,`updating` = ?,`has_liked` = ?,`published_at` = ?,`title` = ?,`images` = ?,`relatedInfoList` = ?,`attachmentList` = ?,`author_id` = ?,`author_name` = ?,`author_image_url` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsArticle value) {
                // Positions 1 to 16 repeat the insert adapter's binding step for step; both bind
                // methods must change together when the column list does.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBody());
                }
                // Every column is rewritten, not only the changed ones, so whatever the object
                // currently holds replaces the stored value in each column.
                stmt.bindLong(3, value.getCommentsTotalCount());
                if (value.getExcerpt() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExcerpt());
                }
                if (value.getFeaturedImageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFeaturedImageUrl());
                }
                final int _tmp;
                _tmp = value.isFeatured() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isUpdateInProgress() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getHasLiked() ? 1 : 0;
                stmt.bindLong(8, _tmp_2);
                final Long _tmp_3;
                _tmp_3 = __converters.dateToTimestamp(value.getPublishedAt());
                if (_tmp_3 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_3);
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTitle());
                }
                final String _tmp_4;
                _tmp_4 = __converters.imagesToJson(value.getImages());
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
                if (_tmp_5 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_5);
                }
                final String _tmp_6;
                _tmp_6 = __converters.attachmentListToJson(value.getAttachmentList());
                if (_tmp_6 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_6);
                }
                final Author _tmpAuthor = value.getAuthor();
                if (_tmpAuthor != null) {
                    if (_tmpAuthor.getAuthorId() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpAuthor.getAuthorId());
                    }
                    if (_tmpAuthor.getAuthorName() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpAuthor.getAuthorName());
                    }
                    if (_tmpAuthor.getAuthorImageUrl() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpAuthor.getAuthorImageUrl());
                    }
                } else {
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                }
                // Binds the WHERE key; position 1 sets `id` to this same value, so the id column
                // keeps its value through the update.
                if (value.getId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getId());
                }
            }
        };
        // Update adapter for events with the same shape: twenty-two values followed by the id
        // again as the WHERE key.
        this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
            @Override
            public String createQuery() {
                // Twenty-three placeholders: 1 to 22 in the insert's column order, and 23 for the
                // id in the WHERE clause.
                return "UPDATE OR ABORT `events` SET `id` = ?,`body` = ?,`comments_total_count` = ?,`cost` = ?,`endAt` = ?,`has_capacity` = ?,`featured_image_url` = ?,`has_liked` = ?,`has_rsvped` = ?,`rsvp_enabled` = ?,`updating` = ?,`location_name` = ?,`published_at` = ?,`start_at` = ?,`title` = ?,`has_past` = ?,`show_terms_conditions` = ?,`images` = ?,`relatedInfoList` = ?,`author_id` = ?,`author_name` = ?,`author_image_url` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Event value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBody());
                }
                stmt.bindLong(3, value.getCommentsTotalCount());
                if (value.getCost() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCost());
                }
                // Dates and flags are bound exactly as in the event insert, so the two event bind
                // methods must change together.
                final Long _tmp;
                _tmp = __converters.dateToTimestamp(value.getEndAt());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.getHasCapacity() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                if (value.getFeaturedImageUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFeaturedImageUrl());
                }
                final int _tmp_2;
                _tmp_2 = value.getHasLiked() ? 1 : 0;
                stmt.bindLong(8, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.getHasRsvped() ? 1 : 0;
                stmt.bindLong(9, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.isRsvpEnabled() ? 1 : 0;
                stmt.bindLong(10, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isUpdateInProgress() ? 1 : 0;
                stmt.bindLong(11, _tmp_5);
                if (value.getLocationName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLocationName());
                }
                final Long _tmp_6;
                _tmp_6 = __converters.dateToTimestamp(value.getPublishedAt());
                if (_tmp_6 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_6);
                }
                final Long _tmp_7;
                _tmp_7 = __converters.dateToTimestamp(value.getStartAt());
                if (_tmp_7 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_7);
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getTitle());
                }
                final int _tmp_8;
                _tmp_8 = value.getHasPast() ? 1 : 0;
                stmt.bindLong(16, _tmp_8);
                final int _tmp_9;
                _tmp_9 = value.getShowTermsAndConditions() ? 1 : 0;
                stmt.bindLong(17, _tmp_9);
                final String _tmp_10;
                _tmp_10 = __converters.imagesToJson(value.getImages());
                if (_tmp_10 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_10);
                }
                final String _tmp_11;
                _tmp_11 = __converters.relatedInfoListToJson(value.getRelatedInfoList());
                if (_tmp_11 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_11);
                }
                final Author _tmpAuthor = value.getAuthor();
                if (_tmpAuthor != null) {
                    if (_tmpAuthor.getAuthorId() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpAuthor.getAuthorId());
                    }
                    if (_tmpAuthor.getAuthorName() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmpAuthor.getAuthorName());
                    }
                    if (_tmpAuthor.getAuthorImageUrl() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, _tmpAuthor.getAuthorImageUrl());
                    }
                } else {
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                }
                // WHERE key at position 23; it repeats the id bound at position 1, so the id
                // column is rewritten with its own value.
                if (value.getId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getId());
                }
            }
        };
        // Clears every row of featured_feed only; rows in news_articles and events are left in
        // place.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The statement has no placeholders, so nothing needs binding before it runs.
                final String _query = "DELETE FROM featured_feed";
                return _query;
            }
        };
    }

    /**
     * Each insert method has the same shape: guard, begin a transaction, run the batch, mark
     * success, and end the transaction in finally so that an exception rolls the whole batch back.
     */
    @Override
    public List<Long> insertFeaturedFeedIgnoreOnConflict(final List<FeaturedFeed> feed) {
        // Room throws here if this blocking call is made under a suspending Room transaction,
        // where it would not join that transaction.
        __db.assertNotSuspendingTransaction();
        // If the caller already holds a transaction, this one nests inside it, and its writes are
        // committed only when the outermost transaction succeeds.
        __db.beginTransaction();
        try {
            // Returns one entry per input element in order: the new row id, or -1 for a row
            // skipped by OR IGNORE; an empty input list gives an empty result.
            List<Long> _result = __insertionAdapterOfFeaturedFeed.insertAndReturnIdsList(feed);
            // Must run after the insert and before endTransaction; if the insert throws, this line
            // is skipped and endTransaction rolls back every row of the batch.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs whether the batch succeeded or threw, so the transaction is always ended.
            __db.endTransaction();
        }
    }

    /**
     * Article batch insert; already stored articles are skipped rather than overwritten, so
     * changed articles have to go through updateNews.
     */
    @Override
    public List<Long> insertNewsIgnoreOnConflict(final List<NewsArticle> news) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The ids are SQLite row ids, not the articles' string id column; a -1 entry marks an
            // article that was ignored because it conflicted with one already stored.
            List<Long> _result = __insertionAdapterOfNewsArticle.insertAndReturnIdsList(news);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Event batch insert with the same ignore-on-conflict and transaction rules as the article
     * insert.
     */
    @Override
    public List<Long> insertEventIgnoreOnConflict(final List<Event> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One row id or -1 per event, in the order of the input list.
            List<Long> _result = __insertionAdapterOfEvent.insertAndReturnIdsList(events);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each article with its own run of the update statement, all inside one transaction.
     */
    @Override
    public void updateNews(final List<NewsArticle> news) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds and runs the update once per element; if any row fails a constraint, OR ABORT
            // raises an error, success is never marked, and every update in the batch is rolled
            // back. An article whose id is not stored matches no row and is passed over without
            // error.
            __updateAdapterOfNewsArticle.handleMultiple(news);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Event counterpart of updateNews, with the same all-or-nothing transaction.
     */
    @Override
    public void updateEvent(final List<Event> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the update once per event; an unmatched id changes nothing and is not reported,
            // because the affected-row count is discarded.
            __updateAdapterOfEvent.handleMultiple(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes all feed entries in one transaction; featured_feed is one of the tables
     * loadFeaturedFeed watches, so its LiveData re-runs afterwards.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in finally, so the shared statement
        // goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Executes the DELETE; the count of removed rows it returns is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returns the statement for reuse; if it were never released, the next acquire would
            // have to compile a fresh statement.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Builds the observable feed list; no query runs here, only later when the LiveData is active
     * and invokes the Callable below.
     */
    @Override
    public LiveData<List<FeaturedFeedItem>> loadFeaturedFeed() {
        // Both joins are LEFT OUTER, so each feed row is kept even when its referenced article or
        // event is absent. The WHERE clause then drops feed rows whose news and event lookups both
        // found nothing. A feed row that matches both an article and an event yields one result
        // row carrying both. Rows come in sort_by order, the response's order that the repository
        // stored. News published_at, relatedInfoList and attachmentList are not
        // selected, and neither is the event relatedInfoList.
        final String _sql = "SELECT news_articles.id as news_id, news_articles.author_id as news_author_id, news_articles.author_name as news_author_name, news_articles.author_image_url as news_author_image_url, news_articles.body as news_body, news_articles.comments_total_count as news_comments_total_count, news_articles.excerpt as news_excerpt, news_articles.featured_image_url as news_featured_image_url, news_articles.featured as news_featured, news_articles.updating as news_updating, news_articles.has_liked as news_has_liked, news_articles.title as news_title, news_articles.images as news_images, events.id as event_id, events.author_id as event_author_id, events.author_name as event_author_name, events.author_image_url as event_author_image_url, events.body as event_body, events.comments_total_count as event_comments_total_count, events.cost as event_cost, events.endAt as event_endAt, events.has_capacity as event_has_capacity, events.featured_image_url as event_featured_image_url, events.has_liked as event_has_liked, events.has_rsvped as event_has_rsvped, events.rsvp_enabled as event_rsvp_enabled, events.updating as event_updating, events.location_name as event_location_name, events.published_at as event_published_at, events.start_at as event_start_at, events.title as event_title, events.has_past as event_has_past, events.images as event_images, events.show_terms_conditions as event_show_terms_conditions FROM featured_feed LEFT OUTER JOIN news_articles on featured_feed.news_id = news_articles.id LEFT OUTER JOIN events on featured_feed.event_id = events.id WHERE news_articles.id IS NOT NULL OR events.id IS NOT NULL ORDER BY featured_feed.sort_by";
        // Zero bind arguments; the pooled query object stays held for the life of the Callable,
        // which releases it in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches featured_feed, news_articles and events, so a write to any of them re-runs the
        // Callable and posts a fresh list; false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"featured_feed","news_articles","events"}, false, new Callable<List<FeaturedFeedItem>>() {
            @Override
            public List<FeaturedFeedItem> call() throws Exception {
                // Each run opens a new cursor over the whole join and closes it in finally, even
                // if mapping a row throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by alias once per run; an alias that is not in
                    // the result throws, so renaming an alias in the SQL means changing the
                    // matching name here.
                    final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
                    final int _cursorIndexOfNewsAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_id");
                    final int _cursorIndexOfNewsAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_name");
                    final int _cursorIndexOfNewsAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_author_image_url");
                    final int _cursorIndexOfNewsBody = CursorUtil.getColumnIndexOrThrow(_cursor, "news_body");
                    final int _cursorIndexOfNewsCommentsTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "news_comments_total_count");
                    final int _cursorIndexOfNewsExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "news_excerpt");
                    final int _cursorIndexOfNewsFeaturedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "news_featured_image_url");
                    final int _cursorIndexOfNewsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "news_featured");
                    final int _cursorIndexOfNewsUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "news_updating");
                    final int _cursorIndexOfNewsHasLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "news_has_liked");
                    final int _cursorIndexOfNewsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "news_title");
                    final int _cursorIndexOfNewsImages = CursorUtil.getColumnIndexOrThrow(_cursor, "news_images");
                    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
                    final int _cursorIndexOfEventAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_id");
                    final int _cursorIndexOfEventAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_name");
                    final int _cursorIndexOfEventAuthorImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "event_author_image_url");
                    final int _cursorIndexOfEventBody = CursorUtil.getColumnIndexOrThrow(_cursor, "event_body");
                    final int _cursorIndexOfEventCommentsTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "event_comments_total_count");
                    final int _cursorIndexOfEventCost = CursorUtil.getColumnIndexOrThrow(_cursor, "event_cost");
                    final int _cursorIndexOfEventEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_endAt");
                    final int _cursorIndexOfEventHasCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_capacity");
                    final int _cursorIndexOfEventFeaturedImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "event_featured_image_url");
                    final int _cursorIndexOfEventHasLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_liked");
                    final int _cursorIndexOfEventHasRsvped = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_rsvped");
                    final int _cursorIndexOfEventRsvpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "event_rsvp_enabled");
                    final int _cursorIndexOfEventUpdateInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "event_updating");
                    final int _cursorIndexOfEventLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_location_name");
                    final int _cursorIndexOfEventPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_published_at");
                    final int _cursorIndexOfEventStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_at");
                    final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "event_title");
                    final int _cursorIndexOfEventHasPast = CursorUtil.getColumnIndexOrThrow(_cursor, "event_has_past");
                    final int _cursorIndexOfEventImages = CursorUtil.getColumnIndexOrThrow(_cursor, "event_images");
                    final int _cursorIndexOfEventShowTermsAndConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "event_show_terms_conditions");
                    // Sized to the row count up front; rows are added in cursor order, which is
                    // the query's sort_by order.
                    final List<FeaturedFeedItem> _result = new ArrayList<FeaturedFeedItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final NewsArticle _tmp;
                        // An article is built unless all thirteen selected news columns are NULL,
                        // which is what the left join yields when news_id finds no article. If
                        // even one of them is non-NULL, an article object is created.
                        if (! (_cursor.isNull(_cursorIndexOfNewsId) && _cursor.isNull(_cursorIndexOfNewsBody) && _cursor.isNull(_cursorIndexOfNewsCommentsTotalCount) && _cursor.isNull(_cursorIndexOfNewsExcerpt) && _cursor.isNull(_cursorIndexOfNewsFeaturedImageUrl) && _cursor.isNull(_cursorIndexOfNewsFeatured) && _cursor.isNull(_cursorIndexOfNewsUpdateInProgress) && _cursor.isNull(_cursorIndexOfNewsHasLiked) && _cursor.isNull(_cursorIndexOfNewsTitle) && _cursor.isNull(_cursorIndexOfNewsImages) && _cursor.isNull(_cursorIndexOfNewsAuthorId) && _cursor.isNull(_cursorIndexOfNewsAuthorName) && _cursor.isNull(_cursorIndexOfNewsAuthorImageUrl))) {
                            final String _tmpId;
                            if (_cursor.isNull(_cursorIndexOfNewsId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfNewsId);
                            }
                            final String _tmpBody;
                            if (_cursor.isNull(_cursorIndexOfNewsBody)) {
                                _tmpBody = null;
                            } else {
                                _tmpBody = _cursor.getString(_cursorIndexOfNewsBody);
                            }
                            final int _tmpCommentsTotalCount;
                            // Counts and flags are read as plain integers with no null check,
                            // unlike the string columns around them.
                            _tmpCommentsTotalCount = _cursor.getInt(_cursorIndexOfNewsCommentsTotalCount);
                            final String _tmpExcerpt;
                            if (_cursor.isNull(_cursorIndexOfNewsExcerpt)) {
                                _tmpExcerpt = null;
                            } else {
                                _tmpExcerpt = _cursor.getString(_cursorIndexOfNewsExcerpt);
                            }
                            final String _tmpFeaturedImageUrl;
                            if (_cursor.isNull(_cursorIndexOfNewsFeaturedImageUrl)) {
                                _tmpFeaturedImageUrl = null;
                            } else {
                                _tmpFeaturedImageUrl = _cursor.getString(_cursorIndexOfNewsFeaturedImageUrl);
                            }
                            final boolean _tmpFeatured;
                            final int _tmp_1;
                            // Any non-zero stored value reads as true; the bind methods only ever
                            // store 1 or 0.
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNewsFeatured);
                            _tmpFeatured = _tmp_1 != 0;
                            final boolean _tmpUpdateInProgress;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfNewsUpdateInProgress);
                            _tmpUpdateInProgress = _tmp_2 != 0;
                            final boolean _tmpHasLiked;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfNewsHasLiked);
                            _tmpHasLiked = _tmp_3 != 0;
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfNewsTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfNewsTitle);
                            }
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfNewsImages)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfNewsImages);
                            }
                            final List<String> _tmpImages;
                            // The images column holds one string, which the converter decodes into
                            // a list; a NULL column is handed to it as null.
                            _tmpImages = __converters.jsonToImages(_tmp_4);
                            final Author _tmpAuthor;
                            // Author is null only when all three author columns are NULL; if any
                            // one is set, an Author is built with the unset fields left null.
                            if (_cursor.isNull(_cursorIndexOfNewsAuthorId) && _cursor.isNull(_cursorIndexOfNewsAuthorName) && _cursor.isNull(_cursorIndexOfNewsAuthorImageUrl)) {
                                _tmpAuthor = null;
                            } else {
                                final String _tmpAuthorId;
                                if (_cursor.isNull(_cursorIndexOfNewsAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = _cursor.getString(_cursorIndexOfNewsAuthorId);
                                }
                                final String _tmpAuthorName;
                                if (_cursor.isNull(_cursorIndexOfNewsAuthorName)) {
                                    _tmpAuthorName = null;
                                } else {
                                    _tmpAuthorName = _cursor.getString(_cursorIndexOfNewsAuthorName);
                                }
                                final String _tmpAuthorImageUrl;
                                if (_cursor.isNull(_cursorIndexOfNewsAuthorImageUrl)) {
                                    _tmpAuthorImageUrl = null;
                                } else {
                                    _tmpAuthorImageUrl = _cursor.getString(_cursorIndexOfNewsAuthorImageUrl);
                                }
                                _tmpAuthor = new Author(_tmpAuthorId,_tmpAuthorName,_tmpAuthorImageUrl);
                            }
                            // The constructor receives null for the publish date and for the
                            // related-info and attachment lists, so those fields are null on every
                            // article read here.
                            _tmp = new NewsArticle(_tmpId,_tmpAuthor,_tmpBody,_tmpCommentsTotalCount,_tmpExcerpt,_tmpFeaturedImageUrl,_tmpFeatured,_tmpUpdateInProgress,_tmpHasLiked,null,_tmpTitle,_tmpImages,null,null);
                        }  else  {
                            // No joined article for this feed row, so the item's news side is
                            // null.
                            _tmp = null;
                        }
                        final Event _tmp_5;
                        // The same all-NULL test, here over the twenty-one selected event columns,
                        // decides whether an Event is built for this row.
                        if (! (_cursor.isNull(_cursorIndexOfEventId) && _cursor.isNull(_cursorIndexOfEventBody) && _cursor.isNull(_cursorIndexOfEventCommentsTotalCount) && _cursor.isNull(_cursorIndexOfEventCost) && _cursor.isNull(_cursorIndexOfEventEndAt) && _cursor.isNull(_cursorIndexOfEventHasCapacity) && _cursor.isNull(_cursorIndexOfEventFeaturedImageUrl) && _cursor.isNull(_cursorIndexOfEventHasLiked) && _cursor.isNull(_cursorIndexOfEventHasRsvped) && _cursor.isNull(_cursorIndexOfEventRsvpEnabled) && _cursor.isNull(_cursorIndexOfEventUpdateInProgress) && _cursor.isNull(_cursorIndexOfEventLocationName) && _cursor.isNull(_cursorIndexOfEventPublishedAt) && _cursor.isNull(_cursorIndexOfEventStartAt) && _cursor.isNull(_cursorIndexOfEventTitle) && _cursor.isNull(_cursorIndexOfEventHasPast) && _cursor.isNull(_cursorIndexOfEventImages) && _cursor.isNull(_cursorIndexOfEventShowTermsAndConditions) && _cursor.isNull(_cursorIndexOfEventAuthorId) && _cursor.isNull(_cursorIndexOfEventAuthorName) && _cursor.isNull(_cursorIndexOfEventAuthorImageUrl))) {
                            final String _tmpId_1;
                            if (_cursor.isNull(_cursorIndexOfEventId)) {
                                _tmpId_1 = null;
                            } else {
                                _tmpId_1 = _cursor.getString(_cursorIndexOfEventId);
                            }
                            final String _tmpBody_1;
                            if (_cursor.isNull(_cursorIndexOfEventBody)) {
                                _tmpBody_1 = null;
                            } else {
                                _tmpBody_1 = _cursor.getString(_cursorIndexOfEventBody);
                            }
                            final int _tmpCommentsTotalCount_1;
                            _tmpCommentsTotalCount_1 = _cursor.getInt(_cursorIndexOfEventCommentsTotalCount);
                            final String _tmpCost;
                            if (_cursor.isNull(_cursorIndexOfEventCost)) {
                                _tmpCost = null;
                            } else {
                                _tmpCost = _cursor.getString(_cursorIndexOfEventCost);
                            }
                            final Date _tmpEndAt;
                            final Long _tmp_6;
                            if (_cursor.isNull(_cursorIndexOfEventEndAt)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getLong(_cursorIndexOfEventEndAt);
                            }
                            // Timestamps are read into a nullable Long first, so a NULL column
                            // reaches fromTimestamp as null rather than as a number.
                            _tmpEndAt = __converters.fromTimestamp(_tmp_6);
                            final boolean _tmpHasCapacity;
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfEventHasCapacity);
                            _tmpHasCapacity = _tmp_7 != 0;
                            final String _tmpFeaturedImageUrl_1;
                            if (_cursor.isNull(_cursorIndexOfEventFeaturedImageUrl)) {
                                _tmpFeaturedImageUrl_1 = null;
                            } else {
                                _tmpFeaturedImageUrl_1 = _cursor.getString(_cursorIndexOfEventFeaturedImageUrl);
                            }
                            final boolean _tmpHasLiked_1;
                            final int _tmp_8;
                            _tmp_8 = _cursor.getInt(_cursorIndexOfEventHasLiked);
                            _tmpHasLiked_1 = _tmp_8 != 0;
                            final boolean _tmpHasRsvped;
                            final int _tmp_9;
                            _tmp_9 = _cursor.getInt(_cursorIndexOfEventHasRsvped);
                            _tmpHasRsvped = _tmp_9 != 0;
                            final boolean _tmpHasRsvpEnabled;
                            final int _tmp_10;
                            _tmp_10 = _cursor.getInt(_cursorIndexOfEventRsvpEnabled);
                            _tmpHasRsvpEnabled = _tmp_10 != 0;
                            final boolean _tmpUpdateInProgress_1;
                            final int _tmp_11;
                            _tmp_11 = _cursor.getInt(_cursorIndexOfEventUpdateInProgress);
                            _tmpUpdateInProgress_1 = _tmp_11 != 0;
                            final String _tmpLocationName;
                            if (_cursor.isNull(_cursorIndexOfEventLocationName)) {
                                _tmpLocationName = null;
                            } else {
                                _tmpLocationName = _cursor.getString(_cursorIndexOfEventLocationName);
                            }
                            final Date _tmpPublishedAt;
                            final Long _tmp_12;
                            if (_cursor.isNull(_cursorIndexOfEventPublishedAt)) {
                                _tmp_12 = null;
                            } else {
                                _tmp_12 = _cursor.getLong(_cursorIndexOfEventPublishedAt);
                            }
                            _tmpPublishedAt = __converters.fromTimestamp(_tmp_12);
                            final Date _tmpStartAt;
                            final Long _tmp_13;
                            if (_cursor.isNull(_cursorIndexOfEventStartAt)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = _cursor.getLong(_cursorIndexOfEventStartAt);
                            }
                            _tmpStartAt = __converters.fromTimestamp(_tmp_13);
                            final String _tmpTitle_1;
                            if (_cursor.isNull(_cursorIndexOfEventTitle)) {
                                _tmpTitle_1 = null;
                            } else {
                                _tmpTitle_1 = _cursor.getString(_cursorIndexOfEventTitle);
                            }
                            final boolean _tmpHasPast;
                            final int _tmp_14;
                            _tmp_14 = _cursor.getInt(_cursorIndexOfEventHasPast);
                            _tmpHasPast = _tmp_14 != 0;
                            final String _tmp_15;
                            if (_cursor.isNull(_cursorIndexOfEventImages)) {
                                _tmp_15 = null;
                            } else {
                                _tmp_15 = _cursor.getString(_cursorIndexOfEventImages);
                            }
                            final List<String> _tmpImages_1;
                            // Event images are decoded from their single string the same way as
                            // article images.
                            _tmpImages_1 = __converters.jsonToImages(_tmp_15);
                            final boolean _tmpShowTermsAndConditions;
                            final int _tmp_16;
                            _tmp_16 = _cursor.getInt(_cursorIndexOfEventShowTermsAndConditions);
                            _tmpShowTermsAndConditions = _tmp_16 != 0;
                            final Author _tmpAuthor_1;
                            // Event author follows the article rule: it is null only when all
                            // three author columns are NULL.
                            if (_cursor.isNull(_cursorIndexOfEventAuthorId) && _cursor.isNull(_cursorIndexOfEventAuthorName) && _cursor.isNull(_cursorIndexOfEventAuthorImageUrl)) {
                                _tmpAuthor_1 = null;
                            } else {
                                final String _tmpAuthorId_1;
                                if (_cursor.isNull(_cursorIndexOfEventAuthorId)) {
                                    _tmpAuthorId_1 = null;
                                } else {
                                    _tmpAuthorId_1 = _cursor.getString(_cursorIndexOfEventAuthorId);
                                }
                                final String _tmpAuthorName_1;
                                if (_cursor.isNull(_cursorIndexOfEventAuthorName)) {
                                    _tmpAuthorName_1 = null;
                                } else {
                                    _tmpAuthorName_1 = _cursor.getString(_cursorIndexOfEventAuthorName);
                                }
                                final String _tmpAuthorImageUrl_1;
                                if (_cursor.isNull(_cursorIndexOfEventAuthorImageUrl)) {
                                    _tmpAuthorImageUrl_1 = null;
                                } else {
                                    _tmpAuthorImageUrl_1 = _cursor.getString(_cursorIndexOfEventAuthorImageUrl);
                                }
                                _tmpAuthor_1 = new Author(_tmpAuthorId_1,_tmpAuthorName_1,_tmpAuthorImageUrl_1);
                            }
                            // The trailing null fills the related-info list, so events read here
                            // never carry one.
                            _tmp_5 = new Event(_tmpId_1,_tmpAuthor_1,_tmpBody_1,_tmpCommentsTotalCount_1,_tmpCost,_tmpEndAt,_tmpHasCapacity,_tmpFeaturedImageUrl_1,_tmpHasLiked_1,_tmpHasRsvped,_tmpHasRsvpEnabled,_tmpUpdateInProgress_1,_tmpLocationName,_tmpPublishedAt,_tmpStartAt,_tmpTitle_1,_tmpHasPast,_tmpShowTermsAndConditions,_tmpImages_1,null);
                        }  else  {
                            _tmp_5 = null;
                        }
                        // The event goes in before the article in this call, and the first
                        // argument is always null. The WHERE clause guarantees that one of the two
                        // joined ids is non-NULL, so at least one of event and article is built
                        // for every item.
                        _result.add(new FeaturedFeedItem(null, _tmp_5, _tmp));
                    }
                    return _result;
                } finally {
                    // Closes the cursor for this run only; the pooled query stays held for the
                    // next invalidation.
                    _cursor.close();
                }
            }

            // Runs when the Callable is garbage-collected, which can only happen once nothing
            // references it any longer; until then the pooled query stays out of the pool.
            @Override
            protected void finalize() {
                // Gives the query object back to Room's shared pool so a later acquire can reuse
                // it.
                _statement.release();
            }
        });
    }

    // Delegates to the default implementation declared in the Kotlin interface.
    @Override
    public void insertFeaturedFeed(final List<NewsArticle> news, final List<Event> event, final List<FeaturedFeed> feed) {
        // One transaction around the default body: the three lists commit together or not at all.
        __db.beginTransaction();
        // If the default body throws, success is never marked, and endTransaction rolls back
        // whatever it wrote from all three lists.
        try {
            // Receives this DAO, so any insert methods it calls through that reference open nested
            // transactions that commit only together with this outer one.
            FeaturedFeedDao.DefaultImpls.insertFeaturedFeed(this, news, event, feed);
            __db.setTransactionSuccessful();
        } finally {
            // Ends the outer transaction in every case; the nested writes become durable or are
            // discarded only at this point.
            __db.endTransaction();
        }
    }

    /**
     * Room reads this to learn which provided type converters the database builder must supply;
     * the list is empty because this class constructs its own Converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
