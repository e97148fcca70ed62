package urls

/** Joins a request address from its base and its path. */
object UrlHelper {
    fun build(base: String, path: String): String = base + path
}
