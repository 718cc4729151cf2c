/*
 * Captures the arguments of one of seven composable calls so the same call can run again later
 * with a new Composer. Each constructor fixes kind at a value from 0 to 6, packs its arguments
 * into the untyped slots first to fifth and stores its changed flags in sixth. invoke unpacks
 * those slots with casts and calls the function that matches kind. The slot layout differs per
 * kind, so each constructor and its when-branch must change together: moving an argument to
 * another slot in only one place gives a ClassCastException or a wrong value.
 */
package app.daily

import android.graphics.Rect

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import com.melnelia.faircolor.model.DailyData
import com.melnelia.faircolor.model.LibraryData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.x_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.c0_2

import app.colordetail2.AnimatedTipsState
import app.colordialog.ColorDetailScreens
import app.color.ui.ActionHandler
import app.color.ui.EmptyColorAction
import app.category.ui.LibraryItemView
import app.category.ui.EmptyLibraryAction

import kotlin.jvm.internal.Lambda

import wn.v1_2

// Re-invokes the composable selected by [kind] with the captured arguments on recomposition.
class DailyItemRecomposeLambda : Lambda<Unit>, (Composer, Int) -> Unit {

    /**
     * Picks the when-branch in invoke and never changes after construction; values 0 to 5 have
     * their own branches, and every other value reaches the else branch, which only the kind 6
     * constructor sets up.
     */
    val kind: Int
    /**
     * Slot meaning depends on kind; for kind 0, for example, first to fifth hold daily, modifier,
     * colorSource, rect and the click handler, in that order.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Function<*>
    /**
     * Changed flags from the first call; invoke derives the flags for each later run from these,
     * not from its own changed argument.
     */
    val sixth: Int

    /**
     * super(2) declares an arity of two, matching the (Composer, Int) invoke signature.
     */
    constructor(
        data: DailyData,
        modifier: Modifier,
        data1: ColorSourceData,
        rect: Rect?,
        lambda: (DailyData, ColorSourceData) -> Unit,
        changed: Int
    ) : super(2) {
        this.kind = 0
        this.first = data
        this.second = modifier
        this.third = data1
        this.fourth = rect
        this.fifth = lambda
        this.sixth = changed
    }

    constructor(
        modifier: Modifier,
        text: String?,
        text1: String?,
        text2: String?,
        changed: Int
    ) : super(2) {
        this.kind = 1
        // The text goes in first and the modifier in second, the reverse of the parameter order;
        // branch 1 reads second before first to pass modifier, text, text1, text2.
        this.first = text
        this.second = modifier
        this.third = text1
        this.fourth = text2
        // fifth is a non-null Function slot, so this kind fills it with a fixed value that branch
        // 1 does not read.
        this.fifth = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.l.f
        this.sixth = changed
    }

    constructor(
        source: v1_2,
        action: com.moloco.sdk.internal.publisher.nativead.e,
        callback: com.moloco.sdk.internal.publisher.i,
        content: kn.h,
        changed: Int
    ) : super(2) {
        this.kind = 2
        // Branch 2 reads only second to fifth, so BoxScopeInstance in first is not passed on.
        this.first = BoxScopeInstance
        this.second = source
        this.third = action
        this.fourth = callback
        this.fifth = content
        this.sixth = changed
    }

    constructor(
        renderer: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t,
        state: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2,
        content: kn.h,
        content1: kn.h,
        changed: Int
    ) : super(2) {
        this.kind = 3
        this.first = BoxScopeInstance
        this.second = renderer
        this.third = state
        this.fourth = content
        this.fifth = content1
        this.sixth = changed
    }

    constructor(
        detail: ColorDetail,
        state: State<*>,
        onCopy: ActionHandler,
        onDailyCopy: ActionHandler,
        changed: Int
    ) : super(2) {
        this.kind = 4
        this.first = detail
        this.second = state
        // Branch 4 reads first, second, fourth and fifth, so EmptyColorAction.INSTANCE in third is
        // not passed to AnimatedColorDetailContent.
        this.third = EmptyColorAction.INSTANCE
        this.fourth = onCopy
        this.fifth = onDailyCopy
        this.sixth = changed
    }

    constructor(
        detail: ColorDetail,
        state: State<*>,
        tipsState: AnimatedTipsState,
        onTipsHeightChange: ActionHandler,
        changed: Int
    ) : super(2) {
        this.kind = 5
        this.first = detail
        this.second = state
        this.third = tipsState
        // Here EmptyColorAction.INSTANCE sits in fourth, which branch 5 skips, reading first,
        // second, third and fifth.
        this.fourth = EmptyColorAction.INSTANCE
        this.fifth = onTipsHeightChange
        this.sixth = changed
    }

    constructor(
        data: LibraryData,
        modifier: Modifier,
        data1: ColorSourceData,
        rect: Rect?,
        changed: Int
    ) : super(2) {
        this.kind = 6
        this.first = data
        this.second = modifier
        this.third = data1
        this.fourth = rect
        this.fifth = EmptyLibraryAction.INSTANCE
        this.sixth = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Sets bit 0 on the captured flags, which Compose treats as forcing the call to run again;
        // captured 0b110 becomes 0b111.
        val changed1 = this.sixth or 1
        when (this.kind) {
            0 -> {
                val daily = this.first as DailyData
                val modifier = this.second as Modifier
                val colorSource = this.third as ColorSourceData
                val dailyOffsets = this.fourth as Rect?
                val onClick = this.fifth as (DailyData, ColorSourceData) -> Unit
                // The function cast above checks only the erased function type, so a handler with
                // other parameter types would fail when DailyItem calls it, not here.
                DailyItem(
                    daily, modifier, colorSource, dailyOffsets, onClick, composer, updateChangedFlags(changed1)
                )
            }
            1 -> {
                // Unlike branches 0, 4, 5 and else, branches 1 to 3 pass changed1 without running
                // it through updateChangedFlags.
                x_2.a(
                    this.second as Modifier,
                    this.first as String?,
                    this.third as String?,
                    this.fourth as String?,
                    composer,
                    changed1
                )
            }
            2 -> {
                c0_2.b(
                    this.second as v1_2,
                    this.third as com.moloco.sdk.internal.publisher.nativead.e,
                    this.fourth as com.moloco.sdk.internal.publisher.i,
                    this.fifth as kn.h,
                    composer,
                    changed1
                )
            }
            3 -> {
                c0_2.a(
                    this.second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t,
                    this.third as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2,
                    this.fourth as kn.h,
                    this.fifth as kn.h,
                    composer,
                    changed1
                )
            }
            4 -> {
                val item = this.first as ColorDetail
                val state = this.second as State<*>
                val onCopy = this.fourth as ActionHandler
                val onDailyCopy = this.fifth as ActionHandler
                ColorDetailScreens.AnimatedColorDetailContent(
                    item, state, onCopy, onDailyCopy, composer, updateChangedFlags(changed1)
                )
            }
            5 -> {
                val item = this.first as ColorDetail
                val state = this.second as State<*>
                val animationState = this.third as AnimatedTipsState
                val onTipsHeightChange = this.fifth as ActionHandler
                ColorDetailScreens.ColorDetailContentContront(
                    item, state, animationState, onTipsHeightChange, composer, updateChangedFlags(changed1)
                )
            }
            else -> {
                // Kind 6 lands here because the when has no branch for 6; any other unmatched
                // value would also be cast as library item arguments.
                val item = this.first as LibraryData
                val modifier = this.second as Modifier
                val colorSourceForItem = this.third as ColorSourceData
                val rect = this.fourth as Rect?
                LibraryItemView.renderItem(
                    item, modifier, colorSourceForItem, rect, composer, updateChangedFlags(changed1)
                )
            }
        }
    }
}
