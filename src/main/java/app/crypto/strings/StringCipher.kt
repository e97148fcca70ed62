package app.crypto.strings

import app.prefs2.PreferenceProperty

object StringCipher {
    fun decrypt(
        encrypted: String,
        decrypted: String,
    ): String {
        // Read through a local delegated property, so the delegate gets a null receiver
        val value: String by PreferenceProperty(encrypted, decrypted)
        return value
    }
}
