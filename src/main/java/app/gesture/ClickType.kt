package app.gesture

/**
 * Which click modifier Modifier.clickableByType applies. NoRipple is the delayed click (it draws no
 * indication) and Scale the press-scale click, under the names the list screens use.
 */
enum class ClickType { Basic, Delayed, NoRipple, PressScale, Scale, Protected }
