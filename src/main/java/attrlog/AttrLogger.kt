package attrlog

// Logs an install's attribution: at once, or within a coroutine.
interface AttrLogger {
    fun logSuccess()

    suspend fun log()
}
