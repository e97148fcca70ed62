package app.measurement

// Hidden-string kin, like StringDecoder: hands back what it is given.
fun String.decodeString(): String = this
