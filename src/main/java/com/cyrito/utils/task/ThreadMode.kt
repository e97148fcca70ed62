package com.cyrito.utils.task

/** Where an AsyncTask job runs. */
enum class ThreadMode {
    CPU, MAIN, IO
}
