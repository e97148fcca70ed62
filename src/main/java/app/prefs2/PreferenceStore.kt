/*
 * Writes preference values into SharedPreferences and imports them from a JSON object. importJson
 * walks the keys, wraps each one in a PreferenceProperty and hands non-blank values to putValue.
 * The JSON text is remembered in cachedJson only when every key was written. getStoredValue reads
 * the string under prefsKey from the registered storage service's store.
 */
package app.prefs2

import android.content.SharedPreferences
import app.measurement.StringDecoder
import app.services.ServiceRegistry
import app.storage.StorageService
import app.storage.StorageServices
import text.StringUtils2
import kotlin.jvm.internal.MutablePropertyReference0Impl
import org.json.JSONObject

class PreferenceStore {
    companion object {

        val instance = PreferenceStore()

        @JvmStatic
        fun putValue(property: PreferenceProperty<String>, value: Any) {
            val key = property.key
            val preferences: SharedPreferences = PreferenceProperty.preferences
            val editor = preferences.edit()
            val o = if (value is Long) {
                editor.putLong(key, value.toLong())
            } else if (value is Int) {
                editor.putInt(key, value.toInt())
            } else if (value is Boolean) {
                editor.putBoolean(key, value)
            } else if (value is Float) {
                editor.putFloat(key, value.toFloat())
            } else {
                editor.putString(key, if (value is String) value else "")
            }
            o.apply()
        }
    }

    var prefsKey = ""

    var closed = false

    /**
     * This single property reference is passed as the KProperty argument whenever importJson reads
     * a PreferenceProperty.
     */
    private val propertyDelegates = arrayOf(
        MutablePropertyReference0Impl(
            PreferenceStore::class.java,
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            0
        )
    )
    var cachedJson : String? = null

    fun getStoredValue(): String {
        // reading this field initialises the storage services class before the lookup
        val serviceId = StorageServices.serviceId
        return ServiceRegistry.getInstance().getService(StorageService::class.java).getStore().getString(prefsKey)
    }

    fun importJson(jsonString: String) {
        // Once closed is set, imports are ignored.
        if(closed)
            return

        try {
            val preference = JSONObject(jsonString)
            preference.let {
                val keys = preference.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val property = PreferenceProperty<String>(key, "")
                    // Because the key comes from keys(), optString returns that JSON value as
                    // text. The property read only supplies the fallback.
                    val value = preference.optString(key, property.getValue(null, propertyDelegates[0]))
                    if(value == null)
                        return

                    // A blank value returns from the whole method, so the remaining keys are
                    // skipped and cachedJson is not updated. For example, if "b":"" is reached
                    // before "c":"y", then c is never stored.
                    if(StringUtils2.isBlank(value))
                        return
                    else
                        putValue(property, value)
                }
                cachedJson = jsonString
            }
        } catch (e: Exception) {
            // Malformed JSON is only printed and leaves cachedJson unchanged. Keys written before
            // an exception stay written.
            e.printStackTrace()
        }
    }

}
