package com.fenrotra.equiemandroid

import com.norvevik.mobileaccesscore.TestAndroidKeyStore

/**
 * Tests only: Robolectric has no "AndroidKeyStore", which EncryptedSharedPreferencesStorage's
 * MasterKey and Tink ask for (AES keys), and the door-access SDK too (its CA keeps its store
 * password under an RSA pair there). The door-access tests' in-memory provider of that name makes
 * both.
 */
object TestKeyStore {
    fun install() = TestAndroidKeyStore.install()
}
