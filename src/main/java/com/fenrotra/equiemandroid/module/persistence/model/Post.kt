package com.fenrotra.equiemandroid.module.persistence.model

/**
 * Base of every item a feed or list shows as a post. type names the kind of post, and id is given
 * by each subclass.
 */
abstract class Post(val type: String) {
    abstract val id: String
}
