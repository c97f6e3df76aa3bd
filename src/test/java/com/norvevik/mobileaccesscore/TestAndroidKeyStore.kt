/*
 * Registers a JCA provider named AndroidKeyStore for JVM tests, backed by one shared in-memory map
 * from alias to key and optional certificate. The keystore SPI reads and deletes entries in that
 * map, while the AES key generator and the RSA pair generator write their keys into it under the
 * alias from the KeyGenParameterSpec they were initialised with, so a key generated through the
 * provider is later found by loading the store. install() has to run before code asks for the
 * provider.
 */
package com.norvevik.mobileaccesscore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder

/**
 * Tests only: Robolectric has no "AndroidKeyStore". Ca keeps its store password under an RSA pair
 * made there (and the app's encrypted prefs an AES key), so this in-memory provider of that name
 * makes both; it takes the place of a narrower one an earlier test may have installed.
 */
object TestAndroidKeyStore {
    /**
     * AES keys are stored with no certificate; RSA keys keep the first certificate of the chain.
     */
    private class Entry(val key: Key, val cert: Certificate?)

    /**
     * One map for every Store instance and every test in the JVM; nothing here ever clears it.
     */
    private val entries = Collections.synchronizedMap(HashMap<String, Entry>())

    fun install() {
        val current = Security.getProvider("AndroidKeyStore")
        /**
         * A provider that already makes RSA pairs, such as one from an earlier call, is kept, so
         * repeated calls change nothing.
         */
        if (current?.getService("KeyPairGenerator", "RSA") != null) return
        /**
         * Security.addProvider does nothing when a provider of the same name is present, so the
         * narrower one is removed first.
         */
        if (current != null) Security.removeProvider("AndroidKeyStore")
        Security.addProvider(KeyStoreProvider())
    }

    private class KeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
        init {
            // JCA creates these classes by reflection from their names, so each has to be public
            // with a no-argument constructor.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
            put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.key
        /**
         * The chain holds at most one certificate, the one kept with the key.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = entries[alias]?.cert?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.cert
        /**
         * The date reported is the moment of the query, not when the entry was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (entries.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = Entry(key, chain?.firstOrNull())
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        /**
         * The aliases are copied before enumerating, so later changes to the map do not disturb
         * the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        /**
         * Every entry counts as a key entry, since certificate-only entries cannot be added.
         */
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing, so KeyStore.load(null) succeeds before the first use.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        /**
         * Any spec other than a KeyGenParameterSpec fails the cast with a ClassCastException.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        override fun engineGenerateKey(): SecretKey {
            val spec = spec!!
            // keySize is in bits: 256 gives 32 random bytes, and an unset size (zero or negative)
            // falls back to 256, again 32 bytes.
            val bytes = ByteArray((if (spec.keySize > 0) spec.keySize else 256) / 8).also { SecureRandom().nextBytes(it) }
            // Generating again under the same alias replaces the earlier key.
            return SecretKeySpec(bytes, "AES").also { entries[spec.keystoreAlias] = Entry(it, null) }
        }
    }

    /** An RSA pair under the spec's alias, with the self-signed certificate the keystore keeps for it. */
    class RsaGenerator : KeyPairGeneratorSpi() {
        private var alias: String? = null
        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun generateKeyPair(): KeyPair {
            // A real 2048-bit pair from the JDK's provider, whatever key size the spec asks for.
            val pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(2048) }.generateKeyPair()
            // Subject and issuer are the same name, so the certificate is self-signed, with serial
            // 1 and valid for 86,400,000 ms (one day).
            val name = X500Name("CN=$alias")
            val cert = JcaX509CertificateConverter().getCertificate(
                JcaX509v3CertificateBuilder(name, BigInteger.ONE, Date(), Date(System.currentTimeMillis() + 86_400_000L), name, pair.public)
                    .build(JcaContentSignerBuilder("SHA256withRSA").build(pair.private)))
            // Only the private key and the certificate are kept; the public key can be read from
            // the certificate.
            entries[alias!!] = Entry(pair.private, cert)
            return pair
        }
    }
}
