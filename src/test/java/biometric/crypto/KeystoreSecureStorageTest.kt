package biometric.crypto

import android.app.Application
import android.content.Context
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The biometric login's ciphertext store: the encrypted password and its IV are kept together, so that the
 * password decrypts after a reload. (Robolectric has no Android Keystore, so the AES-GCM key is made here.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeystoreSecureStorageTest {

    @Test
    fun ciphertextAndIvSurviveTheStoreAndDecrypt() {
        val context = RuntimeEnvironment.getApplication()
        val storage = SecureStorageFactory.create()
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val encrypt = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, key) }

        assertNull(storage.load(context, "biometric_prefs_2", Context.MODE_PRIVATE, "ciphertext_wrapper_2"))
        storage.save(storage.encrypt("Sommer2024", encrypt), context, "biometric_prefs_2", Context.MODE_PRIVATE, "ciphertext_wrapper_2")

        val loaded = storage.load(context, "biometric_prefs_2", Context.MODE_PRIVATE, "ciphertext_wrapper_2")!!
        val decrypt = Cipher.getInstance("AES/GCM/NoPadding")
            .apply { init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, loaded.initializationVector)) }
        assertEquals("Sommer2024", storage.decrypt(loaded.cipherText, decrypt))
    }
}
