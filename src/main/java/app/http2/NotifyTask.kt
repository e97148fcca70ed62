/*
 * Passes the settings bundle held in the shared reference to the owner's listener.
 */
package app.http2

import app.tasks.Task2
import kotlin.jvm.internal.Ref

class NotifyTask(name: String, val owner:ConsentController, val bufferRef: Ref.ObjectRef<BundleWrapper>) : Task2(name, true) {
    override fun runOnce(): Long {
        owner.listener.onSettings(owner, bufferRef.element!!)
        return -1L
    }
}
