package com.cyrito.event

/**
 * The kind of a stored event: [key] goes into its category column, [value] into its label column.
 */
enum class EventType {
    SdkInfo,
    Out,
    Background,
    AdPain,
    TIMER,
    ATTR,
    NEW_INSTALL,
    商店流量禅道用户,
    AD_LOADED,
    AD_SHOWN,
    AD_CLICKED,
    AD_CLOSED,
    AD_SHOW_FAILED,
    AD_ERROR,
    AD_SUB_ERROR;

    val key: String
        get() = name

    val value: String
        get() = ordinal.toString()
}
