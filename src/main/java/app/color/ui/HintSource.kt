package app.color.ui

/** Where paid hints come from (a rewarded ad, the gift...); count is how many it credits. */
interface HintSource {
    val count: Int

    /** The rewarded ads of the colouring page: the zoom hint gives 1, the popped hint 2, the gift box 3. */
    object Zoom : HintSource { override val count = 1 }
    object Popup : HintSource { override val count = 2 }
    object Gift : HintSource { override val count = 3 }
}
