package entity

/**
 * One stored analytics event (a row of AnalyticsDB), kept until an upload is accepted.
 */
class EventEntity(
    @JvmField var id: Long,
    @JvmField var event: String?,
    @JvmField var category: String?,
    @JvmField var label: String?,
    @JvmField var timestamp: Long,
    @JvmField var params: String?,
    @JvmField var value: Double,
    @JvmField var action: String?,
    @JvmField var actionCategory: String?,
    @JvmField var actionLabel: String?,
    @JvmField var eventName: String?
)
