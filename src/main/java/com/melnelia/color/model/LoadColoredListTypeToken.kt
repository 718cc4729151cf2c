/*
 * Captures the generic type List of ColoredInfo for Gson conversion.
 */
package com.melnelia.color.model

import com.google.gson.reflect.TypeToken

class LoadColoredListTypeToken : TypeToken<List<ColoredInfo>>()
