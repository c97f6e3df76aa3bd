package com.fenrotra.equiemandroid.module.network.exceptions

/**
 * Thrown when a GraphQL response carries errors; the message is the first error's message.
 */
class GraphQLException(message: String) : Exception(message)
