package app.color.ui

/** Where paid hints come from (a rewarded ad, the gift...); count is how many it credits. */
interface HintSource {
    val count: Int
}
