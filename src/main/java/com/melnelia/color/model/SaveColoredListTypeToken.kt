/*
 * Gives Gson the full List of ColoredInfo type for conversion.
 */
package com.melnelia.color.model

import com.google.gson.reflect.TypeToken

class SaveColoredListTypeToken : TypeToken<List<ColoredInfo>>()
