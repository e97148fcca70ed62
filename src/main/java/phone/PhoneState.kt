package phone

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager

// The phone rings or a call is going on
fun isRinging(context: Context): Boolean {
    val mode = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode
    return mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION
}

// Do not disturb is on: notifications are filtered
fun isDoNotDisturb(context: Context): Boolean =
    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).currentInterruptionFilter >
        NotificationManager.INTERRUPTION_FILTER_ALL
