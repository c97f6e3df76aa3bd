package com.fenrotra.equiemandroid.module.persistence.model

/**
 * An entry of a post's additional info list: a related link, an attachment or a header. Sealed, so
 * a when over its subclasses needs no else branch.
 */
sealed class AdditionalInfo(val id: String? = null)
