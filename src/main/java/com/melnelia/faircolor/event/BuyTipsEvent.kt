/*
 * Marker event with no data; @Keep retains it under code shrinking.
 */
package com.melnelia.faircolor.event

import androidx.annotation.Keep

@Keep
class BuyTipsEvent
