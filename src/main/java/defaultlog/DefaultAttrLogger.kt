package defaultlog

import attrlog.AttrLogger

// The logger for an install from before today: its attribution was logged on its first day, so nothing is logged again.
object DefaultAttrLogger : AttrLogger {
    override fun logSuccess() {
    }

    override suspend fun log() {
    }
}
