/*
 * Holds one page of query data, whether more pages follow, and an optional cursor for the next
 * page.
 */
package com.fenrotra.equiemandroid.module.mapping.model

data class PagedListQueryResult<T>(val data: T,
                                   val hasNextPage: Boolean,
                                   val nextPageCursor: String? = null)
