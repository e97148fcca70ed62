package audio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.view.animation.LinearInterpolator
import com.cyrito.CyriToManagerPro
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.PI
import kotlin.math.sin

/**
 * The speaker cleaner's tone: a low tone played at full music volume for [durationMillis], counted down by
 * [animator]; when the time is up it calls [onFinish].
 */
class AudioCountdown(private val durationMillis: Long, private val onFinish: AudioCountdown.() -> Unit) {
    // Set once the countdown has run out
    val finished = AtomicBoolean(false)

    // Set once play has started the countdown
    var active = false

    var animator: ValueAnimator? = null

    // The music volume from before the tone took it to its maximum; -1 while none is saved
    var savedState = -1

    private val audioManager =
        CyriToManagerPro.HOLDER.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val player: AudioTrack = buildTone()

    /** Starts the countdown and the tone, or with [resume] goes on with a paused countdown. */
    fun play(resume: Boolean) {
        active = true
        savedState = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
        player.play()
        val running = animator
        if (resume && running != null) {
            running.resume()
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onFinish()
                }
            })
            start()
        }
    }

    /** Puts the music volume back to [volume], as saved before the tone. */
    fun restoreState(volume: Int) {
        if (volume >= 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        }
    }

    // One second of the tone (16-bit samples, little-endian), looped
    private fun buildTone(): AudioTrack {
        val samples = ByteArray(SAMPLE_RATE * 2)
        for (i in 0 until SAMPLE_RATE) {
            val sample = (sin(2 * PI * TONE_HZ * i / SAMPLE_RATE) * Short.MAX_VALUE).toInt()
            samples[2 * i] = sample.toByte()
            samples[2 * i + 1] = (sample shr 8).toByte()
        }
        val track = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .build()
            )
            .setTransferMode(AudioTrack.MODE_STATIC)
            .setBufferSizeInBytes(samples.size)
            .build()
        track.write(samples, 0, samples.size)
        track.setLoopPoints(0, SAMPLE_RATE, -1)
        return track
    }

    companion object {
        private const val SAMPLE_RATE = 44100
        private const val TONE_HZ = 165
    }
}
