package types

/** Kind of push that reaches NotificationRouter; data messages come as [Message]. */
enum class MessageType {
    Message
}
