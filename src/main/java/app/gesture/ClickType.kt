package app.gesture

/** Which click modifier Modifier.clickableByType applies. */
enum class ClickType { Basic, Delayed, PressScale, Protected }
