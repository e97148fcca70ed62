package app.storage

import app.prefs2.PreferenceProperty
import app.services.ServiceRegistry

/** Registers the storage service when first read: its store is the app's preferences. */
object StorageServices {
    @JvmField
    val serviceId: String = StorageService::class.java.name

    init {
        ServiceRegistry.getInstance().register(StorageService::class.java, StorageService {
            StorageService.Store { key -> PreferenceProperty.preferences.all[key]?.toString() ?: "" }
        })
    }
}
