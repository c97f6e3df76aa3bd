/*
 * Comment with an optional parent id, author and a mutable list of replies.
 */
package com.fenrotra.equiemandroid.module.persistence.model

import java.util.Date

data class Comment(val id: String, val parentId: String? = null, val author: Author?, val body: String, val timestamp: Date, val isParent: Boolean, var replies: List<Comment>? = null) {
    /**
     * No-arg constructor: empty id and body, no author, the current time, isParent true and null
     * replies.
     */
    constructor() : this("", null, null, "", Date(), true)
}
