package strings

// Hidden strings: hands back what it is given, nothing is decoded.
fun String.decodeString(): String = this
