package scanner

/** Which scan client the antivirus page takes: the cached results (with the reason's tag) or a live scan. */
class ClientChoice(val useCache: Boolean, val tag: String?)
