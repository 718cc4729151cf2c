/*
 * Holds the arguments for one of thirteen composable calls in three untyped slots, along with
 * stored changed flags, and replays that call when Compose invokes it with a Composer. The branch
 * number picks the call: invoke casts target, secondary and callback to the types that branch
 * expects and hands them, with the composer, to a private extension that forwards them to the
 * wrapped function. The secondary constructors fix the branch and fill the slots for four of the
 * calls; the rest are built through the primary constructor. Every branch except 6 ignores the
 * flags passed to invoke and uses only the stored changed value.
 */
package app.daily

import android.app.Activity
import android.graphics.Rect
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.app_ads.ComposableFunction
import app.app_ads.NativeTemplateStyle
import app.category.viewmodel.LibraryPagerScreen
import app.color.data.HighlightStyle
import app.colordetail.FlushCacheAction
import app.colordialog.TipsBadgeKt
import app.compose.highlight.HighlightDialogs
import app.nav.LaterRatingAction
import app.nav.ReviewPromptAction
import app.option.OptionModel
import app.paint.ui.DailyClickHandler
import app.reset.ResetHelper
import app.splash.ComposeHostKt
import app.splash.LaunchViewModel
import app.colordetail2.AnimatedTipsState
import app.ui.dialog.TopBarKt
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.model.DailyData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.b0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.c0_2
import kotlin.jvm.internal.Lambda

/**
 * Compose lambda shared by several composables; [branch] selects which call it makes.
 */
class DailyCalendarLambda(
    val changed: Int,
    val branch: Int,
    val target: Any?,
    val secondary: Any?,
    val callback: Any?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Branch 12 is reached through the else arm, which reads only target as the MutableState; any
     * branch value without its own arm also lands there.
     */
    constructor(state: MutableState<Boolean?>, changed: Int) :
        this(changed, 12, state, LaterRatingAction.INSTANCE, ReviewPromptAction.INSTANCE)

    /**
     * Branch 11: sub11 reads the modifier from target and onBackClick from callback.
     */
    constructor(modifier: Modifier, onBackClick: () -> Unit, changed: Int) :
        this(changed, 11, modifier, FlushCacheAction.INSTANCE, onBackClick)

    /**
     * Branch 0: sub0 reads the DailyData from target and the Rect from secondary.
     */
    constructor(item: DailyData, wrapped: Rect, changed: Int) :
        this(changed, 0, item, wrapped, DailyClickHandler.INSTANCE)

    /**
     * Branch 6 puts BoxScopeInstance in target; sub6 reads only the controller in secondary and
     * the content in callback, together with the flags passed to invoke.
     */
    constructor(
        controller: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t,
        `$content`: ComposableFunction,
        changed: Int,
    ) : this(changed, 6, BoxScopeInstance, controller, `$content`)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // Each cast checks only the raw class. A slot holding the wrong type throws
        // ClassCastException here, while a wrong generic argument, such as a list of another
        // element type, passes here and fails later where an element is used.
        when (branch) {
            // Sets bit 0 of the stored changed flags, which Compose treats as forcing the call to
            // run, then passes the value through updateChangedFlags before handing it on.
            0 -> composer.sub0(changed, target as DailyData, secondary as Rect)
            1 -> composer.sub1(changed, target as HighlightStyle, secondary as MutableState<HighlightStyle?>, callback as (HighlightStyle?) -> Unit)
            // Branches 2 to 5 pass the stored flags with bit 0 set straight through, without
            // calling updateChangedFlags.
            2 -> composer.sub2(changed, target as Modifier, secondary as NativeTemplateStyle, callback as ComposableLambdaImpl)
            3 -> composer.sub3(changed, target as Modifier, secondary as com.moloco.sdk.internal.publisher.nativead.ui.templates.c_2, callback as k1_2)
            4 -> composer.sub4(changed, target as Activity, secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l, callback as (Composer, Int) -> Unit)
            5 -> composer.sub5(changed, target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h, secondary as () -> Unit, callback as Modifier)
            // Branch 6 is the only branch that uses the flags argument of invoke, for its own skip
            // test in sub6.
            6 -> composer.sub6(flags, changed, secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t, callback as ComposableFunction)
            7 -> composer.sub7(changed, target as AnimatedTipsState, secondary as () -> Unit, callback as Modifier)
            // Branches 8 to 10 all expect a LaunchViewModel in target; they differ only in the
            // second and third slots and in the screen they call.
            8 -> composer.sub8(changed, target as LaunchViewModel, secondary as PagerState, callback as List<CategoryBean>)
            9 -> composer.sub9(changed, target as LaunchViewModel, secondary as OptionModel, callback as () -> Unit)
            10 -> composer.sub10(changed, target as LaunchViewModel, secondary as NavHostController, callback as State<Boolean?>)
            11 -> composer.sub11(changed, target as Modifier, callback as () -> Unit)
            else -> composer.sub12(changed, target as MutableState<Boolean?>)
        }
    }

    /**
     * Branch 1 has no secondary constructor here, so the primary constructor must receive the
     * HighlightStyle, its MutableState and the confirm callback, in that order, as target,
     * secondary and callback.
     */
    private fun Composer.sub1(changed: Int, item: HighlightStyle, highlightStyle: MutableState<HighlightStyle?>, onConfirm: (HighlightStyle?) -> Unit) {
        HighlightDialogs.showConfirmDialog(item, highlightStyle, onConfirm, this, updateChangedFlags(changed or 1))
    }

    private fun Composer.sub2(changed: Int, modifier: Modifier, style: NativeTemplateStyle, content: ComposableLambdaImpl) {
        com.moloco.sdk.internal.publisher.nativead.ui.templates.g.a(modifier, style, content, this, changed or 0x1)
    }

    private fun Composer.sub3(
        changed: Int,
        modifier: Modifier,
        style: com.moloco.sdk.internal.publisher.nativead.ui.templates.c_2,
        content: k1_2,
    ) {
        com.moloco.sdk.internal.publisher.nativead.ui.templates.i.a(modifier, style, content, this, changed or 0x1)
    }

    private fun Composer.sub8(changed: Int, viewModel: LaunchViewModel, pagerState: PagerState,
                              allItems: List<CategoryBean>) {
        LibraryPagerScreen.syncPagerEffects(viewModel, pagerState, allItems, this, updateChangedFlags(changed or 1))
    }

    private fun Composer.sub4(
        changed: Int,
        activity: Activity,
        ad: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l,
        onAction: (Composer, Int) -> Unit,
    ) {
        b0_2.i(activity, ad, onAction, this, changed or 0x1)
    }

    private fun Composer.sub5(
        changed: Int,
        settings: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h,
        onDismiss: () -> Unit,
        modifier: Modifier,
    ) {
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e.a(settings, onDismiss, modifier, this, changed or 0x1)
    }

    private fun Composer.sub11(changed: Int, modifier: Modifier, onBackClick: () -> Unit) {
        TopBarKt.TopBar(modifier, onBackClick, this, updateChangedFlags(changed or 0x1))
    }

    private fun Composer.sub10(changed: Int, viewModel: LaunchViewModel, navController: NavHostController, showBottomBar: State<Boolean?>) {
        ComposeHostKt.NavHostContent(viewModel, navController, showBottomBar, this, updateChangedFlags(changed or 1))
    }

    /**
     * Only the MutableState reaches resetState; the other two slots of a branch-12 instance are
     * not passed on.
     */
    private fun Composer.sub12(changed: Int, ready: MutableState<Boolean?>) {
        ResetHelper.resetState(ready, this, updateChangedFlags(changed or 1))
    }

    private fun Composer.sub7(changed: Int, tipsState: AnimatedTipsState, onDismiss: () -> Unit, modifier: Modifier) {
        TipsBadgeKt.TipsOverlay(tipsState, onDismiss, modifier, this, updateChangedFlags(changed or 0x1))
    }

    private fun Composer.sub6(
        flags: Int,
        changed: Int,
        controller: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t,
        `$content`: ComposableFunction,
    ) {
        // This is the usual Compose skip test: when the masked flags equal 2 and the composer is
        // skipping, the group is skipped. For example, flags 0x2 give 0x2 and 0xb = 2, so with
        // skipping true the else arm runs; flags 0x3 give 3, so the body runs.
        if ((flags and 0xb) != 2 || !skipping) {
            val ad = controller.l()
            // Function references to the controller's goNextAdPartOrDismissAd and onButtonRendered
            val vastButtons1 = com.moloco.sdk.internal.publisher.nativead.e(
                0,
                controller,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t::class.java,
                "goNextAdPartOrDismissAd",
                "goNextAdPartOrDismissAd()V",
                0,
                13
            )
            val vastButtons2 = com.moloco.sdk.internal.publisher.i(
                1,
                controller,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t::class.java,
                "onButtonRendered",
                "onButtonRendered(Lcom/moloco/sdk/xenoss/sdkdevkit/android/core/services/CustomUserEventBuilderService\$UserInteraction\$Button;)V",
                0,
                9
            )
            // The flags passed on keep only bits 1 to 3 of changed and set 0x40. For changed 0x17
            // this gives (0x17 and 0xe) or 0x40 = 0x46, because Kotlin evaluates the infix and and
            // or from left to right.
            c0_2.b(
                ad,
                vastButtons1,
                vastButtons2,
                `$content`,
                this,
                changed and 0xe or 0x40
            )

        } else {
            // When the branch is skipped, nothing in it is read or emitted, and the composer keeps
            // what this group produced before.
            skipToGroupEnd()
        }
    }

    /**
     * The library sheet receives the view model, the option model and the review callback in slot
     * order.
     */
    private fun Composer.sub9(changed: Int, viewModel: LaunchViewModel, optionModel: OptionModel, notifyReview: () -> Unit) {
        LibraryPagerScreen.librarySheet(
            viewModel,
            optionModel,
            notifyReview,
            this,
            updateChangedFlags(changed or 0x1)
        )
    }

    /**
     * Renders the daily calendar card through DailyCalendarRenderer, using the item and Rect from
     * the first two slots.
     */
    private fun Composer.sub0(changed: Int, item: DailyData, wrapped: Rect) {
        DailyCalendarRenderer.renderDailyCalendar(item, wrapped, this, updateChangedFlags(changed or 1))
    }
}
