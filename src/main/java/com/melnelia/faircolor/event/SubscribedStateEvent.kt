package com.melnelia.faircolor.event

import androidx.annotation.Keep

// 用户订阅改变
@Keep
data class SubscribedStateEvent(val status:Boolean)
