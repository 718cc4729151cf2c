package com.melnelia.color.model

import colordata.AwaitNetworkContinuation
import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps the list element type available to Gson at runtime.
 */
class LoadColoredListTypeToken : TypeToken<List<AwaitNetworkContinuation>>()
