package datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import app.measurement.StringDecoder
import app.reminders.AppReminderState
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/** Reads and writes the stored [AppReminderState]; a file that does not parse is corrupt. */
object ReminderStateSerializer : Serializer<AppReminderState> {
    override val defaultValue: AppReminderState
        get() = AppReminderState.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): AppReminderState {
        try {
            return AppReminderState.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", e)
        }
    }

    override suspend fun writeTo(t: AppReminderState, output: OutputStream) {
        t.writeTo(output)
    }
}

/**
 * One store per process: the delegate keeps a single instance for the application context.
 * No corruption handler is given, so a corrupt file raises [CorruptionException] to the reader.
 */
val Context.reminderDataStore: DataStore<AppReminderState> by dataStore(
    fileName = StringDecoder.decodeString(""),
    serializer = ReminderStateSerializer
)
