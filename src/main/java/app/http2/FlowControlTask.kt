/*
 * Applies a new settings bundle to a connection's writer. Under both locks it merges the bundle,
 * stores it as the peer settings and queues a NotifyTask. It then writes the bundle to the
 * connection. After the locks are released, it shifts each stream's available bytes by the change
 * in size.
 */
package app.http2

import app.measurement.StringDecoder
import app.tasks.Task2
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.internal.http2.ErrorCode

class FlowControlTask(name: String, val source: ConsentController.Writer, val bundle: BundleWrapper) : Task2(name, true) {

    val copyOnWrite = false

    override fun runOnce(): Long {
        val r = source
        val cow = copyOnWrite
        var cs = bundle

        val consent = r.consent
        var delta:Long
        var streams: Array<HttpClient>?

        val writeRef = Ref.ObjectRef<BundleWrapper>()

        // 双重同步：先锁 connection（写锁）再锁 writer（consent）
        synchronized(consent.connection) {
            synchronized(consent) {
                val oldBundle = consent.peerSettings
                val merged: BundleWrapper

                // copyOnWrite is always false here, so the old and new bundles are always combined
                // into a fresh bundle.
                if (!cow) {
                    merged = BundleWrapper().also {
                        it.add(oldBundle)
                        it.add(cs)
                    }
                } else {
                    merged = cs
                }

                writeRef.element = merged
                // For example, an old size of 3 and a merged size of 5 give a delta of 2, which is
                // later added to every stream.
                delta = merged.size().toLong() - oldBundle.size().toLong()
                // Streams are captured only when the size changed, so otherwise the loop after the
                // locks does nothing.
                streams = if (delta != 0L && consent.streams.isNotEmpty()) consent.streams.values.toTypedArray() else null
                consent.peerSettings = writeRef.element!!

                consent.taskQueue.enqueue(NotifyTask(consent.connectionName + StringDecoder.decodeString(""), consent, writeRef), 0L)
            }
            // The write stays inside the connection lock, so writes on this connection cannot
            // interleave. An IOException closes the writer with an error code.
            try {
                consent.connection.write(writeRef.element!!)
            } catch (e: IOException) {
                val ec = ErrorCode.PGV8
                consent.closeWithError(ec, ec, e)
            }
        }

        streams?.forEach { stream: HttpClient ->
            synchronized(stream) {
                stream.bytesAvailable += delta
                // Waiting threads are woken only when the window grew.
                if (delta > 0) stream.notifyAll()
            }
        }

        return -1L
    }
}
