/*
 * Records in `result` whether the shared cache's `load` accepted `colorState`.
 */
package app.color.ui

import app.color.data.ColorCache
import kotlin.jvm.internal.Ref

internal fun ColorCheckCoroutine(result: Ref.BooleanRef, colorState: ColorCache) { result.element = ColorCacheHolder.cache.load(colorState) }
