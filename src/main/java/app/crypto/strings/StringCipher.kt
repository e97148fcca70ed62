package app.crypto.strings

import android.util.Base64
import app.prefs2.PreferenceProperty
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object StringCipher {
    fun decrypt(
        encrypted: String,
        decrypted: String,
    ): String {
        // Read through a local delegated property, so the delegate gets a null receiver
        val value: String by PreferenceProperty(encrypted, decrypted)
        return value
    }

    // AES under a key made from the given one; the text comes back as Base64
    fun encrypt(text: String, key: String): String {
        val keyBytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).copyOf(16)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
