package tasks

import com.cyrito.utils.task.ThreadMode

/** One job of an AsyncTask: the key of its result, its work and the thread it runs on. */
class AsyncTaskItem<T>(
    val key: Any? = null,
    val block: suspend () -> T,
    val threadMode: ThreadMode = ThreadMode.IO
)
