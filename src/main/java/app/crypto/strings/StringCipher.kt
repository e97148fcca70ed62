package app.crypto.strings

import android.util.Base64
import app.prefs2.PreferenceProperty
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

    // AES with the given key; the text comes back as Base64
    fun encrypt(text: String, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
