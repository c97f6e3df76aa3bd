/*
 * Immutable value holding an author's id, display name and image URL.
 */
package com.fenrotra.equiemandroid.module.persistence.model

data class Author(val authorId: String, val authorName: String, val authorImageUrl: String)
