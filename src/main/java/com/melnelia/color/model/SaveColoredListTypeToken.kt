package com.melnelia.color.model

import colordata.AwaitNetworkContinuation
import com.google.gson.reflect.TypeToken

/**
 * Captures the same list type as LoadColoredListTypeToken for Gson.
 */
class SaveColoredListTypeToken : TypeToken<List<AwaitNetworkContinuation>>()
