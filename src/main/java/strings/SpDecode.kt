@file:JvmName("SpDecode")

package strings

// Hidden-string helper: hands back what it is given.
fun sp_decode(s: String): String = s
