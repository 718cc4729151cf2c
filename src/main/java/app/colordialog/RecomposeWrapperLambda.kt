/*
 * Composable wrapper that calls one of four composables with stored arguments:
 * ContainerLayout.Content for mode 0, PremiumBuy for mode 1, PremiumSubscribe for mode 2 and
 * OptionPicker.Picker for any other mode. The arguments are kept in untyped fields and cast back
 * in invoke. Every call receives flags derived from the changed value stored at construction.
 */
package app.colordialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import callbacks.ContentCallback
import app.premium.EventPayloadB
import kotlin.jvm.internal.Lambda
import app.color.data.ColorGroupInfo
import options.OptionModel
import options.OptionPicker
import app.premium2.PremiumBuyKt
import app.premium2.PremiumSubscribeKt

/**
 * Field types differ by mode. modifier holds an EventPayloadB in mode 2. extra is a String in mode
 * 1, a no-argument function in modes 0 and 2, and a two-argument function otherwise.
 */
@Suppress("UNCHECKED_CAST")
class RecomposeWrapperLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    @JvmField val mode: Int
    @JvmField val modifier: Any?
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?
    @JvmField val extra: Any?
    @JvmField val callback: ContentCallback
    /**
     * Captured at construction; invoke ORs in 1 before passing the result on.
     */
    @JvmField val changed: Int

    /**
     * The caller supplies mode. With 0, invoke calls ContainerLayout.Content; with any value other
     * than 0, 1 or 2, it calls OptionPicker.Picker and casts extra and callback to two-argument
     * functions.
     */
    constructor(
        modifier: Modifier,
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        extra: ContentCallback,
        callback: ContentCallback,
        changed: Int,
        mode: Int
    ) : super(2) {
        this.mode = mode
        this.modifier = modifier
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.extra = extra
        this.callback = callback
        this.changed = changed
    }

    /**
     * Always mode 1: the four strings and the modifier reach PremiumBuy in the same order.
     */
    constructor(
        primary: String,
        secondary: String,
        tertiary: String,
        extra: String,
        modifier: Modifier,
        callback: Function1<*, *>,
        changed: Int
    ) : super(2) {
        mode = 1
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.extra = extra
        this.modifier = modifier
        this.callback = callback
        this.changed = changed
    }

    /**
     * Always mode 2. The payload is stored in the modifier field and cast back to EventPayloadB
     * for PremiumSubscribe.
     */
    constructor(
        payload: EventPayloadB,
        primary: String,
        secondary: String,
        tertiary: String,
        callback: Function1<*, *>,
        extra: Function0<*>,
        changed: Int
    ) : super(2) {
        mode = 2
        modifier = payload
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.callback = callback
        this.extra = extra
        this.changed = changed
    }

    override fun invoke(composer: Composer, flags: Int) {
        // Bit 1 is forced on in the stored value before RecomposeScopeImplKt.a; for example, 6
        // becomes 7 and 7 stays 7.
        val changedFlags = RecomposeScopeImplKt.a(changed or 1)
        when (mode) {
            0 -> {
                val secondary = this.secondary as ColorGroupInfo?
                val tertiary = this.tertiary as ColorGroupInfo?
                ContainerLayout.Content(
                    modifier as Modifier,
                    primary as ColorGroupInfo?,
                    secondary,
                    tertiary,
                    extra as () -> Unit,
                    callback as (Any?) -> Unit,
                    composer,
                    changedFlags
                )
            }
            1 -> {
                val tertiary = this.tertiary as String
                val extra = this.extra as String
                PremiumBuyKt.PremiumBuy(
                    primary as String,
                    secondary as String,
                    tertiary,
                    extra,
                    modifier as Modifier,
                    callback as (Any?) -> Unit,
                    composer,
                    changedFlags
                )
            }
            2 -> {
                val callback = this.callback as (Any?) -> Unit
                val extra = this.extra as () -> Unit
                PremiumSubscribeKt.PremiumSubscribe(
                    modifier as EventPayloadB,
                    primary as String,
                    secondary as String,
                    tertiary as String,
                    callback,
                    extra,
                    composer,
                    changedFlags
                )
            }
            else -> {
                // Picker takes nullable Ints in the second and third positions, so any other
                // stored type throws ClassCastException here.
                val secondary = this.secondary as Int?
                val tertiary = this.tertiary as Int?
                OptionPicker.Picker(
                    modifier as Modifier,
                    primary as OptionModel,
                    secondary,
                    tertiary,
                    extra as (Any?, Any?) -> Unit,
                    callback as (Any?, Any?) -> Unit,
                    composer,
                    changedFlags
                )
            }
        }
    }
}
