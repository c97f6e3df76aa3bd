package com.fenrotra.equiemandroid.module.storage.credentials

/**
 * Thrown when credentials can't be saved as given.
 */
class CredentialsManagerException(message: String) : Exception(message)
