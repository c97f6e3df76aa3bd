package com.fenrotra.equiemandroid.module.mapping.model

/**
 * Kind of content a comment is added to. The constant's name is sent to the gateway as its
 * ContentType value.
 */
enum class ContentType {
    NEWS_POST,
    EVENT_POST
}
